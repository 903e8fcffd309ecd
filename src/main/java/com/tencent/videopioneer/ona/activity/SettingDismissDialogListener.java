/*
 * Dialog button listener that closes the settings activity's managed dialog with id 1025 through
 * Activity.dismissDialog, whichever button was pressed.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.DialogInterface;

class SettingDismissDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDismissDialogListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog(1025);
    }
}
