/*
 * Hides the ad view's volume icon and its shadow view together. It uses GONE, so neither keeps its
 * layout space.
 */
package com.tencent.ads.view;

import android.view.View;

class HideVolumeRunnable implements Runnable
{
    private final AdView adView;

    HideVolumeRunnable(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void run()
    {
        adView.imgVolume.setVisibility(View.GONE);
        adView.mAdShadowView.setVisibility(View.GONE);
    }
}
