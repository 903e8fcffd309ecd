/*
 * Runs each minute for RefreshAuthTokenService. When the user is logged in with major login type 1
 * and more than 3,000,000 ms (50 minutes) have passed since the last refresh, it asks
 * WXLoginManager to refresh the WeChat login.
 */
package com.tencent.videopioneer.component.login;

class TokenRefreshTask implements Runnable {

	final RefreshAuthTokenService service;

	TokenRefreshTask(RefreshAuthTokenService service) {
		this.service = service;
	}

	@Override
	public void run() {
		final long currentTimeMillis = System.currentTimeMillis();
		final long elapsed = currentTimeMillis - service.lastRefreshTime;
	    if (LoginManager.getInstance().isLogined() && LoginConfig.getInstance().getMajorLoginType() == 1 
	            && elapsed > (long) 3000000) {
	        WXLoginManager.getInstance().refreshLogin();
	        
	        // The time is recorded when the refresh is requested, so the next attempt waits 50
	        // minutes whatever the outcome.
	        service.lastRefreshTime = currentTimeMillis;
	    } 
	    // Once stopped is set, the task is not posted again.
	    if (!service.stopped) {
	        service.handler.postDelayed(service.refreshRunnable, 60L /*sec*/* 1000);
	    }
	}
}
