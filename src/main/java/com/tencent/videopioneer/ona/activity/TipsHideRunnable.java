package com.tencent.videopioneer.ona.activity;

class TipsHideRunnable implements Runnable {
    final TipsShowRunnable showRunnable;

    TipsHideRunnable(TipsShowRunnable tipsShowRunnable) {
        this.showRunnable = tipsShowRunnable;
    }

    @Override
    public void run() {
        // The hide only applies if the view is still VISIBLE (0), so a view hidden earlier is left
        // alone.
        if (this.showRunnable.activity.tipsView.getVisibility() == 0) {
            this.showRunnable.activity.tipsView.setVisibility(8);
        }
    }
}
