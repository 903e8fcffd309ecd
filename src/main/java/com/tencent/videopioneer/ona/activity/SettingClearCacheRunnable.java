/*
 * Clears the app caches with the settings activity's loading flag raised. Messages 20 and 21
 * before and after the work make the handler open and then close a progress dialog.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.util.ImageLoaderUtils.CommonUtilsHolder;

class SettingClearCacheRunnable implements Runnable {
    final SettingActivity activity;

    SettingClearCacheRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        this.activity.loading = true;
        // Each send is guarded by a null check, so the clearing still runs and the flag is still
        // lowered when no handler exists.
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(20);
        }
        CommonUtilsHolder.clearCaches();
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(21);
        }
        this.activity.loading = false;
    }
}
