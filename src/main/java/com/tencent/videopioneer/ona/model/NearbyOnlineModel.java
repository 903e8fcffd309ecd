/*
 * Loads one page of nearby items over the network and merges them into the shared list held by the
 * paging base class. refreshData records whether the load came from a pull-down, then starts the
 * base refresh. sendRefreshDataRequest sends a request carrying the stored page context and keeps
 * its id in nRefreshNetWorkRequest. onProtocolRequestFinish handles only the reply with that id:
 * it saves the new page context, adds the items through addAllData and reports to the UI.
 * Next-page requests are not sent by this model.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyOnlineRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyOnlineResponse;

import java.util.ArrayList;
import java.util.Collection;

public class NearbyOnlineModel extends BasePreGetNextPageModel<NearbyItem>{

	/**
	 * Raw hasNextPage value from the last accepted response; zero means there is no further page.
	 */
	private int mHasNextPage;
	/**
	 * Set by refreshData and read by addAllData to choose between prepending and appending the
	 * items.
	 */
	private boolean mIsPullDownRefresh;

	public NearbyOnlineModel() {
		
	}
	
	//主动请求第一页
	public void refreshData( boolean isPullDownRefresh) {
		mIsPullDownRefresh = isPullDownRefresh;
		refreshDataFromNetWork();
	}
	
	@Override
	protected int sendRefreshDataRequest() {
		NearbyOnlineRequest request  = new NearbyOnlineRequest(); 
		request.pageContext = mPageContext;
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		return nRefreshNetWorkRequest;
	}

	/**
	 * No next-page request is sent, and -1 is returned in place of a request id.
	 */
	@Override
	protected int sendGetNextPageRequest() {
		return -1;
	}

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {
		if(response == null){
			return -862;
		}
		// For a non-null response the result equals the response's errCode in every branch.
		NearbyOnlineResponse listReponse = (NearbyOnlineResponse)response;
		if(listReponse.errCode != 0 || listReponse.nearbyList == null){
			return listReponse.errCode;
		}
		return 0;
	}

	@Override
	protected String getPageContextFromResponse(JceStruct response) {
		if(response == null){
			return "";
		}
		NearbyOnlineResponse listReponse = (NearbyOnlineResponse)response;
		return listReponse.pageContext;
	}
	
	@Override
	protected boolean getHasNextPageFromResponse(JceStruct response) {
		return false;
	}
	@Override
	protected ArrayList<NearbyItem> getResponseResultList(JceStruct response, boolean isFirstPageRequest) {
		return response != null ? ((NearbyOnlineResponse)response).nearbyList : null;
	}

	
	/**
	 * The whole batch is added when at least one item is not yet in mDataList, so items already
	 * there are added again; a batch whose items are all present is skipped.
	 */
	private void addAllData(Collection<? extends NearbyItem> items){
		if(items == null){
			return ;
		}
		if(!mDataList.containsAll(items)){
			// 如果是下拉刷新，数据插到的列表的最前
			if(mIsPullDownRefresh){
				mDataList.addAll(0, items);
			}
			else{
				mDataList.addAll(items);
			}
		}
	}
	
	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,JceStruct request, JceStruct response) {
		synchronized (this) {
			// Replies with another id are ignored and leave the stored id to the latest request.
			if (requestId == nRefreshNetWorkRequest) {
				if (errCode == 0 && response != null) {
					mPageContext = getPageContextFromResponse(response);
					mHasNextPage = ((NearbyOnlineResponse) response).hasNextPage;
					// Any non-zero hasNextPage counts as true, so 2 gives true and 0 gives false.
					boolean isHasNextPage = true;
					if(mHasNextPage == 0){
						isHasNextPage = false;
					}
					ArrayList<NearbyItem> resultList = getResponseResultList(response, false);
					if (resultList != null && resultList.size() > 0) {
						if (!resultList.isEmpty()) {
							addAllData(resultList);
							sendMessageToUI(this, errCode,false,isHasNextPage);
						}
					} else {
						// A null or empty item list is reported with -840 instead of the transport
						// code.
						sendMessageToUI(this, -840,false,isHasNextPage);
						return;
					}
				} else {
					sendMessageToUI(this, errCode,false,false);
				}
				nRefreshNetWorkRequest = -1;
			}
		}
	}
	
}
