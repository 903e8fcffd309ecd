/*
 * Handles a button press in the debug page's server switch dialog. Some buttons switch to the
 * chosen server; every press refreshes the server display and closes the dialog.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;

class ServerSwitchDialogListener2 implements CommonDialog.ButtonClickListener {
    final DebugActivity activity;
    final int serverIndex;
    final String serverName;
    final CommonDialog dialogHelper;

    ServerSwitchDialogListener2(DebugActivity debugActivity, int serverIndex, String serverName, CommonDialog commonDialog) {
        this.activity = debugActivity;
        this.serverIndex = serverIndex;
        this.serverName = serverName;
        this.dialogHelper = commonDialog;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int type) {
        // Button types 0 and 2 switch to serverIndex and show a long toast naming serverName. Any
        // other type changes nothing but still reaches the refresh and dismiss below.
        switch (type) {
            case 0:
            case 2:
                ServerSwitchManager.getInstance().switchServer(this.serverIndex);
                Toast.makeText(this.activity, "已经切换到: " + this.serverName, Toast.LENGTH_LONG).show();
                break;
        }
        this.activity.refreshServerInfo();
        this.dialogHelper.dismiss();
        // Returning true reports the click as handled.
        return true;
    }
}
