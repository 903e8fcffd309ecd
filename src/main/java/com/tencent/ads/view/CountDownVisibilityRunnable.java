/*
 * Shows or hides the ad view's countdown widget, following the flag set when the runnable is
 * built. It does nothing when the widget is null.
 */
package com.tencent.ads.view;

import android.view.View;

class CountDownVisibilityRunnable implements Runnable
{

    private final AdView adView;
    private final boolean enableViewable;

    CountDownVisibilityRunnable(AdView adView, boolean enableViewable)
    {
        this.adView = adView;
        this.enableViewable = enableViewable;
    }

    @Override
    public void run()
    {
        if (adView.mCountDownUI != null)
        {
            if (enableViewable)
            {
                adView.mCountDownUI.setVisibility(View.VISIBLE);
            }
            else
            {
                // Uses GONE rather than INVISIBLE, so the hidden countdown also gives up its
                // layout space.
                adView.mCountDownUI.setVisibility(View.GONE);
            }
        }
    }
}
