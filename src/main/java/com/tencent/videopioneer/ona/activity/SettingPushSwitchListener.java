/*
 * Push notification toggle: each click flips the view's selection and keeps three things in step:
 * the stored setting in UpdateManager, the running PushService, and a click report whose subtype
 * names the new state.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.oma.push.PushManager;
import com.tencent.oma.push.PushService;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class SettingPushSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPushSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // Clicks while an overlay is shown do nothing.
        if (this.activity.isOverlayHidden()) {
            // Turning push off stops PushService directly, while turning it on goes through
            // PushManager.startPushService. The early return keeps the turn-on branch from running
            // after a turn-off.
            if (view.isSelected()) {
                view.setSelected(false);
                UpdateManager.getInstance(this.activity).setPushEnabled(false);
                this.activity.stopService(new Intent(this.activity, PushService.class));
                ReportUtils.reportClickWithSubtype("settingModule", "pushSwitchBtn", "unselected");
                return;
            }
            view.setSelected(true);
            UpdateManager.getInstance(this.activity).setPushEnabled(true);
            PushManager.startPushService(this.activity);
            ReportUtils.reportClickWithSubtype("settingModule", "pushSwitchBtn", "selected");
        }
    }
}
