/*
 * Tap handler for the splash cover: it passes the activity's lastUrl, kept from a urlType 4
 * splash, to JumpUrlUtils.startActionWithCode with code 1.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;

class WelcomeSplashClickListener implements View.OnClickListener {
    final WelcomeSplashRunnable splashTask;

    WelcomeSplashClickListener(WelcomeSplashRunnable welcomeSplashRunnable) {
        this.splashTask = welcomeSplashRunnable;
    }

    @Override
    public void onClick(View view) {
        JumpUrlUtils.startActionWithCode("", this.splashTask.activity, 1, new String[]{this.splashTask.activity.lastUrl});
    }
}
