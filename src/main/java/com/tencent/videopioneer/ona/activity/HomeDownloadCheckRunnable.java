package com.tencent.videopioneer.ona.activity;

/**
 * Runs once the download records are loaded: opens the download page when the user has a first
 * download waiting.
 */
class HomeDownloadCheckRunnable implements Runnable {
    final HomeActivity activity;

    HomeDownloadCheckRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        this.activity.showDownloadPageIfNeeded();
    }
}
