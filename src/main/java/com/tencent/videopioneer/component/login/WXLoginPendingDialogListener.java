package com.tencent.videopioneer.component.login;

import android.app.Dialog;

import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;

/**
 * Button handler for the bind-conflict dialog raised by the WeChat login manager. Button 0 binds
 * the pending WeChat account; onBindResult then saves it from the kept login response.
 */
class WXLoginPendingDialogListener implements CommonDialog.ButtonClickListener {
	final WXLoginManager host;
	final STLoginResponse response;
	final int requestCode;

	WXLoginPendingDialogListener(WXLoginManager host, STLoginResponse response, int requestCode) {
		this.host = host;
		this.response = response;
		this.requestCode = requestCode;
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int which) {
		switch (which) {
		case 0:
			if (host.pendingLoginInfo != null) {
				host.lastLoginResponse = response;
				host.loginRequester.bind(1, host.buildTokenList(host.pendingLoginInfo),
						host.loginSource == null ? LoginSource.AUTO_LOGIN_REFRESHS_ESSION.getValue() : host.loginSource.getValue(),
						response.pagetext);
			}
			break;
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
