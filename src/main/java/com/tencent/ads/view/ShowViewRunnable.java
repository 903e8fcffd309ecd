/*
 * Sets the whole ad view visible when run, so the change can be posted to a handler.
 */
package com.tencent.ads.view;

import android.view.View;

class ShowViewRunnable implements Runnable
{
    private final AdView adView;

    ShowViewRunnable(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void run()
    {
        adView.setVisibility(View.VISIBLE);
    }
}
