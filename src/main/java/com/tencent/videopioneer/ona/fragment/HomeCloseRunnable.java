/*
 * When run, logs a status line and closes the fragment's detail page; animation state and view
 * visibility are left unchanged.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;

class HomeCloseRunnable implements Runnable {
    HomeCloseRunnable(HomeAnimaFragment fragment) {
        this.fragment = fragment;
    }
    final HomeAnimaFragment fragment;
    @Override
    public void run() {
        VideoDetailActivity.logStatus("959595", "FROM_MESSAGE    closeAnimationEnd");
        this.fragment.closeDetail();
    }
}
