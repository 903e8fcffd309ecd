package com.tencent.update;

import android.content.Context;
import android.os.Handler;

import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

final class UpdateResultCallback implements UpdateChecker.UpdateCallback {

	UpdateResultCallback(Handler handler,
			UpdateManager.UpdateListener updatelistener, UpdateChecker updatechecker,
			Context context) {
		this.handler = handler;
		listener = updatelistener;
		checker = updatechecker;
		this.context = context;
	}

	public void onUpdateResult(CheckUpdateResponse response,
			CheckUpdateResponse cacheResponse, boolean notify, int errorCode) {
		handler.post(new UpdateResultRunnable(this, errorCode,
				response, cacheResponse, notify));
	}

	final Handler handler;
	final UpdateManager.UpdateListener listener;
	final UpdateChecker checker;
	final Context context;
}
