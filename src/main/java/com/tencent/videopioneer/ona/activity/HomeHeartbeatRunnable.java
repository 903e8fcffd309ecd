/*
 * Polls unread message counts while the app is in the foreground. Then it reschedules the
 * activity's refreshRunnable on uiHandler 30000 ms later.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.message.MessageCountModel;
import com.tencent.videopioneer.ona.utils.AppUtils;

class HomeHeartbeatRunnable implements Runnable {
    final HomeActivity activity;

    HomeHeartbeatRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        if (!AppUtils.appIsBackground(this.activity.getApplication())) {
            MessageCountModel.getInstance().requestUnreadCount();
        }
        // Pending copies are removed first so that one instance stays queued and repeated runs do
        // not stack up parallel polling chains.
        this.activity.uiHandler.removeCallbacks(this.activity.refreshRunnable);
        this.activity.uiHandler.postDelayed(this.activity.refreshRunnable, 30000L);
    }
}
