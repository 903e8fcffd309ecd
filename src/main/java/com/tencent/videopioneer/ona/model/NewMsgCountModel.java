/*
 * Asks the server for the new-message count of one uin. refresh hands the work to
 * TempThreadManager through RefreshTask, which calls requestNewMsgCount on that thread and stores
 * the returned id in requestId. The protocol callback keeps the response and notifies the UI only
 * when the server reports success.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.chat.NewMsgCountRequest;
import com.tencent.videopioneer.ona.protocol.chat.NewMsgCountResponse;
import com.tencent.videopioneer.ona.protocol.chat.TypeInfo;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.ArrayList;

public class NewMsgCountModel extends BaseModel implements IProtocolListener{
	
	private NewMsgCountResponse response;
	
	/**
	 * Package-visible so RefreshTask can write it; -1 means idle.
	 */
	int requestId = -1;
	private String uin;
	
	public void setUin(String uin){
		this.uin = uin;
	}
	public NewMsgCountModel(){		
	}
	private JceStruct createRequest(){
		NewMsgCountRequest request = null;
		TypeInfo info = null;
		info = new TypeInfo();
		info.type = 1;
		// A missing or empty uin gives no request, so requestNewMsgCount returns -1 and sends
		// nothing.
		if(uin == null || uin.length() == 0)
			return null;
		info.ddwFromUin = Long.parseLong(uin);
		ArrayList<TypeInfo> arr = new ArrayList<TypeInfo>();
		arr.add(info);
		request = new NewMsgCountRequest(arr);
		return request;
	}
	public NewMsgCountResponse getResponse(){
		return response;
	}
	public void refresh() {
		TempThreadManager.getInstance().execute(new RefreshTask(this));
	}
	
	protected int requestNewMsgCount(){
		// Returns the pending id instead of sending a second request.
		if(requestId != -1)
			return requestId;
		JceStruct request = createRequest();
		if(request == null)
			return requestId;
		requestId = ProtocolManager.createRequestId();
		
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
		return requestId;
	}
	
	@Override
	public void onProtocolRequestFinish(int reqId, int errCode,
			JceStruct request, JceStruct response) {
		// Callbacks for any other id are dropped.
		if(requestId != reqId)
			return;
		requestId = -1;
		this.response = (NewMsgCountResponse)response;
		final int finalErrCode;
		// A null response or a server error is only logged, and the UI hears nothing in those
		// cases.
		if(response == null){
			Logger.error("NewMsgCountModel", "mNewMsgCountResponse = null");	
			return;
		}else{
			finalErrCode = this.response.errCode;
		}
		if(this.response.errCode != 0){
			Logger.error("NewMsgCountModel", "listResponse.errCode:" + this.response.errCode);
		}else{
			ProtocolPackage.jceStructToUTF8Byte(response);
			sendMessageToUI(this, finalErrCode, true, false);
		}				
	}
}
