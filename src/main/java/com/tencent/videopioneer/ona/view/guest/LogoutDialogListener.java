/*
 * Dialog click listener that shows the login loading indicator and then asks the LoginManager
 * singleton to log out. The which argument is ignored, so every button of the dialog it is
 * attached to triggers the logout.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.DialogInterface;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.ui.LoginDialog;

class LogoutDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final PersonalPageGuestTitleView titleView;

    LogoutDialogListener(PersonalPageGuestTitleView personalpageguesttitleview)
    {
        titleView = personalpageguesttitleview;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        LoginDialog.showLoading();
        LoginManager.getInstance().doLogout();
    }
}
