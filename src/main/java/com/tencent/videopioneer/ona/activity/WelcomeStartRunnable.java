/*
 * Wraps the welcome activity's callSuperAppInit call in a Runnable, so it can be handed to a
 * thread or handler.
 */
package com.tencent.videopioneer.ona.activity;

class WelcomeStartRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeStartRunnable(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void run() {
        this.activity.callSuperAppInit();
    }
}
