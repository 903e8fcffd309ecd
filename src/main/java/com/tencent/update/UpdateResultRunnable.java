package com.tencent.update;

import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

class UpdateResultRunnable implements Runnable {

	UpdateResultRunnable(UpdateResultCallback resultcallback,
			int i, CheckUpdateResponse checkupdateresponse,
			CheckUpdateResponse checkupdateresponse1,
			boolean flag) {
		parent = resultcallback;
		errorCode = i;
		response = checkupdateresponse;
		cacheResponse = checkupdateresponse1;
		notify = flag;
	}

	public void run() {
		if (parent.listener != null) {
			parent.listener.onUpdateFinished(errorCode,
					parent.checker, response, cacheResponse);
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
