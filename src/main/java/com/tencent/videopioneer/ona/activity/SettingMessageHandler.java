/*
 * Main-thread handler that turns settings messages into UI updates. Codes 0 to 5 record an upgrade
 * state and change the upgrade item or show a toast. Codes 20 and 21 open and close the progress
 * dialog around cache clearing, and 22 shows a computed cache size; other codes are ignored.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils.CommonUtilsHolder;
import com.tencent.videopioneer.ona.dialog.ProgressDialog;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive once the activity is finishing are dropped, so no view or dialog of
        // a closing screen is touched.
        if (!this.activity.isFinishing() && !Thread.currentThread().isInterrupted()) {
            switch (message.what) {
                case 0:
                    // Each upgrade case stores its own code as upgradeState, so the state matches
                    // the last upgrade message handled. Case 4 only stores it and shows a toast,
                    // leaving the item's icon and text as they were.
                    this.activity.upgradeState = 0;
                    this.activity.upgradeItem.setRightIcon(0);
                    this.activity.upgradeItem.setRightText(this.activity.getResources().getString(R.string.settings_updata_fail));
                    return;
                case 1:
                    this.activity.upgradeState = 1;
                    this.activity.upgradeItem.setRightIcon(0);
                    this.activity.upgradeItem.setRightText(this.activity.getResources().getString(R.string.settings_updata_no));
                    return;
                case 2:
                    this.activity.upgradeState = 2;
                    this.activity.upgradeItem.setRightIcon(0);
                    this.activity.upgradeItem.setRightText("");
                    // Case 2 replaces both the icon and the text with a progress indicator, while
                    // case 3 clears the text and shows the new-version drawable instead.
                    this.activity.upgradeItem.showProgress();
                    return;
                case 3:
                    this.activity.upgradeState = 3;
                    this.activity.upgradeItem.setRightText("");
                    this.activity.upgradeItem.setRightIcon(R.drawable.setting_update_new);
                    return;
                case 4:
                    this.activity.upgradeState = 4;
                    Toast.makeText(this.activity, this.activity.getString(R.string.update_already), Toast.LENGTH_SHORT).show();
                    return;
                case 5:
                    this.activity.upgradeState = 5;
                    this.activity.upgradeItem.setRightIcon(0);
                    this.activity.upgradeItem.setRightText(this.activity.getString(R.string.app_update_updating));
                    return;
                case 20:
                    // A new ProgressDialog is made for each message 20 and kept on the activity,
                    // so that message 21 can dismiss it.
                    this.activity.dialog = new ProgressDialog(this.activity, null);
                    this.activity.dialog.show();
                    return;
                case 21:
                    // After clearing, the size text is blanked rather than measured again. The
                    // dialog is closed if one exists, then a toast and a click report follow.
                    this.activity.cleanCacheItem.setRightText("");
                    if (this.activity.dialog != null) {
                        this.activity.dialog.dismiss();
                    }
                    Toast.makeText(this.activity, this.activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                    ReportUtils.reportClick("settingModule", "cleanCacheBtn");
                    return;
                case 22:
                    // message.obj must hold a Long, as SettingCacheSizeRunnable sends it. A size
                    // of 0 or less leaves the text empty, and any positive size is shown through
                    // formatSize.
                    long cacheSize = ((Long) message.obj).longValue();
                    if (cacheSize > 0) {
                        this.activity.cleanCacheItem.setRightText("" + CommonUtilsHolder.formatSize(cacheSize));
                        return;
                    } else {
                        this.activity.cleanCacheItem.setRightText("");
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
