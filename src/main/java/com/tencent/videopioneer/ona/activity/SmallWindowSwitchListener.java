/*
 * Small-window toggle for settings: while no overlay is shown, each click flips the view's
 * selected state, stores the value through UpdateManager and reports the click with the new state
 * as subtype.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class SmallWindowSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    SmallWindowSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isOverlayHidden()) {
            // The early return ends the turn-off branch, so the turn-on steps below run only when
            // the view was not selected.
            if (view.isSelected()) {
                view.setSelected(false);
                UpdateManager.getInstance(this.activity).setSmallWindowEnabled(false);
                ReportUtils.reportClickWithSubtype("settingModule", "smallWindowSwitchBtn", "unselected");
                return;
            }
            view.setSelected(true);
            UpdateManager.getInstance(this.activity).setSmallWindowEnabled(true);
            ReportUtils.reportClickWithSubtype("settingModule", "smallWindowSwitchBtn", "selected");
        }
    }
}
