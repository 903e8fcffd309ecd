/*
 * Runs on a worker thread to start one update check. It loads the last cached check response into
 * the checker, then sends a new check request with the checker as the listener for the answer.
 */
package com.tencent.update;

import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;
import com.tencent.videopioneer.util.ImageLoaderUtils;

class CheckUpdateTask implements Runnable {
	final UpdateChecker checker;

	public void run() {
		// Reading from the cache fills this new response in place. The callback later passes it on
		// as the cached response, next to the server's answer.
		CheckUpdateResponse resp = new CheckUpdateResponse();
		ImageLoaderUtils.ProtocolPackageHolder.readFromCache(resp, checker.cacheKey);
		checker.cachedResponse = resp;
		CheckUpdateRequest request = new CheckUpdateRequest();
		request.flag = 1;
		// Storing the id marks a request as in flight, so checkUpdate starts no second task until
		// onProtocolRequestFinish sets it back to -1.
		checker.requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(checker.requestId, request,
				checker);
	}

	CheckUpdateTask(UpdateChecker checker) {
		this.checker = checker;
	}
}
