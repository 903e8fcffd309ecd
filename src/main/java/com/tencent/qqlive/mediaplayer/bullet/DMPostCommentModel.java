/*
 * Sends comment-posting and like requests for one comment content key through the shared
 * ProtocolManager, with this object as the completion listener. Each request gets a fresh request
 * id, and results come back through onProtocolRequestFinish.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.DM.DMLikeRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMPostCommentRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMPostCommentResponse;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;

public class DMPostCommentModel implements IProtocolListener {
	private String mDMContentKey;

	/**
	 * A null key turns both post methods into no-ops.
	 */
	public DMPostCommentModel(String strDMContentKey) {
		mDMContentKey = strDMContentKey;
	}

	public void postLike(long commentId) {
		if (mDMContentKey != null) {
			DMLikeRequest request = new DMLikeRequest();
			request.ddwCommentId = commentId;
			request.DMContentKey = mDMContentKey;
			int requestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(requestId, request, this);
		}
	}

	/**
	 * timePoint is passed through as given. A null key or null text sends nothing.
	 */
	public void postComment(String str, long timePoint) {
		if ((mDMContentKey != null) && (str != null)) {
			DMPostCommentRequest request = new DMPostCommentRequest();
			request.sContent = str;
			request.dwTimePoint = timePoint;
			request.DMContentKey = mDMContentKey;
			int requestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(requestId, request, this);
		}
	}

	/**
	 * Called by ProtocolManager for each request sent above, with the original request and the
	 * response.
	 */
	public void onProtocolRequestFinish(int nRequestId, int errCode,
			JceStruct request, JceStruct response) {
		if (response != null)
			if (response instanceof DMPostCommentResponse) {
			}
	}
}
