/*
 * Receives the result of an update check and sets the settings screen's upgrade item. It picks one
 * of three found-update states, an idle state after an error, or a checking state.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.update.UpdateManager;
import com.tencent.update.UpdateChecker;
import com.tencent.update.VersionUpdateService;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

class SettingUpdateCheckCallback implements UpdateManager.UpdateListener {
    final SettingActivity activity;

    SettingUpdateCheckCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onUpdateFinished(int errorCode, UpdateChecker updateChecker, CheckUpdateResponse serverResponse, CheckUpdateResponse cacheResponse) {
        // An update counts as found only with error code 0, a checker that has a last response,
        // and a non-zero updateType. The checker is then kept on the activity as updateInfo.
        if (errorCode == 0 && updateChecker != null && updateChecker.getLastResponse() != null && updateChecker.getLastResponse().updateType != 0) {
            this.activity.updateInfo = updateChecker;
            int state = VersionUpdateService.getUpdateState(this.activity, this.activity.updateInfo.getLastResponse());
            // An update state of 3 or more sets upgradeState 6 with a blank icon and text, 2 shows
            // downloading, and anything lower shows the prompt. State 2 is the only found case
            // that leaves the click listener as it was.
            if (state >= 3) {
                this.activity.upgradeState = 6;
                this.activity.upgradeItem.setRightIcon(0);
                this.activity.upgradeItem.setRightText("");
                this.activity.upgradeItem.setOnClickListener(this.activity);
            } else if (state == 2) {
                this.activity.setUpgradeStateDownloading();
            } else {
                this.activity.setUpgradeStatePrompt();
                this.activity.upgradeItem.setOnClickListener(this.activity);
            }
        } else if (errorCode != 0) {
            this.activity.upgradeItem.setOnClickListener(this.activity);
            this.activity.setUpgradeStateIdle();
        } else {
            this.activity.upgradeItem.setOnClickListener(null);
            this.activity.setUpgradeStateChecking();
        }
    }
}
