/*
 * Handles clicks in the dialog that ExpireDialogRunnable shows. A click at index 0 starts a new
 * login through the parent's qqLoginManager with the AUTO_LOGIN_REFRESHS_ESSION source; any other
 * index does nothing.
 */
package com.tencent.videopioneer.component.login;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.videopioneer.ona.dialog.CommonDialog;

class ExpireDialogListener implements CommonDialog.ButtonClickListener {
	
	final ExpireDialogRunnable parent;
	final Activity activity;
	
	ExpireDialogListener(ExpireDialogRunnable parent, Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}
	
	@Override
	public boolean onButtonClick(Dialog dialog, int which) {
		switch (which) {
		case 0:
			parent.qqLoginManager.doLogin(activity, LoginSource.AUTO_LOGIN_REFRESHS_ESSION);
			break;
		default:
			break;
		}
		return true;
	}

}
