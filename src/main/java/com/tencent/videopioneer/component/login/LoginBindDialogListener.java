/*
 * Handles a press on the QQ bind dialog. Button 0 sends a bind request for the current account
 * with the response's page text, but only when a login requester exists. Buttons 1 and 3 clear the
 * local account and report result 1 to the UI under the saved request code.
 */
package com.tencent.videopioneer.component.login;

import android.app.Dialog;

import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;

class LoginBindDialogListener implements CommonDialog.ButtonClickListener {

	final QQLoginManager host;
	final STLoginResponse response;
	final int requestCode;
	
	LoginBindDialogListener(QQLoginManager instance,STLoginResponse response, int requestCode) {
		this.host = instance;
		this.response = response;
		this.requestCode = requestCode;
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int which) {
			switch (which) {
			case 0:
				 if(host.mLoginRequester!=null) {
					 host.sendBindRequest(host.mCurrentAccount,response.pagetext);
				 }
				break;
			case 1:
			case 3:
				host.clearLocalAccount(false);
				host.sendMessageToUI(requestCode, "", 1);
				break;

			default:
				break;
			}
			// True is returned for every button, including ones the switch ignores.
			return true;
	}
}
