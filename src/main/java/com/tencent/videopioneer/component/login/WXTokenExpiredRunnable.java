package com.tencent.videopioneer.component.login;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.utils.Logger;

/**
 * Shows the WeChat login-expired dialog on the current activity, and does nothing if there is none;
 * button 0 starts a new WeChat login from that activity. It must run on the main thread.
 */
class WXTokenExpiredRunnable implements Runnable, CommonDialog.ButtonClickListener {

	final WXLoginManager host;
	private Activity activity;

	WXTokenExpiredRunnable(WXLoginManager host) {
		this.host = host;
	}

	public void run() {
		activity = host.getCurrentActivity();
		Logger.info("WXLoginManager", "wxTokenOverdue,activity:" + activity);
		if (activity != null) {
			CommonDialog dialog = new CommonDialog(activity, activity.getString(R.string.login_tip), activity.getString(R.string.video_wx_login_state_expire), activity.getString(R.string.again_login), activity.getString(R.string.cancel));
			dialog.setButtonClickListener(this);
			dialog.show();
		}
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int which) {
		if (which == 0) {
			host.startLogin(activity, LoginSource.AUTO_LOGIN_WX_UPDATE);
		}
		return true;
	}
}
