/*
 * Download switch in settings: each click flips the view's selected state, stores the new value
 * through UpdateManager, then calls DownloadRecordManager.onNetChange(false) so the change is
 * acted on.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.download.core.DownloadRecordManager;

class SettingDownloadRecordSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingDownloadRecordSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // While the activity reports its overlay as shown, clicks are ignored and the switch keeps
        // its state.
        if (this.activity.isOverlayHidden()) {
            if (view.isSelected()) {
                view.setSelected(false);
                UpdateManager.getInstance(this.activity).setDownloadSwitchEnabled(false);
            } else {
                view.setSelected(true);
                UpdateManager.getInstance(this.activity).setDownloadSwitchEnabled(true);
            }
            DownloadRecordManager.getInstance().onNetChange(false);
        }
    }
}
