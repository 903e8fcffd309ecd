/*
 * Reports logout to model.listener on the main thread, always with code 0.
 */
package com.tencent.videopioneer.component.login;

class LogoutRunnable implements Runnable {
	
	final LoginModel model;
	
	LogoutRunnable(LoginModel model) {
		this.model = model;
	}
	
	public void run() {
		model.listener.onLogoutResult(0);
	}
}
