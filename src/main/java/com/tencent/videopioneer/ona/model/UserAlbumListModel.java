/*
 * Loads a person's album video list through the refresh and next-page flow of AbstractListModel.
 * Both request methods send the same GetUserAlbumListRequest with personId and dataType.
 * onProtocolRequestFinish uses the stored refresh id to choose between replacing and appending. It
 * fills mDataList from the reply's video items and reports through sendMessageToUI. The page
 * context is always empty and there is never a next page. The last reply can be read through
 * getResponse.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserAlbumListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserAlbumListResponse;

import java.util.ArrayList;

public class UserAlbumListModel extends AbstractListModel{

	private long personId;
	/**
	 * Sent as the data type of each request; nothing shown changes it from 0.
	 */
	private int dataType = 0;

	private GetUserAlbumListResponse response;

	public UserAlbumListModel(long personId) {
		// Resets the base state, then installs a fresh empty list and marks the model idle.
		clearData();
		this.mDataList = new ArrayList();
		loading = false;
		this.personId = personId;
	}

	/**
	 * Returns the last reply handled, which is null after a failure with no reply.
	 */
	public GetUserAlbumListResponse getResponse(){
		return response;
	}

	@Override
	protected int sendRefreshDataRequest() {
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		GetUserAlbumListRequest request = new GetUserAlbumListRequest();
		request.setPersonId(personId);
		request.setDataType(dataType);
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		return nRefreshNetWorkRequest;
	}

    @Override
    protected int sendGetNextPageRequest() {
        // Same request as a refresh; only the recorded id differs, and that decides how the reply
        // is merged.
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
		GetUserAlbumListRequest request = new GetUserAlbumListRequest();
		request.setPersonId(personId);
		request.setDataType(dataType);
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {
		// A null reply gives -862; otherwise the server's errCode.
		return response == null ? -862 : ((GetUserAlbumListResponse)response).errCode;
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
        // Stays null when the reply or its video item list is missing.
        ArrayList arrayList = null;
        if (response != null){
            GetUserAlbumListResponse ListResponse = (GetUserAlbumListResponse)response;
            if (ListResponse.getVideoItems() != null){
                return ListResponse.getVideoItems();
            }
        }
		return arrayList;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
	    synchronized (this) {
	        boolean isFirstPage = false;
	        // Replies whose id is not the current refresh id are handled as next pages.
	        if(requestId == nRefreshNetWorkRequest){
	            nRefreshNetWorkRequest = -1;
	            isFirstPage = true;
	        }else{
	            nNextPageNetWorkRequest = -1;
	        }
	        // Stored before the error check, so getResponse may return null after a failed call.
	        this.response = (GetUserAlbumListResponse)response;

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
	            // An empty or missing video list is reported with the fixed code -840, and the
	            // items already held are kept.
	            sendMessageToUI(this, -840, isFirstPage, mHasNextPage);
	            return;
	        }
	        if(itemList.isEmpty()){
	            nRefreshNetWorkRequest = -1;
	            return;
	        }
			// A first-page reply replaces the items already held; a later reply adds to them.
			if (isFirstPage) {
				mDataList.clear();
			}
			mDataList.addAll(itemList);
	        sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
	        // The refresh id is cleared again after every successful reply.
	        this.nRefreshNetWorkRequest = -1;
	    }
	}
}
