/*
 * Reports one share of a video to the server, with the video id, type byte and destination fixed
 * at construction. refreshData sends a VideoShareRequest only while mShareRequestId is -1. Because
 * the id is never reset, later calls on the same instance send nothing. The callback notifies the
 * UI only for the matching request id.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.sharecount.VideoShareRequest;

public class ShareCountModel extends BaseModel implements IProtocolListener {

	/**
	 * -1 until the first send, after which it keeps that request's id for the model's lifetime.
	 */
	private int mShareRequestId = -1;
	private String mVid;
	private byte mCType;
	private int mDestination;

	public ShareCountModel(String vid, byte cType, int destination) {
		this.mVid = vid;
		this.mCType = cType;
		this.mDestination = destination;
	}

	public void refreshData() {

		if (mShareRequestId == -1) {
			mShareRequestId = ProtocolManager.createRequestId();

			VideoShareRequest requestStruct = new VideoShareRequest();
			requestStruct.cType = mCType;
			requestStruct.iDest = mDestination;
			requestStruct.strVid = mVid;

			sendRequest(mShareRequestId, requestStruct, this);
		}
	}

	protected void sendRequest(final int nRequestId, final JceStruct request, final IProtocolListener listener) {
		ProtocolManager.getInstance().sendRequest(nRequestId, request, listener);
	}

	@Override
	public void onProtocolRequestFinish(int nRequestId, int nErrCode, JceStruct request, JceStruct response) {

		synchronized (this) {
			// Completions carrying any other request id are ignored.
			if (mShareRequestId == nRequestId) {
				super.sendMessageToUI(this, nErrCode, false, false);
			}
		}
	}
}
