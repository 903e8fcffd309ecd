/*
 * Refreshes whichever fragment is current on the home activity at the moment this runs.
 */
package com.tencent.videopioneer.ona.activity;

class HomeTaskRunnable implements Runnable {
    final HomeActivity activity;

    HomeTaskRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        this.activity.currentFragment.refresh();
    }
}
