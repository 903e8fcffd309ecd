/*
 * Loads one tag list for a vuid and a first id through the refresh and next-page flow of
 * AbstractListModel. Both request methods send the same FirstClassAggreRequest with this model as
 * listener. The reply arrives in onProtocolRequestFinish, which compares its id with the stored
 * refresh id to tell a refresh from a next page. It then takes the tag list through
 * getResponseResultList and reports to the UI through sendMessageToUI. The page context is always
 * empty and there is never a next page, so the list is a single page.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreResponse;

import java.util.ArrayList;

public class FirstClassAggreModel extends AbstractListModel{

	/**
	 * Sent as the vuid of every request, refresh or next page.
	 */
	private long vuid;
	private String firstId;
	/**
	 * Tag list of the latest reply; each reply replaces it.
	 */
	private ArrayList tagList;

	private FirstClassAggreResponse response;

	public FirstClassAggreModel(long vuid,  String firstId) {
		// Resets the base state first, then puts in a fresh empty list and marks the model idle
		// before the request keys are set.
		clearData();
		this.mDataList = new ArrayList();
		loading = false;
		this.vuid = vuid;
		this.firstId = firstId;
	}

	@Override
	protected int sendRefreshDataRequest() {
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		FirstClassAggreRequest request = new FirstClassAggreRequest();
		request.setDdwVuid(vuid);
		request.setStrFirstId(firstId);
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		return nRefreshNetWorkRequest;
	}

    @Override
    protected int sendGetNextPageRequest() {
        // Builds the same request as a refresh; only the id field it records differs, and that id
        // is what later sends the reply to the append branch.
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        FirstClassAggreRequest request = new FirstClassAggreRequest();
        request.setDdwVuid(vuid);
        request.setStrFirstId(firstId);
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {
		// A null reply gives -862; otherwise the server's errCode is returned as it is.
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
        if (response == null) {
            return null;
        } else {
            FirstClassAggreResponse firstClassAggreResponse = (FirstClassAggreResponse)response;
            // The tag list of each reply replaces the previous tagList, even when it is empty or
            // missing.
            tagList =  firstClassAggreResponse.getVecTagList();
            return tagList;
        }
    }

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
	    synchronized (this) {
	        boolean isFirstPage = false;
	        // Any reply whose id is not the current refresh id is treated as a next page, and the
	        // next-page id is cleared.
	        if(requestId == nRefreshNetWorkRequest){
	            nRefreshNetWorkRequest = -1;
	            isFirstPage = true;
	        }else{
	            nNextPageNetWorkRequest = -1;
	        }
	        // Stored before the error check, so after a failed call this field holds whatever
	        // arrived, which may be null.
	        this.response = (FirstClassAggreResponse)response;

			//如果返回的数据错误，通知界面数据错误
			if (errCode != 0 || response == null) {
				sendMessageToUI(this, errCode, isFirstPage, false);
				return;
			}

			mPageContext = getPageContextFromResponse(response);
	        mHasNextPage = getHasNextPageFromResponse(response);
	        // The isFirstPage argument is not read by this class's getResponseResultList.
	        ArrayList itemList = getResponseResultList(response, false); /* 是否追加还是类似新构造的List替换 */
	        if(itemList == null || itemList.size() == 0){
	            // An empty or missing tag list is reported with the fixed code -840 instead of
	            // errCode, and the items already held stay as they were.
	            sendMessageToUI(this, -840, isFirstPage, mHasNextPage);
	            return;
	        }
	        if(itemList.isEmpty()){
	            nRefreshNetWorkRequest = -1;
	            return;
	        }
			// A refresh replaces the items already held; other loads append to them.
			if (isFirstPage) {
				mDataList.clear();
			}
			mDataList.addAll(itemList);
	        // mHasNextPage is always false here, so the UI is told the list is complete.
	        sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
	    }
	}
}
