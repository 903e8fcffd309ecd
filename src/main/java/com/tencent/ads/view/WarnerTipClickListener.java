/*
 * Passes a click on the warner tip to the ad view's clickWarnerTip handling.
 */
package com.tencent.ads.view;

import android.view.View;

class WarnerTipClickListener implements View.OnClickListener
{
    private final AdView adView;

    WarnerTipClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        adView.clickWarnerTip();
    }
}
