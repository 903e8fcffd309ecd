/*
 * Hides the feed detail tips view after TipsShowRunnable has shown it. It acts only while the view
 * is still visible.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class TipsHideRunnable implements Runnable {
    final TipsShowRunnable showRunnable;

    TipsHideRunnable(TipsShowRunnable tipsShowRunnable) {
        this.showRunnable = tipsShowRunnable;
    }

    @Override
    public void run() {
        if (this.showRunnable.activity.tipsView.getVisibility() == View.VISIBLE) {
            this.showRunnable.activity.tipsView.setVisibility(View.GONE);
        }
    }
}
