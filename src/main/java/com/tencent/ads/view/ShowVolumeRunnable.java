/*
 * Shows the ad view's volume icon and its shadow view together, so the two appear at the same
 * time.
 */
package com.tencent.ads.view;

import android.view.View;

class ShowVolumeRunnable implements Runnable
{
    private final AdView adView;

    ShowVolumeRunnable(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void run()
    {
        adView.imgVolume.setVisibility(View.VISIBLE);
        adView.mAdShadowView.setVisibility(View.VISIBLE);
    }
}
