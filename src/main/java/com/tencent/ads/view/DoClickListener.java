/*
 * Runs the ad view's click action on every click of the attached view.
 */
package com.tencent.ads.view;

import android.view.View;

class DoClickListener implements View.OnClickListener
{
    private final AdView adView;

    DoClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        adView.doClick();
    }

}
