/*
 * Sends one share edit to the server and reports the outcome to the UI. The edit is the share id,
 * image URL, wording and defaultWording value, all fixed at construction. sendModify builds a
 * ModifyShareRequest and hands it to ProtocolManager, and the callback keeps the
 * ModifyShareResponse for getResponse. requestId is -1 when idle and holds the pending id
 * otherwise, so sendModify calls made during a request are dropped.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.share.ModifyShareRequest;
import com.tencent.videopioneer.ona.protocol.share.ModifyShareResponse;

public class ModifyShareModel extends BaseModel implements IProtocolListener {

	private ModifyShareResponse response;

	private int requestId = -1;
	
	private long shareId;
	
	private String imageUrl;
	
	private String wording;
	
	private int defaultWording;
	
	public ModifyShareModel(long shareId, String imageUrl, String wording, int defaultWording) {
		this.shareId = shareId;
		this.imageUrl = imageUrl;
		this.wording = wording;
		this.defaultWording = defaultWording;
	}
	
	public void sendModify() {
		if (requestId == -1) {
			requestId = ProtocolManager.createRequestId();
		
			ModifyShareRequest request = new ModifyShareRequest();
			request.shareId = shareId;
			request.imageUrl = imageUrl;
			request.wording = wording;
			request.defaultWording = defaultWording;
			
			JceStruct protocol = request;
			sendProtocolRequest(requestId, protocol, this);
		}
	}

	private void sendProtocolRequest(int requestId, JceStruct protocol,
			IProtocolListener ipl) {
		ProtocolManager.getInstance().sendRequest(requestId, protocol, ipl);
	}
	
	public ModifyShareResponse getResponse() {
		return this.response;
	}
	
	/**
	 * ProtocolManager onProtocolRequestFinish callback
	 */
	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct data) {
		// A reply carrying any other id is ignored and leaves the pending request in place.
		if (requestId == this.requestId) {
			this.requestId = -1;
			
			boolean isSuccess = ((errCode == 0) 
					&&	(data != null)) ? true : false;

			if (isSuccess) {
				this.response = (ModifyShareResponse)data;
				
				if (this.response != null && 
						this.response.errCode == 0){
					sendMessageToUI(this, this.response.errCode, true, false);
				}
			} else {
				// A transport error or a missing body sends the transport errCode to the UI.
				sendMessageToUI(this, errCode, true, false);
			}
		}
	}
}
