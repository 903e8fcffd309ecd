/*
 * Holds the online watcher count and watching list taken from an OnlineWatcherResponse, and
 * forwards success or an error code to the UI. The callback runs under the instance lock, so both
 * public fields are written together.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OnlineWatcherResponse;

import java.util.ArrayList;

public class OnlineWatcherModel extends BaseModel implements
		IProtocolListener {

	private int pendingRequestId;

	public long watcherCount;

	public ArrayList watchingList;

	protected void notifyFailure(int errCode) {
		super.sendMessageToUI(this, errCode, true, false);
	}

	@Override
	public void onProtocolRequestFinish(int reqId, int errCode,
			JceStruct request, JceStruct response) {
		synchronized (this) {
			pendingRequestId = -1;
			// A transport failure and a server error both go through notifyFailure, each with its
			// own code.
			if (errCode != 0 || response == null) {
				notifyFailure(errCode);
				return;
			}
			OnlineWatcherResponse hRRep = (OnlineWatcherResponse) response;
			errCode = hRRep.errCode;

			if(hRRep.errCode != 0) {
				notifyFailure(hRRep.errCode);
				return;
			}

			watcherCount = hRRep.watcherCount;
			watchingList = hRRep.watchingList;

			sendMessageToUI(this, hRRep.errCode, true, false);
		}
	}

	public ArrayList getWatchingList() {
		return watchingList;
	}
}
