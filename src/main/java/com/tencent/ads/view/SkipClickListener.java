/*
 * Handles the skip button. A TrueView ad can be skipped only after its skip position is reached,
 * and the skip and played duration are recorded first. Any other ad is skipped right away.
 */
package com.tencent.ads.view;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
    private final AdView adView;

    SkipClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        // Before the skip position is reached, a click on a TrueView ad is ignored.
        if (adView.mIsCurAdTrueView)
        {
            if (adView.mIsTrueViewSkipPosReached)
            {
                adView.mAdMonitor.trueViewStat.skipped = true;
                adView.mAdMonitor.trueViewStat.playedDuration = adView.mAdPlayedDuration;
                adView.skipAdTrueView();
            }
        }
        else
        {
            // 跳过
            adView.skipAd();
        }
    }
}
