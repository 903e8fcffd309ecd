/*
 * Welcome screen handler that opens home on message 1234, the delayed message sent when the splash
 * time ends; other codes are ignored.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Handler;
import android.os.Message;

class WelcomeMessageHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeMessageHandler(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1234:
                this.activity.openHome();
                return;
            default:
                return;
        }
    }
}
