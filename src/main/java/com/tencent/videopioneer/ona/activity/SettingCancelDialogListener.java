/*
 * Dialog button listener for settings whose click does nothing beyond what the dialog does itself.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.DialogInterface;

class SettingCancelDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingCancelDialogListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
