/*
 * Sends one recommendation request at a time through ProtocolManager and hands the outcome to the
 * UI through BaseModel. The public sendRequest builds a RecommRequest, records its id in
 * nNetWorkRequest and returns that id. While the id is not -1, further calls return the pending id
 * without sending. onProtocolRequestFinish clears the id, stores the response for
 * getRecommResponse, and reports an error code. That code is the transport code, replaced by the
 * response's own errCode only when the transport succeeded.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 关联推荐中间层请求类
 */
public class RecommSendModel extends BaseModel implements IProtocolListener {

	/**
	 * -1 means no request is in flight. Any other value is the id of the pending request, which is
	 * handed back to callers who ask again before it finishes.
	 */
	private int nNetWorkRequest = -1;
	private RecommResponse recommResponse;

	public int sendRequest(final String dataKey, final ArrayList<AttributeTag> vecMsgList, final String pageId) {
		if (nNetWorkRequest != -1) {
			// 请求已经出去了
			return nNetWorkRequest;
		}
		
		// A null or empty dataKey sends nothing and returns -1, leaving the model idle.
		if (!TextUtils.isEmpty(dataKey)) {
			Log.d("RecommSendModel", "sendRequest:"+dataKey);
			
			nNetWorkRequest = ProtocolManager.createRequestId();
			RecommRequest requestStruct = new RecommRequest();
			requestStruct.option = 2;
			requestStruct.dataKey = dataKey;
			requestStruct.vecMsgList = vecMsgList;
			// pageId is stored in mapExtInfo under key 1 only when it is non-empty; otherwise
			// mapExtInfo keeps whatever RecommRequest gives it.
			if(!TextUtils.isEmpty(pageId)){
				requestStruct.mapExtInfo = new HashMap<Integer, String>();
				requestStruct.mapExtInfo.put(1, pageId);
			}
			
			sendRequest(nNetWorkRequest, requestStruct, this);
			
			return nNetWorkRequest;
		}
		
		return -1;
	}
	
	/**
	 * The listener passed in is this model, so completion comes back to onProtocolRequestFinish
	 * below.
	 */
	protected void sendRequest(final int nRequestId, final JceStruct request,
			final IProtocolListener listener) {
		ProtocolManager.getInstance().sendRequest(nRequestId, request, listener);
	}

	public RecommResponse getRecommResponse() {
		return recommResponse;
	}

	@Override
	public void onProtocolRequestFinish(int nRequestId, int nErrCode,
			JceStruct request, JceStruct response) {
		// Resetting the id here lets the next sendRequest call go out once this callback has run.
		synchronized (this) {
			nNetWorkRequest = -1;
		}
		
		Log.d("RecommSendModel", "onProtocoRequestFinish:" + nErrCode);
		
		// With no response this stores null, and getRecommResponse then returns null.
		recommResponse = (RecommResponse) response;
		if (recommResponse != null) {
			// Example: transport code 0 with a response errCode of 5 reports 5, while transport
			// code -1 reports -1 whatever the response carries.
			if(nErrCode == 0)
				nErrCode = recommResponse.errCode;
			
			Log.d("RecommSendModel", "recommResponse.errCode:" + recommResponse.errCode);
		}
		
		super.sendMessageToUI(this, nErrCode, true, false);
	}
}
