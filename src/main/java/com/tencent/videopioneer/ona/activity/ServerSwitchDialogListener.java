/*
 * Button handler for a server-choice dialog in settings; it carries the chosen server's index and
 * name and the dialog to close.
 */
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

    ServerSwitchDialogListener(SettingActivity settingActivity, int serverIndex, String serverName, CommonDialog commonDialog) {
        this.activity = settingActivity;
        this.serverIndex = serverIndex;
        this.serverName = serverName;
        this.dialog = commonDialog;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int type) {
        // Button types 0 and 2 both switch ServerSwitchManager to the stored index and show a long
        // toast with the server name. Any other type only closes the dialog.
        switch (type) {
            case 0:
            case 2:
                ServerSwitchManager.getInstance().switchServer(this.serverIndex);
                Toast.makeText(this.activity, "" + this.serverName, Toast.LENGTH_LONG).show();
                break;
        }
        // The dialog is dismissed whichever button type arrives, and true is returned after it.
        this.dialog.dismiss();
        return true;
    }
}
