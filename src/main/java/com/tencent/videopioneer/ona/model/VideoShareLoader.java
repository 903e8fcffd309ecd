/*
 * Reports one video share to the server and tells the UI when it finishes. The constructor fixes
 * every request field. requestShare sends at most one request at a time, using requestId as a
 * guard that the callback clears.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.sharecount.VideoShareRequest;

public class VideoShareLoader extends BaseModel implements IProtocolListener {

	private String vid;
	private byte type;
	private int destination;

	private int requestId = -1;
	private long shareId;
	private boolean toFeed;

	public VideoShareLoader(String vid, byte type, int destination, long shareId,boolean toFeed) {
		this.vid = vid;
		this.type = type;
		this.destination = destination;
		this.shareId = shareId;
		this.toFeed = toFeed;
	}
	
	public void requestShare() {
		if (requestId != -1)
			return;
		requestId = ProtocolManager.createRequestId();
		VideoShareRequest request = new VideoShareRequest();
		request.strVid = vid;
		request.cType = type;
		request.iDest = destination;
		request.shareId = shareId;
		request.isToFeed = toFeed;
		dispatchRequest(requestId, request, this);
	}

	/**
	 * Protected, so a subclass can override how the request is sent.
	 */
	protected void dispatchRequest(int requestId, JceStruct request,
			IProtocolListener requestListener) {
		ProtocolManager.getInstance().sendRequest(requestId, request,
				requestListener);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct responseStruct) {
		synchronized (this) {
			if (this.requestId == requestId) {
				sendMessageToUI(this, errorCode, false, false);
			}
			// Cleared even when the ids differ, so any callback lets requestShare send again.
			this.requestId = -1;
		}
	}
}
