package com.tencent.videopioneer.ona.activity;

/**
 * Shows the "interest tags added" hint for the given count.
 */
class HomeInterestTipTask implements Runnable {
    final HomeActivity activity;
    final int count;

    HomeInterestTipTask(HomeActivity homeActivity, int count) {
        this.activity = homeActivity;
        this.count = count;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.showInterestTagHint(this.count, 3000);
        }
    }
}
