/*
 * Gives the ad view a default click action. Only loading and postroll ads run doClick; clicks on
 * any other ad type are ignored.
 */
package com.tencent.ads.view;

import android.view.View;

class AdTypeClickListener implements View.OnClickListener
{
    private final AdView adView;

    AdTypeClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        // 根据广告类型，默认绑定的点击动作
        if (adView.mAdType == AdView.TYPE_LOADING || adView.mAdType == AdView.TYPE_POSTROLL)
        {
            adView.doClick();
        }
    }
}
