/*
 * Loads a list of recommended classes for a uin through the refresh and next-page flow of
 * AbstractListModel. Both request methods send the same GetRecomClassListRequest. The reply is
 * matched against the stored refresh id to decide whether it replaces or extends mDataList. The
 * list comes from vecClassInfo, with no page context and no next page, and every outcome is
 * reported with sendMessageToUI.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetRecomClassListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetRecomClassListResponse;

import java.util.ArrayList;

public class RecomClassListModel extends AbstractListModel{

	/**
	 * Sent as the uin of every request, refresh or next page.
	 */
	private long uin;

	private GetRecomClassListResponse response;

	public RecomClassListModel(long uin) {
		// Resets the base state, then installs a fresh empty list and marks the model idle.
		clearData();
		this.mDataList = new ArrayList();
		loading = false;
		this.uin = uin;
	}

	@Override
	protected int sendRefreshDataRequest() {
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		GetRecomClassListRequest request = new GetRecomClassListRequest();
		request.setUin(uin);
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		return nRefreshNetWorkRequest;
	}

    @Override
    protected int sendGetNextPageRequest() {
        // Same request as a refresh; recording the id here is what routes the reply to the append
        // branch.
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        GetRecomClassListRequest request = new GetRecomClassListRequest();
		request.setUin(uin);
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {
		return response == null ? -862 : ((FirstClassAggreResponse)response).errCode;
	}

	@Override
	protected String getPageContextFromResponse(JceStruct response) {
		return "";
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct response) {
		return false;
	}
    @Override
	protected ArrayList getResponseResultList(JceStruct response, boolean isFirstPage) {
		// Returns the reply's vecClassInfo as it is, or null when there is no reply.
		return response == null ? null : ((GetRecomClassListResponse)response).vecClassInfo;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
	    synchronized (this) {
	        boolean isFirstPage = false;
	        // Any id other than the current refresh id is handled as a next page.
	        if(requestId == nRefreshNetWorkRequest){
	            nRefreshNetWorkRequest = -1;
	            isFirstPage = true;
	        }else{
	            nNextPageNetWorkRequest = -1;
	        }
	        this.response = (GetRecomClassListResponse)response;

			//如果返回的数据错误，通知界面数据错误
			if (errCode != 0 || response == null) {
				sendMessageToUI(this, errCode, isFirstPage, false);
				// The refresh id is cleared whichever request failed.
				nRefreshNetWorkRequest = -1;
				return;
			}

			mPageContext = getPageContextFromResponse(response);
	        mHasNextPage = getHasNextPageFromResponse(response);
	        ArrayList itemList = getResponseResultList(response, false); /* 是否追加还是类似新构造的List替换 */
	        if(itemList == null || itemList.size() == 0){
	            // An empty or missing list is reported with the transport errCode, which is 0
	            // here, and the held items are kept.
	            sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
	            return;
	        }
	        if(itemList.isEmpty()){
	            nRefreshNetWorkRequest = -1;
	            return;
	        }
			// A first-page reply replaces the items held; a next-page reply adds to the ones already
			// held.
			if (isFirstPage) {
				mDataList.clear();
			}
			mDataList.addAll(itemList);
	        sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
	        // The refresh id is cleared again after a successful reply, whatever its kind.
	        this.nRefreshNetWorkRequest = -1;
	    }
	}
}
