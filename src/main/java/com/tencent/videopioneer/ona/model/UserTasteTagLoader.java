/*
 * Sends one user-taste-tag request at a time for a person and reports the result to the UI.
 * configure must be called first to supply the person, option and tags, which buildRequest reads
 * when the request is sent. requestId serves as the in-flight guard: it is set on send and cleared
 * when the matching response arrives, and responses with other ids are ignored.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagResponse;

import java.util.ArrayList;

public class UserTasteTagLoader extends BaseModel implements IProtocolListener {

	private long personId;
	private byte option;
	private ArrayList userTags;
	
	private UserTasteTagResponse response;
    
	private int requestId = -1;
	
	/**
	 * The tag list is kept by reference, so option 2 later marks the caller's tags in place.
	 */
	public void configure(long personId, byte option, ArrayList selectedTags) {
		this.personId = personId;
		this.option = option;
		this.userTags = selectedTags;
	}

	private JceStruct buildRequest() {
		UserTasteTagRequest request = new UserTasteTagRequest();
		request.personId = personId;
		request.option = option;
		// option 2 submits the selected tags
		if (request.option == 2) {
			request.userTags = userTags;
			// Sets inUsed on the caller's own AttributeTag objects, since the list is not copied.
			for (int i = 0; i < request.userTags.size(); i++) {
				((AttributeTag) request.userTags.get(i)).inUsed = true;
			}
		} else {
			request.userTags = null;
		}
		return request;
	}
	
	public UserTasteTagResponse getResponse(){
		return response;
	}
	
	/**
	 * The synchronized check means concurrent callers send at most one request. When busy,
	 * sendTasteRequest returns the in-flight id instead of sending.
	 */
	public void loadIfIdle(){
		synchronized (this) {
			if(requestId==-1){
				sendTasteRequest();
			}
		}
	}
	
	protected int sendTasteRequest(){
		if(requestId!=-1){
			return requestId;
		}
		requestId = ProtocolManager.createRequestId();
		JceStruct request = buildRequest();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
		return requestId;
	}
	
	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct responseStruct) {
		
		if(this.requestId==requestId){
			this.requestId = -1;
			// On success the UI gets the server's errCode; on failure it gets the transport code.
			// The stored response is replaced only on success.
			if (errorCode == 0 && responseStruct != null) {
				response = (UserTasteTagResponse) responseStruct;
				sendMessageToUI(this, response.errCode, true, false);
			}else{
				sendMessageToUI(this, errorCode, true, false);
			}
		}
		
	}

}
