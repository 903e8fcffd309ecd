/*
 * Logout confirmation for settings: it logs the user out, and if the major login type was 1 it
 * starts a QQ login at once. It then refreshes the account binding display.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.DialogInterface;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.LoginSource;
import com.tencent.videopioneer.component.login.QQLoginManager;

class SettingLogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingLogoutConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The type is read before doLogout, so the choice to log in again depends on the account
        // that was active when the button was pressed.
        Boolean reLogin = Boolean.valueOf(false);
        if (LoginManager.getInstance().getMajorLoginType() == 1) {
            reLogin = Boolean.valueOf(true);
        }
        LoginManager.getInstance().doLogout();
        if (reLogin.booleanValue()) {
            QQLoginManager.getInstance().doLogin(this.activity, LoginSource.fromValue(1));
        }
        this.activity.refreshBindState();
    }
}
