package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetRecomClassListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetRecomClassListResponse;

import java.util.ArrayList;

/**
 * Recommended class list for one uin. hasMore is always false and the page context is empty, so
 * everything comes in one page.
 */
public class RecomClassListModel extends AbstractListModel{

	private long uin;

	private GetRecomClassListResponse response;

	public RecomClassListModel(long uin) {
		reset();
		this.items = new ArrayList();
		loading = false;
		this.uin = uin;
	}

	@Override
	protected int requestFirstPage() {
		firstRequestId = ProtocolManager.createRequestId();
		GetRecomClassListRequest request = new GetRecomClassListRequest();
		request.setUin(uin);
		ProtocolManager.getInstance().sendRequest(firstRequestId, request, this);
		return firstRequestId;
	}

    @Override
    protected int requestNextPage() {
        // Builds the same request as the first page, since no page context is sent.
        nextRequestId = ProtocolManager.createRequestId();
        GetRecomClassListRequest request = new GetRecomClassListRequest();
		request.setUin(uin);
        ProtocolManager.getInstance().sendRequest(nextRequestId, request, this);
        return nextRequestId;
    }

	@Override
	protected int getErrCode(JceStruct response) {
		// A null response maps to -862.
		return response == null ? -862 : ((FirstClassAggreResponse)response).errCode;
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
		return response == null ? null : ((GetRecomClassListResponse)response).vecClassInfo;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
	    synchronized (this) {
	        boolean isFirstPage = false;
	        // Any reply whose id is not firstRequestId is handled as a next page.
	        if(requestId == firstRequestId){
	            firstRequestId = -1;
	            isFirstPage = true;
	        }else{
	            nextRequestId = -1;
	        }
	        // Stored before the error check, so a reply without a body sets this to null.
	        this.response = (GetRecomClassListResponse)response;

			//如果返回的数据错误，通知界面数据错误
			if (errCode != 0 || response == null) {
				notifyResult(this, errCode, isFirstPage, false);
				firstRequestId = -1;
				return;
			}

			pageContext = getPageContext(response);
	        hasMore = hasMore(response);
	        // The false passed for isFirstPage has no effect here; getItemList does not read it.
	        ArrayList itemList = getItemList(response, false); /* 是否追加还是类似新构造的List替换 */
	        // An empty or missing list still notifies with the request's errCode and leaves items
	        // as they were.
	        if(itemList == null || itemList.size() == 0){
	            notifyResult(this, errCode, isFirstPage, hasMore);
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
