/*
 * Dialog button listener that makes the settings activity load its page data through loadPageData,
 * whichever button it is attached to.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.DialogInterface;

class SettingConfirmDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingConfirmDialogListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadPageData();
    }
}
