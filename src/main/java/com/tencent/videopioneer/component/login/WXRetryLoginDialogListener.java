package com.tencent.videopioneer.component.login;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.videopioneer.ona.dialog.CommonDialog;

/**
 * Button handler for the "WeChat is not installed" dialog: button 0 opens WeChat in the market,
 * any other button just closes the dialog.
 */
class WXRetryLoginDialogListener implements CommonDialog.ButtonClickListener {

	final WXLoginManager host;
	final Activity activity;

	WXRetryLoginDialogListener(WXLoginManager host, Activity activity) {
		this.host = host;
		this.activity = activity;
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int which) {
		if (which == 0) {
			host.openWXMarket(activity);
		}
		return true;
	}
}
