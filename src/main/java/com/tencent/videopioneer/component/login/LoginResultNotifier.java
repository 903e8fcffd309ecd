/*
 * Turns one QQ login event into a toast for the user and into calls on the registered callbacks,
 * then dismisses the login dialog. The action code chooses the toast. The toast is skipped when
 * there is no login source or the source is silent. The same action code then selects which
 * LoginCallback method each live listener in host.mListeners receives.
 */
package com.tencent.videopioneer.component.login;

import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.component.login.ui.LoginDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

class LoginResultNotifier implements Runnable {

	final QQLoginManager host;
	/**
	 * Event kind: 0 login, 1 cancel, 2 logout, 3 VIP info, 4 ticket total, 5 and 6 the bind
	 * variants of login and logout, as the callback switch below maps them.
	 */
	final int action;
	final int resultCode;
	final String message;
	
	LoginResultNotifier(QQLoginManager instance, int action, int resultCode, String message) {
		this.host = instance;
		this.action = action;
		this.resultCode = resultCode;
		this.message = message;
	}
	
	@Override
	public void run() {
		switch (action) {
		case 0: {
			// Every case uses this guard, and break only leaves the switch, so a silent or missing
			// source suppresses the toast but not the callback loop.
			if (host.mLoginSource==null||host.mLoginSource.isSilent()) {
				break;
			}
			if (resultCode == 0) {
				ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_login_success);
			} else if (resultCode == 8
					|| resultCode == 18) {
				// For codes 8 and 18 the server's message is shown when present; otherwise the
				// too-often text is used, e.g. code 18 with an empty message shows
				// qq_login_failed_too_often.
				if(TextUtils.isEmpty(message)) {
					ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_login_failed_too_often);
				} else {
					ToastUtils.showShort(QQLiveApplication.getContext(), message);
				}
			} else {
				ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_login_failed);
			}
			break;
		}
		case 2: {
			if (host.mLoginSource==null||host.mLoginSource.isSilent()) {
				break;
			}
			if(resultCode != 0) {
				ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_logout_failed);
			}
			break;
		}
		case 1: {
			if (host.mLoginSource==null||host.mLoginSource.isSilent()) {
				break;
			}
			ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_login_cancel);
			break;
		}
		case 3:{
			if (host.mLoginSource==null||host.mLoginSource.isSilent()) {
				break;
			}
			if (resultCode == 0 && Logger.isLogEnabled()) {
			}
			break;
		}
		case 4: {
			if (host.mLoginSource==null||host.mLoginSource.isSilent()) {
				break;
			}
			if (resultCode == 0 && Logger.isLogEnabled()) {
			}
			break;
		}
		case 5: {
			if (host.mLoginSource==null||host.mLoginSource.isSilent()) {
				break;
			}
			if (resultCode == 0) {
				ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_login_bind_success);
			} else if (resultCode == 8) {
				if(TextUtils.isEmpty(message)) {
					ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_login_bind_failed_too_often);
				} else {
					ToastUtils.showShort(QQLiveApplication.getContext(), message);
				}
			} else {
				ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_login_bind_failed);
			}
			break;
		}
		case 6: {
			if (host.mLoginSource==null||host.mLoginSource.isSilent()) {
				break;
			}
			if(resultCode == 0) {
				ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_logout_bind_success);
			} else {
				ToastUtils.showShort(QQLiveApplication.getContext(), R.string.qq_logout_bind_failed);
			}
			break;
		}
		}
		//callback
		for(WeakReference weak:(ConcurrentLinkedQueue<WeakReference>) host.mListeners){
			QQLoginManager.LoginCallback callback = (QQLoginManager.LoginCallback) weak.get();
			if(callback==null){
				continue;
			}
			switch (action) {
			case 0:
				callback.onQQLoginFinish(resultCode, message);
				break;
			case 1:
				callback.onQQLoginCancel();
				break;
			case 2:
				callback.onQQLogoutFinish(resultCode, message);
				break;
			case 3:
				callback.onGetUserVIPInfoFinish(resultCode);
				break;
			case 4:
				callback.onGetTickTotalFinish(resultCode);
				break;
			case 5:
				// Bind and unbind results reuse the login and logout callbacks, so a listener
				// cannot tell action 5 from 0 or 6 from 2.
				callback.onQQLoginFinish(resultCode, message);
				break;
			case 6:
				callback.onQQLogoutFinish(resultCode, message);
				break;
			}
		}
		// Dismissal runs for every action, including ones whose toast was suppressed.
		LoginDialog.dismiss();
	}
}
