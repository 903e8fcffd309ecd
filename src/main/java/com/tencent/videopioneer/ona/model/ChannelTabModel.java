/*
 * Fetches the channel tab list for one user id. requestChannelTabs sends a ChannelTabRequest
 * carrying that id through ProtocolManager, and the reply callback stores the ChannelTabResponse
 * and reports the result to the UI through sendMessageToUI. The requestId field is -1 when idle,
 * so a second call made while a request is in flight sends nothing.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ChannelTabRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ChannelTabResponse;

public class ChannelTabModel extends BaseModel implements IProtocolListener{
	
	private ChannelTabResponse response;

	/**
	 * request id
	 */
	private int requestId = -1;

	private String pageContext = "";
	
	private long userVid = 0;
	
	public ChannelTabModel(long mUserVid) {
		this.userVid = mUserVid;
	}
	
	public ChannelTabResponse getResponse() {
		return response;
	}
	
	/**
	 * Only one request runs at a time. The id kept is the one from createRequestId: a reply that comes
	 * back before sendRequest returns has already cleared it.
	 */
	public void requestChannelTabs() {
		if (requestId == -1) {
			requestId = ProtocolManager.createRequestId();

			ChannelTabRequest request = new ChannelTabRequest();
			request.ddwVuid = userVid;

			ProtocolManager.getInstance().sendRequest(requestId, request, this);
		}
	}

	/**
	 * ProtocolManager onProtocolRequestFinish callback
	 */
	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
		// The id is reset before any check, and the incoming id is not compared, so any reply
		// delivered to this listener lets a new request go out.
		this.requestId = -1;

		if (errCode == 0) {
			if (response != null) {
				this.response = (ChannelTabResponse)response;
				if (this.response.errCode == 0){
					sendMessageToUI(this, errCode, true, false);
					return;
				}
					
				// The transport succeeded but the server reported an error, so the UI gets the
				// response's own errCode instead of 0.
				sendMessageToUI(this, this.response.errCode, true, false);
			}
		} else {
			sendMessageToUI(this, errCode, true, false);
			return;
		}
	}

}
