/*
 * Dialog button listener for settings whose onClick is empty, so its button leaves all activity
 * state untouched.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.DialogInterface;

class SettingNeutralDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingNeutralDialogListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
