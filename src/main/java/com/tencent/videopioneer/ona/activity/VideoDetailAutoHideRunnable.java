/*
 * Restarts the bullet auto-hide timer: removing any pending hideBulletRunnable before posting it
 * again means a single hide runs, 10 seconds after the latest call.
 */
package com.tencent.videopioneer.ona.activity;

class VideoDetailAutoHideRunnable implements Runnable {
    final VideoDetailActivity activity;

    VideoDetailAutoHideRunnable(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    @Override
    public void run() {
        if (this.activity.bulletEnabled) {
        }
        this.activity.handler.removeCallbacks(this.activity.hideBulletRunnable);
        this.activity.handler.postDelayed(this.activity.hideBulletRunnable, 10000);
    }
}
