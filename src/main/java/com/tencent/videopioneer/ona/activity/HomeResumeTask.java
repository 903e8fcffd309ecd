package com.tencent.videopioneer.ona.activity;

/**
 * Posted from onStart: the periodic permission check.
 */
class HomeResumeTask implements Runnable {
    final HomeActivity activity;

    HomeResumeTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        this.activity.clearCacheIfStale();
    }
}
