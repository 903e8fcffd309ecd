package com.tencent.videopioneer.component.login;

import android.app.Dialog;

import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;

/**
 * Button handler for the account-switch dialog raised by the WeChat login manager.
 */
class WXLoginResponseDialogListener implements CommonDialog.ButtonClickListener {
	final WXLoginManager host;
	final STLoginResponse response;
	final String openId;
	final String sessionKey;
	final int requestCode;

	WXLoginResponseDialogListener(WXLoginManager host, STLoginResponse response, String openId, String sessionKey, int requestCode) {
		this.host = host;
		this.response = response;
		this.openId = openId;
		this.sessionKey = sessionKey;
		this.requestCode = requestCode;
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int which) {
		switch (which) {
		// Accept path: the QQ account is logged out, WeChat becomes the major login type and the
		// new user id and session are stored.
		case 0:
			QQLoginManager.getInstance().logout();
			LoginConfig.getInstance().setMajorLoginType(1);
			host.saveBindInfo(host.pendingLoginInfo, response);
			LoginConfig.getInstance().setUserId(openId);
			LoginConfig.getInstance().setUserSession(sessionKey);
			host.sendMessageToUI(requestCode, response.infomsg, 1);
			break;
		// Buttons 1 and 3 both decline: the WeChat account is cleared and the login is cancelled.
		case 1:
		case 3:
			host.clearWXAccount(false);
			host.sendMessageToUI(requestCode, "", 2);
			break;
		default:
			break;
		}
		return true;
	}
}
