/*
 * Makes the home activity's tipsLayout visible when run; it does not hide the layout again.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class HomeShowRunnable implements Runnable {
    final HomeActivity activity;

    HomeShowRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        this.activity.tipsLayout.setVisibility(View.VISIBLE);
    }
}
