/*
 * Delivers one update-check result on the Handler's thread. It reports the result to the listener
 * and, when the check succeeded, shows the update dialog with userTriggered true.
 */
package com.tencent.update;

import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

class UpdateResultRunnable implements Runnable {

	UpdateResultRunnable(UpdateResultCallback parent,
			int errorCode, CheckUpdateResponse response,
			CheckUpdateResponse cacheResponse,
			boolean notify) {
		this.parent = parent;
		this.errorCode = errorCode;
		this.response = response;
		this.cacheResponse = cacheResponse;
		this.notify = notify;
	}

	public void run() {
		// A null listener skips both the report and the dialog.
		if (parent.listener != null) {
			parent.listener.onUpdateFinished(errorCode,
					parent.checker, response, cacheResponse);
			// notify is true only after a successful check. showUpdateDialog reads the response
			// from the checker, not from this runnable's response field.
			if (notify)
				UpdateManager.showUpdateDialog(parent.checker,
						parent.context, true);
		}
	}

	final UpdateResultCallback parent;
	final int errorCode;
	final CheckUpdateResponse response;
	final CheckUpdateResponse cacheResponse;
	final boolean notify;
}
