/*
 * Shows tipsText in the feed detail tips view, then schedules a TipsHideRunnable on the same view
 * to hide it 3000 ms later.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class TipsShowRunnable implements Runnable {
    final FeedDetailActivity activity;
    final String tipsText;

    TipsShowRunnable(FeedDetailActivity feedDetailActivity, String tipsText) {
        this.activity = feedDetailActivity;
        this.tipsText = tipsText;
    }

    @Override
    public void run() {
        this.activity.tipsView.setVisibility(View.VISIBLE);
        this.activity.tipsView.setText(this.tipsText);
        // Each run posts its own hide, so two shows within 3 seconds queue two hides.
        this.activity.tipsView.postDelayed(new TipsHideRunnable(this), 3000L);
    }
}
