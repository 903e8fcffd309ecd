/*
 * Posted by LoginModel's main-looper handler to pass an unbind result's code to model.listener.
 */
package com.tencent.videopioneer.component.login;

class UnbindResultRunnable implements Runnable {
	
	final LoginModel model;
	final int errCode;
	
	UnbindResultRunnable(LoginModel model, int errCode) {
		this.model = model;
		this.errCode = errCode;
	}
	
	public void run() {
		model.listener.onUnbindResult(errCode);
	}
}
