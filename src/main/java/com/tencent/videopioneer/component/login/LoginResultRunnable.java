package com.tencent.videopioneer.component.login;

import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;

/**
 * Carries a login result to the main thread. The response may be null when the request failed.
 */
class LoginResultRunnable implements Runnable {
	
	final LoginModel model;
	final int errCode;
	final STLoginResponse response;
	
	LoginResultRunnable(LoginModel model, int errCode, STLoginResponse response) {
		this.model = model;
		this.errCode = errCode;
		this.response = response;
	}
	
	public void run() {
		model.listener.onLoginResult(errCode, response);
	}
}
