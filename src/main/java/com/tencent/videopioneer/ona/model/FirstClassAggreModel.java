package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreResponse;

import java.util.ArrayList;

/**
 * List for one first-level class (firstId) of a vuid. hasMore is always false, so there is a
 * single page.
 */
public class FirstClassAggreModel extends AbstractListModel{

	private long vuid;
	private String firstId;
	/**
	 * Last non-empty tag list received; it is kept across replies.
	 */
	private ArrayList tagList;

	private FirstClassAggreResponse response;

	public FirstClassAggreModel(long vuid,  String firstId) {
		reset();
		this.items = new ArrayList();
		loading = false;
		this.vuid = vuid;
		this.firstId = firstId;
	}

	@Override
	protected int requestFirstPage() {
		firstRequestId = ProtocolManager.createRequestId();
		FirstClassAggreRequest request = new FirstClassAggreRequest();
		request.setDdwVuid(vuid);
		request.setStrFirstId(firstId);
		ProtocolManager.getInstance().sendRequest(firstRequestId, request, this);
		return firstRequestId;
	}

    @Override
    protected int requestNextPage() {
        nextRequestId = ProtocolManager.createRequestId();
        FirstClassAggreRequest request = new FirstClassAggreRequest();
        request.setDdwVuid(vuid);
        request.setStrFirstId(firstId);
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
        if (response == null) {
            return null;
        } else {
            FirstClassAggreResponse firstClassAggreResponse = (FirstClassAggreResponse)response;
            // An empty or missing tag list keeps the previous tagList, so a later reply can return
            // the earlier tags again.
            if( firstClassAggreResponse.getVecTagList()!= null && firstClassAggreResponse.getVecTagList().size()>0)
                tagList =  firstClassAggreResponse.getVecTagList();
            return tagList;
        }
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
	        // Stored before the error check, so a reply without a body sets this to null.
	        this.response = (FirstClassAggreResponse)response;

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
	            // -840 tells listeners the reply came back with no items, apart from transport
	            // errors, which keep their own code.
	            notifyResult(this, -840, isFirstPage, hasMore);
	            return;
	        }
	        if(itemList.isEmpty()){
	            firstRequestId = -1;
	            return;
	        }
			// Items are appended and never cleared here, so repeated loads add to the ones already
			// held.
			items.addAll(itemList);
	        notifyResult(this, errCode, isFirstPage, hasMore);
	        this.firstRequestId = -1;
	    }
	}
}
