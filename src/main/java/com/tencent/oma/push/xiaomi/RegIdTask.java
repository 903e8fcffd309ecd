/*
 * Scheduled job that reports the stored id if more than a day has passed, then calls registerPush
 * again.
 */
package com.tencent.oma.push.xiaomi;

import android.content.Context;

class RegIdTask implements Runnable {
    final RegIdManager manager;
    final Context context;

    RegIdTask(RegIdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void run() {
        manager.reportRegIdIfDue();
        manager.registerPush(context); 
    } 
}
