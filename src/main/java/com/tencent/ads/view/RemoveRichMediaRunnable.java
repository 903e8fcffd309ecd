/*
 * Wraps the ad view's rich media removal in a runnable so it can be posted to run later.
 */
package com.tencent.ads.view;

class RemoveRichMediaRunnable implements Runnable
{
    private final AdView adView;

    RemoveRichMediaRunnable(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void run()
    {
        adView.removeRichMediaView();
    }
}
