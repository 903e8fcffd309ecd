/*
 * Shows the splash once loading ends: it blocks until launched is true, then opens home at once
 * when tag is null. Otherwise it shows the cover and sends message 1234 after the splash duration.
 */
package com.tencent.videopioneer.ona.activity;

class WelcomeSplashRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeSplashRunnable(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void run() {
        // Wait until the splash data has been loaded.
        synchronized (this.activity.appInitListener) {
            // The flag is checked again in a loop, so a spurious wakeup, or an interrupt that is
            // only logged, cannot let the thread move on early.
            while (!this.activity.launched) {
                try {
                    this.activity.appInitListener.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.activity.tag == null) {
            this.activity.openHome();
        } else {
            // The cover is clickable only with an unrecycled bitmap and a cover view; otherwise
            // its listener is cleared, and the home message is sent either way.
            if (!(this.activity.coverBitmap == null || this.activity.coverBitmap.isRecycled() || this.activity.coverView == null)) {
                this.activity.coverView.setImageBitmap(this.activity.coverBitmap);
                this.activity.coverView.setOnClickListener(new WelcomeSplashClickListener(this));
            } else if (this.activity.coverView != null) {
                this.activity.coverView.setOnClickListener(null);
            }
            this.activity.handler.sendEmptyMessageDelayed(1234, (long) this.activity.duration);
        }
    }
}
