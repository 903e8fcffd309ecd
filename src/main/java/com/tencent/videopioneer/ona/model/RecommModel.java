/*
 * Sends a single recommendation request for one video item and keeps the request and the reply for
 * callers to read. setData must run before sendRequest, because sendRequest reads the item's
 * operate data. Only one request is pending at a time, tracked in nNetWorkRequest.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.IconTagText;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommModel extends BaseModel implements IProtocolListener{

private int nNetWorkRequest;
	
	private RecommRequest mRequest;
	private RecommResponse mResponse;
	
	private RmdVideoItem mItem;
	
	private String dataKey;
	private int option;
	
	public RecommModel(){
		super();
		nNetWorkRequest = -1;
	}
	
	public void setData(RmdVideoItem item) {
		this.mItem = item;
	}

	public RecommRequest getRequest() {
		return mRequest;
	}

	public RecommResponse getResponse() {
		return mResponse;
	}
	
	public int sendRequest() {
		int ret = -1;
		
		// While a request is pending, its id is returned and the item is not read again.
		if (nNetWorkRequest != -1) {
			ret = nNetWorkRequest;
		} else {
			nNetWorkRequest = ProtocolManager.createRequestId();
			mRequest = new RecommRequest();
			// The item's like key becomes the data key and its report key becomes the id of the
			// only tag sent, with option 3 and an empty extra-info map.
			mRequest.dataKey = mItem.operateData.likeKey;
			mRequest.option = 3;
			mRequest.vecMsgList = new ArrayList<AttributeTag>();
			AttributeTag tag = new AttributeTag();
			tag.tag = new IconTagText();
			tag.id = mItem.operateData.reportRcmdKey;
			mRequest.vecMsgList.add(tag);
			mRequest.mapExtInfo = new HashMap<Integer, String>();
			sendRequest(nNetWorkRequest, mRequest, this);
			ret = nNetWorkRequest;
		}

		return ret;
	}
	
	protected void sendRequest(int nRequest, JceStruct request,
			IProtocolListener callback) {
		ProtocolManager.getInstance().sendRequest(nRequest, request, callback);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
		synchronized (this) {
			// Any reply clears the pending id, whatever its own id.
			nNetWorkRequest = -1;
		}
		// The reply is stored even when it is null or failed, replacing the previous one, and
		// errCode is passed on unchanged.
		mResponse = (RecommResponse)response;
		sendMessageToUI(RecommModel.this, errCode, true, false);
	}
	
}
