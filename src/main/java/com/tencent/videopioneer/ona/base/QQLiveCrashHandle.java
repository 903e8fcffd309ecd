/*
 * Crash-report callback that supplies no extra data or message, reports crash handling as
 * finished, does nothing when a crash happens, and checks native stacks for "libHWDec".
 */
package com.tencent.videopioneer.ona.base;

import com.tencent.feedback.eup.CrashHandleListener;

public class QQLiveCrashHandle implements CrashHandleListener {

	public byte[] getCrashExtraData() {
		return null;
	}

	public String getCrashExtraMessage() {
		return null;
	}

	public boolean onCrashFinished(Thread thread, Throwable throwable) {
		return true;
	}

	public void onCrashHappen(Thread thread, Throwable throwable) {

	}

	public void onNativeCrash(int pid, int tid, String stack) {
		if (stack != null) {
			stack.contains("libHWDec");
		}
	}

}
