/*
 * Forwards an ad selector choice to the AdView, after recording in the monitor stats that an
 * option was clicked.
 */
package com.tencent.ads.view;

class AdOptionListener implements AdSelectorListener
{
    private final AdView adView;

    AdOptionListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onAdItemSelected(int type)
    {
        // 选择过，记录上报
        adView.mAdMonitor.adSelectorStat.optionClicked = true;
        
        adView.adOptionSelected(type, true);
    }
}
