/*
 * Listener for the ANR watchdog: each reported ANRError is printed, logged under the tag ANR, and
 * written by CrashLogger as a timestamped text file.
 */
package com.tencent.videopioneer.ona.base;

import android.util.Log;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

class AnrHandler implements ANRWatchDog.ANRListener {

	final ApplicationWrapper wrapper;
	
	AnrHandler(ApplicationWrapper wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void onAppNotResponding(ANRError error) {
		error.printStackTrace();
		Log.e("ANR", "error = " + error);
		CrashLogger.writeCrashLog(wrapper.getApplicationContext(), error);
	}
}
