package com.tencent.ads.view;

class AdOptionListener implements AdSelectorView.AdSelectorListener
{
    private final AdView adView;

    AdOptionListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onAdOptionClicked(int type)
    {
        // 选择过，记录上报
        adView.mAdMonitor.selectorStat.optionClicked = true;
        
        adView.adOptionSelected(type, true);
    }
}
