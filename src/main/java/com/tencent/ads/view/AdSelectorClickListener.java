/*
 * Handles a click that turns off the ad selector. It flags the disable in the monitor stats, then
 * tells the AdView that the user disabled the selector.
 */
package com.tencent.ads.view;

import android.view.View;

class AdSelectorClickListener implements View.OnClickListener
{
    private final AdView adView;

    AdSelectorClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        // 禁用过，记录上报
        adView.mAdMonitor.adSelectorStat.selectorDisabled = true;
        
        adView.userDisabledAdSelector();
    }
}
