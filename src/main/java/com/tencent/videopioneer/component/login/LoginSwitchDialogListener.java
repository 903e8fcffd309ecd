/*
 * Handles a press on the account-switch dialog. Button 0 sets major login type 2, resets the
 * WeChat state and stores the given openId and session key with the current account. It then logs
 * out ticket info, refreshes VIP info for the current uin and reports success 0. Buttons 1 and 3
 * clear the local account and report 1.
 */
package com.tencent.videopioneer.component.login;

import android.app.Dialog;

import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.model.VIP.TickListInfoModel;

class LoginSwitchDialogListener implements CommonDialog.ButtonClickListener {

	final QQLoginManager host;
	final String openId;
	final String sessionKey;
	final int requestCode;
	
	LoginSwitchDialogListener(QQLoginManager instance, String openId, String sessionKey, int requestCode) {
		this.host = instance;
		this.openId = openId;
		this.sessionKey = sessionKey;
		this.requestCode = requestCode;
	}
	
	@Override
	public boolean onButtonClick(Dialog dialog, int which) {
			switch (which) {
			case 0:
				LoginConfig.getInstance().setMajorLoginType(2);
				// This reset runs after the type becomes 2, so the clearWXAccount it calls skips
				// its major-type-1 branch, which would log out QQ.
				WXLoginManager.getInstance().resetLoginState();
				LoginConfig.getInstance().setUserId(openId);
				LoginConfig.getInstance().setUserSession(sessionKey);
				LoginConfig.getInstance().saveAccount(host.mCurrentAccount);

				TickListInfoModel.getInstance().logOut();
				
			host.mVIPUserInfoModel.refreshVipUserInfo(host.getUin());
				// notify
				host.sendMessageToUI(requestCode, "", 0);
				break;
			case 1:
			case 3:

				host.clearLocalAccount(false);
				host.sendMessageToUI(requestCode, "", 1);
				break;

			default:
				break;
			}
			return true;
	}

}
