/*
 * Pages the items of one second-level class from the server on top of AbstractListModel, which
 * drives the request/response cycle through the hooks here. Both send hooks build a
 * SecondClassPageRequest that carries the class id and the pull-down page context, and they store
 * the request id in the base class's pending fields. onLoadSuccessProcessData converts each
 * successful response into item wrappers. It puts them at the front for the first page, into the
 * background buffer for a prefetch, or at the end otherwise, and it advances the pull-down context
 * once the list holds items.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageResponse;
import com.tencent.videopioneer.ona.utils.ProtocolDataConverter;

import java.util.ArrayList;

/**
 * Paged loader for one second-level class. The first request of each loader asks
 * for 20 items; later requests ask for the configured page size.
 */
public class SecondClassPageLoader extends AbstractListModel {
	public static int defaultPageSize = 6;
	private int pageSize;
	/**
	 * Each instance has its own flag. Constructing the loader sets it to true,
	 * and the next request from this instance clears it.
	 */
	private boolean firstPage = true;
	private String classId;
	private long videoNum;
	/**
	 * The last response passed to onLoadSuccessProcessData; videoNum and cards are taken from it.
	 */
	private SecondClassPageResponse response;
	private ArrayList cards;
	public long getVideoNum() {
		return videoNum;
	}

	public SecondClassPageLoader(int pageSize, String classId) {
		super();
		this.pageSize = pageSize;
		this.classId = classId;
		firstPage = true;
	}

	@Override
	protected int sendRefreshDataRequest() {
		// Allows only one refresh in flight and returns -1 while nRefreshNetWorkRequest holds an
		// id. This class never sets it back to -1.
		if (nRefreshNetWorkRequest != -1)
			return -1;
		SecondClassPageRequest secondClassPageRequest = new SecondClassPageRequest();
		secondClassPageRequest.classId = classId;
		if(firstPage){
			firstPage = false;
			secondClassPageRequest.pageSize = 20;
		}else{
			secondClassPageRequest.pageSize = pageSize;
		}
		secondClassPageRequest.pageContext = mPullDownPageContext;
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, secondClassPageRequest, this);
		return nRefreshNetWorkRequest;
	}

	public SecondClassPageResponse getResponse() {
		return response;
	}

	@Override
	protected int checkResponseIsSuccess(JceStruct data) {
		if (data == null) {
			return -862;
		} else {
			SecondClassPageResponse response = (SecondClassPageResponse) data;
			if (response.errCode == 0) {
				if (response.itemList == null) {
					return response.errCode;
				} else {
					return 0;
				}
			} else {
				return response.errCode;
			}
		}
	}

	@Override
	protected int sendGetNextPageRequest() {
		SecondClassPageRequest secondClassPageRequest = new SecondClassPageRequest();
		secondClassPageRequest.pageContext = this.mPullUpPageContext;
		if(firstPage){
			firstPage = false;
			secondClassPageRequest.pageSize = 20;
		}else{
			secondClassPageRequest.pageSize = pageSize;
		}
		secondClassPageRequest.classId = classId;
		// This overwrites the pull-up context set above, so next-page requests also carry
		// mPullDownPageContext.
		secondClassPageRequest.pageContext = mPullDownPageContext;
		nNextPageNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest,
				secondClassPageRequest, this);
		return nNextPageNetWorkRequest;
	}

	@Override
	protected String getPageContextFromResponse(JceStruct data) {
		// No context is read here; onLoadSuccessProcessData sets the pull-down context directly.
		return null;
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct data) {
		// Always true. Only an empty item list clears mHasNextPage, in onLoadSuccessProcessData.
		return true;
	}

	@Override
	protected ArrayList getResponseResultList(JceStruct data, boolean isFirstPage) {
		if(data == null) {
			return null;
		}
		
		return ProtocolDataConverter.toItemList((SecondClassPageResponse) data);
	}

	@Override
	public void onProtocolRequestFinish(int seqno, int errCode, JceStruct request,
			JceStruct response) {
		super.onProtocolRequestFinish(seqno, errCode, request, response);
	}

	@Override
	protected void onLoadSuccessProcessData(JceStruct data, boolean firstPage, int errCode) {
		this.response = (SecondClassPageResponse)data;
		this.videoNum = response.VideoNum;
		
		if (data != null) {
			cards = ((SecondClassPageResponse)data).cards;
			ArrayList itemList = getResponseResultList(data, firstPage);
			
			// For the first page, items go to the front and an empty list ends paging. The UI is
			// notified in both cases.
			if (firstPage) {
				if (itemList.isEmpty()) {
					mHasNextPage = false;
				}else{
					if (itemList != null) {
						mDataList.addAll(0, itemList);
					} 
				}
				sendMessageToUI(this, errCode, firstPage, mHasNextPage);
			} else if(mNextPageIsBackgroundRequest) {
				mNextPageData.addAll(itemList);
				mNextPageIsBackgroundRequest = false;
			} else {
				if (itemList != null) {
					mDataList.addAll(itemList);
				} 
				// Any non-empty page keeps paging on: 6 items gives true, 0 items gives false.
				if(itemList!=null && itemList.isEmpty()){
					mHasNextPage = false;
				}else{
					mHasNextPage = true;
				}

				sendMessageToUI(this, errCode, firstPage, mHasNextPage);
				if(mHasNextPage && isNeedPreReadNextPage){
				}
			}
			
		 	// The context advances only when the list holds items, so an empty first reply keeps
		 	// the previous context.
		 	if (mDataList != null && mDataList.size() > 0) {
		 		mPullDownPageContext = ((SecondClassPageResponse)data).pageContext;
			}
		}
	}

}
