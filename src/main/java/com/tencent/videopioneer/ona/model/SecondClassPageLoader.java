package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageResponse;
import com.tencent.videopioneer.ona.utils.ProtocolDataConverter;

import java.util.ArrayList;

/**
 * Paged loader for one second-level class. The first request after any loader is constructed asks
 * for 20 items; later requests ask for the configured page size.
 */
public class SecondClassPageLoader extends AbstractListModel {
	public static int defaultPageSize = 6;
	private int pageSize;
	/**
	 * This is static, so every instance shares it. Constructing any loader sets it back to true,
	 * and the next request from any instance clears it.
	 */
	private static boolean firstPage = true;
	private String classId;
	private long videoNum;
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
	protected int sendFirstPageRequest() {
		// Only one first-page request is sent at a time; while requestId is not -1 this sends
		// nothing and returns -1.
		if (requestId != -1)
			return -1;
		SecondClassPageRequest secondClassPageRequest = new SecondClassPageRequest();
		secondClassPageRequest.classId = classId;
		// Clearing the flag here makes every later request use pageSize instead of 20.
		if(firstPage){
			firstPage = false;
			secondClassPageRequest.pageSize = 20;
		}else{
			secondClassPageRequest.pageSize = pageSize;
		}
		secondClassPageRequest.pageContext = pageContext;
		requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, secondClassPageRequest, this);
		return requestId;
	}

	public SecondClassPageResponse getResponse() {
		return response;
	}

	@Override
	protected int getErrCode(JceStruct data) {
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
	protected int sendNextPageRequest() {
		SecondClassPageRequest secondClassPageRequest = new SecondClassPageRequest();
		secondClassPageRequest.pageContext = this.nextPageContext;
		if(firstPage){
			firstPage = false;
			secondClassPageRequest.pageSize = 20;
		}else{
			secondClassPageRequest.pageSize = pageSize;
		}
		secondClassPageRequest.classId = classId;
		secondClassPageRequest.pageContext = pageContext;
		nextRequestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nextRequestId,
				secondClassPageRequest, this);
		return nextRequestId;
	}

	@Override
	protected String getPageContext(JceStruct data) {
		return null;
	}

	@Override
	protected boolean hasMore(JceStruct data) {
		return true;
	}

	@Override
	protected ArrayList getItemList(JceStruct data, boolean isFirstPage) {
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
	protected void handleResponse(JceStruct data, boolean firstPage, int errCode) {
		this.response = (SecondClassPageResponse)data;
		this.videoNum = response.VideoNum;
		
		if (data != null) {
			cards = ((SecondClassPageResponse)data).cards;
			ArrayList itemList = getItemList(data, firstPage);
			
			if (firstPage) {
				if (itemList.isEmpty()) {
					hasMore = false;
				}else{
					if (itemList != null) {
						// First-page items go in front of anything already in the list.
						items.addAll(0, itemList);
					} 
				}
				notifyResult(this, errCode, firstPage, hasMore);
			} else if(pendingAppend) {
				pendingItems.addAll(itemList);
				pendingAppend = false;
			} else {
				if (itemList != null) {
					items.addAll(itemList);
				} 
				if(itemList!=null && itemList.isEmpty()){
					hasMore = false;
				}else{
					hasMore = true;
				}

				notifyResult(this, errCode, firstPage, hasMore);
				if(hasMore && loadMore){
				}
			}
			
		 	// pageContext only advances once the list holds at least one item, so an empty first
		 	// response keeps the old context.
		 	if (items != null && items.size() > 0) {
		 		pageContext = ((SecondClassPageResponse)data).pageContext;
			}
		}
	}

}
