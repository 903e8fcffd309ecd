package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserAlbumListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserAlbumListResponse;

import java.util.ArrayList;

/**
 * Video list of one person's albums. hasMore is always false, so there is a single page.
 */
public class UserAlbumListModel extends AbstractListModel{

	private long personId;
	/**
	 * Sent as the data type on every request; this class never changes it.
	 */
	private int dataType = 0;

	private GetUserAlbumListResponse response;

	public UserAlbumListModel(long personId) {
		reset();
		this.items = new ArrayList();
		loading = false;
		this.personId = personId;
	}

	/**
	 * Last reply, or null after a reply without a body.
	 */
	public GetUserAlbumListResponse getResponse(){
		return response;
	}

	@Override
	protected int requestFirstPage() {
		firstRequestId = ProtocolManager.createRequestId();
		GetUserAlbumListRequest request = new GetUserAlbumListRequest();
		request.setPersonId(personId);
		request.setDataType(dataType);
		ProtocolManager.getInstance().sendRequest(firstRequestId, request, this);
		return firstRequestId;
	}

    @Override
    protected int requestNextPage() {
        nextRequestId = ProtocolManager.createRequestId();
		GetUserAlbumListRequest request = new GetUserAlbumListRequest();
		request.setPersonId(personId);
		request.setDataType(dataType);
        ProtocolManager.getInstance().sendRequest(nextRequestId, request, this);
        return nextRequestId;
    }

	@Override
	protected int getErrCode(JceStruct response) {
		return response == null ? -862 : ((GetUserAlbumListResponse)response).errCode;
	}

	@Override
	protected String getPageContext(JceStruct response) {
		return "";
	}

	@Override
	protected boolean hasMore(JceStruct response) {
		return false;
	}
    @Override
	protected ArrayList getItemList(JceStruct response, boolean isFirstPage) {
        ArrayList arrayList = null;
        if (response != null){
            GetUserAlbumListResponse ListResponse = (GetUserAlbumListResponse)response;
            // A reply without videoItems yields null, which onProtocolRequestFinish reports as
            // -840.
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
	        if(requestId == firstRequestId){
	            firstRequestId = -1;
	            isFirstPage = true;
	        }else{
	            nextRequestId = -1;
	        }
	        // Stored before the error check, so a failed reply without a body sets this to null.
	        this.response = (GetUserAlbumListResponse)response;

			//如果返回的数据错误，通知界面数据错误
			if (errCode != 0 || response == null) {
				notifyResult(this, errCode, isFirstPage, false);
				firstRequestId = -1;
				return;
			}

			pageContext = getPageContext(response);
	        hasMore = hasMore(response);
	        ArrayList itemList = getItemList(response, false); /* 是否追加还是类似新构造的List替换 */
	        if(itemList == null || itemList.size() == 0){
	            // -840 marks a reply that arrived without items; errCode from the transport was 0
	            // here.
	            notifyResult(this, -840, isFirstPage, hasMore);
	            return;
	        }
	        if(itemList.isEmpty()){
	            firstRequestId = -1;
	            return;
	        }
			// Items are appended and never cleared here, so each reply adds to the ones already
			// held.
			items.addAll(itemList);
	        notifyResult(this, errCode, isFirstPage, hasMore);
	        this.firstRequestId = -1;
	    }
	}
}
