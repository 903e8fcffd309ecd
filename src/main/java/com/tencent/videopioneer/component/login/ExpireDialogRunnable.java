/*
 * Shows a login-expired prompt over the activity that qqLoginManager.getCurrentActivity() returns,
 * with its buttons wired to ExpireDialogListener; when no activity is current it only logs.
 */
package com.tencent.videopioneer.component.login;

import android.app.Activity;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.utils.Logger;

class ExpireDialogRunnable implements Runnable {
	
	final QQLoginManager qqLoginManager;
	
	ExpireDialogRunnable(QQLoginManager qqLoginManager) {
		this.qqLoginManager = qqLoginManager;
	}
	
	public void run() {
		Activity activity = qqLoginManager.getCurrentActivity();
		Logger.info("QQLoginManager", "qqTokenOverdue,activity:" + activity);
		// The dialog needs a live activity for its window and strings, so a null activity skips
		// the prompt entirely.
		if (activity != null) {
			CommonDialog dialog = new CommonDialog(activity, activity.getString(R.string.login_tip),activity.getString(R.string.video_qq_login_state_expire), activity.getString(R.string.again_login), activity.getString(R.string.cancel));
			dialog.setButtonClickListener(new ExpireDialogListener(this, activity));
			dialog.show();
		}
	}
}
