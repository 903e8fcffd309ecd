/*
 * Dialog button listener for settings with an empty onClick, so its button changes no activity
 * state.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.DialogInterface;

class SettingEmptyDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingEmptyDialogListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
