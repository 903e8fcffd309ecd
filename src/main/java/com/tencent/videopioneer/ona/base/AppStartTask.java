package com.tencent.videopioneer.ona.base;

import android.app.Application;

import com.tencent.videopioneer.util.CrashRecovery;

/**
 * Application startup initialization tasks, which will happen in a detached thread
 *
 */
final class AppStartTask implements Runnable {
	
	final Application application;
	
	AppStartTask(Application application) {
		this.application = application;
	}
	
	@Override
	public void run() {
		
		// init must run before processPendingCrashes. Both run off the main thread, and only in
		// the main process.
		CrashRecovery.getInstance().init(application.getApplicationContext());
		CrashRecovery.getInstance().processPendingCrashes();
	}
}
