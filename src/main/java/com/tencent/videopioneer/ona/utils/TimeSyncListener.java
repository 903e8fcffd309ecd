/*
 * Receives the result of the HTTP request sent by ServerTimeSync. On success it stores the parsed
 * base and reports the estimated time; otherwise it passes on the error code with time 0.
 */
package com.tencent.videopioneer.ona.utils;

import com.tencent.videopioneer.ona.protocol.IHttpGetTaskListener;

final class TimeSyncListener implements IHttpGetTaskListener {
	final ServerTimeSync.TimeCallback callback;

	TimeSyncListener(ServerTimeSync.TimeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFinish(int taskId, int errCode, byte[] data) {
		// Even when parsing stores no base, notifyTime reports retCode 0 with the device clock.
		if (errCode == 0 && data != null) {
			ServerTimeSync.parseTimeResponse(data);
			if (callback != null) {
				ServerTimeSync.notifyTime(callback, false);
			}
		} else if (callback != null) {
			callback.onTimeResult(errCode, 0, false);
		}
		
		return;
	}
}
