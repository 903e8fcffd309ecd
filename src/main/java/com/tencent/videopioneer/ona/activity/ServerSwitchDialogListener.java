package com.tencent.videopioneer.ona.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;

class ServerSwitchDialogListener implements CommonDialog.ButtonClickListener {
    final CommonDialog dialog;
    final SettingActivity activity;
    final int serverIndex;
    final String serverName;

    ServerSwitchDialogListener(SettingActivity settingActivity, int i, String str, CommonDialog commonDialog) {
        this.activity = settingActivity;
        this.serverIndex = i;
        this.serverName = str;
        this.dialog = commonDialog;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int i) {
        switch (i) {
            case 0:
            case 2:
                ServerSwitchManager.getInstance().switchServer(this.serverIndex);
                Toast.makeText(this.activity, "" + this.serverName, Toast.LENGTH_LONG).show();
                break;
        }
        this.dialog.dismiss();
        return true;
    }
}
