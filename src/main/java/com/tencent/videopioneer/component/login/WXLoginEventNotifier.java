package com.tencent.videopioneer.component.login;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Posted runnable that hands one WeChat login result to every registered listener that is still
 * reachable. Actions: 1 login, 6 bind and 10 token refresh succeeded; 3 login, 7 bind and 11 token
 * refresh failed; 2 login cancelled; 4 logout and 8 unbind succeeded; 5 logout and 9 unbind failed.
 */
class WXLoginEventNotifier implements Runnable {

	final WXLoginManager host;
	final int action;
	final int resultCode;
	final String message;

	WXLoginEventNotifier(WXLoginManager host, int action, int resultCode, String message) {
		this.host = host;
		this.action = action;
		this.resultCode = resultCode;
		this.message = message;
	}

	@Override
	public void run() {
		for (WeakReference weak : (ConcurrentLinkedQueue<WeakReference>) host.listeners) {
			WXLoginManager.WXLoginListener listener = (WXLoginManager.WXLoginListener) weak.get();
			if (listener == null) {
				continue;
			}
			switch (action) {
			case 1:
			case 6:
				listener.onWXLoginSuccess();
				break;
			case 2:
				listener.onWXLoginCancel();
				break;
			case 3:
			case 7:
				listener.onWXLoginFailed(resultCode);
				break;
			case 4:
			case 8:
				listener.onWXLogoutSuccess();
				break;
			case 5:
			case 9:
				listener.onWXLogoutFailed(resultCode);
				break;
			case 10:
				if (listener instanceof WXLoginManager.WXRefreshTokenListener) {
					((WXLoginManager.WXRefreshTokenListener) listener).onWXRefreshTokenSuccess();
				}
				break;
			case 11:
				if (listener instanceof WXLoginManager.WXRefreshTokenListener) {
					((WXLoginManager.WXRefreshTokenListener) listener).onWXRefreshTokenFailed(resultCode);
				}
				break;
			default:
				break;
			}
		}
	}
}
