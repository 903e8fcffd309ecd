/*
 * Runs one update check at a time and reports its result to one callback. checkUpdate records the
 * callback and, unless a request id is already set, queues a CheckUpdateTask, which fills
 * cachedResponse and sets requestId. The protocol layer then calls onProtocolRequestFinish, which
 * stores the server response, saves its sina field, passes the new and cached responses to the
 * callback, and clears requestId and pending.
 */
package com.tencent.update;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.cache.CacheDirProvider;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

import java.lang.ref.WeakReference;

public class UpdateChecker implements IProtocolListener {
	/**
	 * -1 means no request is in flight; any other value is the id of the running request.
	 */
	int requestId;
	String cacheKey;
	private CheckUpdateResponse lastResponse = null;
	CheckUpdateResponse cachedResponse;
	private WeakReference listenerRef = null;
	// held while the request is in flight: nothing else holds the callback that fetchAndShowUpdate makes,
	// and a collection before the answer lost the update's result
	private UpdateChecker.UpdateCallback pending;

	public UpdateChecker() {
		requestId = -1;
		cacheKey = null;
		cacheKey = CacheDirProvider.getUpdateCacheKey();
	}

	void checkUpdate(UpdateChecker.UpdateCallback listener) {
		// A call made while a request runs only replaces the callback, so the running request's
		// answer goes to the newest one.
		listenerRef = new WeakReference(listener);
		pending = listener;
		if (requestId != -1) {
			return;
		}
		
		TempThreadManager.getInstance()
				.execute(new CheckUpdateTask(this));
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct response) {
		// Success needs error code zero and a non-null response. Anything else clears
		// lastResponse, and showUpdateDialog then shows nothing.
		if (errorCode == 0 && response != null) {
			lastResponse = (CheckUpdateResponse) response;
			com.tencent.update.frame.UpdateManager.getInstance(QQLiveApplication.getAppContext())
					.saveSina(lastResponse.sina);
			// The third argument is true only on success; UpdateResultRunnable uses it to decide
			// whether to show the dialog.
			if (listenerRef != null && listenerRef.get() != null)
				((UpdateChecker.UpdateCallback) listenerRef.get())
						.onUpdateResult(lastResponse, cachedResponse,
								true, errorCode);
		} else {
			lastResponse = null;
			if (listenerRef != null && listenerRef.get() != null)
				((UpdateChecker.UpdateCallback) listenerRef.get())
						.onUpdateResult(lastResponse, cachedResponse,
								false, errorCode);
		}

		// Cleared only after the callback returns, so a checkUpdate call made from inside the
		// callback does not start a new request.
		requestId = -1;
		pending = null;
	}

	public CheckUpdateResponse getLastResponse() {
		return lastResponse;
	}

	interface UpdateCallback {
		void onUpdateResult(CheckUpdateResponse response,
				CheckUpdateResponse cacheResponse, boolean notify, int errorCode);
	}

}
