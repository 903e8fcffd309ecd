/*
 * Tells the ad listener, if one is set, that a landing page is about to appear, then has the ad
 * view open the given URL.
 */
package com.tencent.ads.view;

class LandingPageRunnable implements Runnable
{

    private final AdView adView;
    private final String newUrl;

    LandingPageRunnable(AdView adView, String newUrl)
    {
        this.adView = adView;
        this.newUrl = newUrl;
    }

    @Override
    public void run()
    {
        if (adView.mAdListener != null)
        {
            adView.mAdListener.onLandingViewWillPresent();
        }

        adView.openLandingPage(newUrl, false);
    }
}
