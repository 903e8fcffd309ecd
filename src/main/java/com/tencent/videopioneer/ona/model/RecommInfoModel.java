/*
 * Fetches recommended attribute tags for one video and caches them in suggestList. loadData
 * switches the video id when needed, shows any cached tags at once and then asks the network for
 * fresh ones. refreshDataFromNetWork keeps at most one request pending in nNetWorkRequest.
 * onProtocolRequestFinish accepts only the reply carrying that id, rebuilds the list and notifies
 * the UI.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ReadVideoPreRecListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ReadVideoPreRecListResponse;

import java.util.ArrayList;

public class RecommInfoModel extends BaseModel implements IProtocolListener{

	private int nNetWorkRequest;
	
	private String mVid;
	private byte mIdType;
	
	private ArrayList<AttributeTag> suggestList;
	
	public RecommInfoModel(String vid,byte idType){
		super();
		nNetWorkRequest = -1;
		mVid = vid;
		mIdType = idType;
	}
	
	/**
	 * 拉页面新数据
	 * @param vid
	 * @param idType
	 */
	public void loadData(String vid,byte idType){
		synchronized (this) {
			// A new vid empties the cache and forgets the pending id, so the old video's reply no
			// longer matches and is dropped, and a request for the new video can go out.
			if (!TextUtils.equals(vid, mVid)) {
				if (suggestList != null)
					suggestList.clear();
				nNetWorkRequest = -1;
			}
			mVid = vid;
			mIdType = idType;
			
			// 有本地数据直接显示
			if (suggestList != null && suggestList.size() > 0) {
				sendMessageToUI(RecommInfoModel.this, 0, true, false, 0);
			}
			
			// 拉新的数据
			refreshDataFromNetWork();
		}
	}
	
	private int refreshDataFromNetWork() {

		int ret = -1;
		
		if (nNetWorkRequest != -1) {
			ret = nNetWorkRequest;
		} else {
			
			if (TextUtils.isEmpty(mVid)){
				// An empty vid reports -802 and returns -1 without sending anything.
				sendMessageToUI(-802);
			} else {
				nNetWorkRequest = ProtocolManager.createRequestId();
				ReadVideoPreRecListRequest request = new ReadVideoPreRecListRequest();
				// Asks for three recommendations of the stored id type; cOpType 1 is the only
				// operation whose reply rebuilds the list.
				request.cOpType = 1;
				request.strVid = mVid;
				request.wReqNum = 3;
				request.cType = mIdType;
				sendRequest(nNetWorkRequest, request, this);
				ret = nNetWorkRequest;
			}
		}

		return ret;
	}
	
	protected void sendRequest(int nRequest, JceStruct request,
			IProtocolListener callback) {
		ProtocolManager.getInstance().sendRequest(nRequest, request, callback);
	}

	protected void sendMessageToUI(int errCode) {
		super.sendMessageToUI(RecommInfoModel.this, errCode, true, false);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
		synchronized (this) {
		
			Log.d("VideoDetail_RecommInfoModel","onProtocoRequestFinish:" + errCode);
			if (requestId != nNetWorkRequest) {
				return;
			}
			nNetWorkRequest = -1;

			if (errCode == 0 && response != null) {
				ReadVideoPreRecListResponse detailsResponse = (ReadVideoPreRecListResponse) response;

				if (detailsResponse.errCode == 0) {
					// Replies with another operation type leave the list as it was but still
					// notify the UI.
					if (detailsResponse.cOpType == 1) {
						if (suggestList == null) {
							suggestList = new ArrayList<AttributeTag>();
						} else {
							suggestList.clear();
						}
	
						for (int i = 0; i < detailsResponse.vecContent.size(); i++) {
							// Entries whose tag text is empty are left out, so three entries with
							// one blank text leave two in the list.
							if (!TextUtils.isEmpty(detailsResponse.vecContent.get(i).tag.text)) {
								suggestList.add(detailsResponse.vecContent.get(i));
							}
						}
					}
					sendMessageToUI(RecommInfoModel.this, detailsResponse.errCode, true, false);
				} else {
					sendMessageToUI(detailsResponse.errCode);
				}
			} else {
				sendMessageToUI(errCode);
			}
		}
		
	}
	
	public ArrayList<AttributeTag> getSuggestList(){
		return this.suggestList;
	}
}
