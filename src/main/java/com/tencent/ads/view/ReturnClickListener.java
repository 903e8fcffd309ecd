/*
 * Reports a return-button click to the ad listener; with no listener set, the click does nothing.
 */
package com.tencent.ads.view;

import android.view.View;

class ReturnClickListener implements View.OnClickListener
{
    private final AdView adView;

    ReturnClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        if (adView.mAdListener != null)
        {
            // 返回点击
            adView.mAdListener.onReturnClicked();
        }
    }
}
