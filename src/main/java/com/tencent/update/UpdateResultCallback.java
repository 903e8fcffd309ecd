/*
 * Moves an update-check result onto the Handler's thread by posting an UpdateResultRunnable. It
 * also carries the listener, checker and context, which the runnable reads through its parent
 * reference.
 */
package com.tencent.update;

import android.content.Context;
import android.os.Handler;

import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

final class UpdateResultCallback implements UpdateChecker.UpdateCallback {

	UpdateResultCallback(Handler handler,
			UpdateManager.UpdateListener listener, UpdateChecker checker,
			Context context) {
		this.handler = handler;
		this.listener = listener;
		this.checker = checker;
		this.context = context;
	}

	public void onUpdateResult(CheckUpdateResponse response,
			CheckUpdateResponse cacheResponse, boolean notify, int errorCode) {
		// Posting means the listener and the dialog run on the Handler's looper thread, whatever
		// thread called onUpdateResult.
		handler.post(new UpdateResultRunnable(this, errorCode,
				response, cacheResponse, notify));
	}

	final Handler handler;
	final UpdateManager.UpdateListener listener;
	final UpdateChecker checker;
	final Context context;
}
