/*
 * Posted by LoginModel's main-looper handler to hand a bind result's code and message to
 * model.listener on the main thread.
 */
package com.tencent.videopioneer.component.login;

class BindResultRunnable implements Runnable {
	
	final LoginModel model;
	final int errCode;
	final String errMsg;
	
	BindResultRunnable(LoginModel model, int errCode, String errMsg) {
		this.model = model;
		this.errCode = errCode;
		this.errMsg = errMsg;
	}
	
	public void run() {
		model.listener.onBindResult(errCode, errMsg);
	}
}
