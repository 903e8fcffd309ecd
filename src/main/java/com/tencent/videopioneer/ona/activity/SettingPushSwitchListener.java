package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class SettingPushSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPushSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isOverlayHidden()) {
            if (view.isSelected()) {
                view.setSelected(false);
                UpdateManager.getInstance(this.activity).setPushEnabled(false);
                ReportUtils.reportClickWithSubtype("settingModule", "pushSwitchBtn", "unselected");
                return;
            }
            view.setSelected(true);
            UpdateManager.getInstance(this.activity).setPushEnabled(true);
            ReportUtils.reportClickWithSubtype("settingModule", "pushSwitchBtn", "selected");
        }
    }
}
