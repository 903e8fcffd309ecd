/*
 * Makes the ad view's countdown widget visible if it exists and is not already shown; a null
 * widget is skipped.
 */
package com.tencent.ads.view;

import android.view.View;

class CountDownShowRunnable implements Runnable
{
    private final AdView adView;

    CountDownShowRunnable(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void run()
    {
        if (adView.mCountDownUI != null && !adView.mCountDownUI.isShown())
        {
            adView.mCountDownUI.setVisibility(View.VISIBLE);
        }
    }
    
}
