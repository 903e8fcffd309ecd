package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtils;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.manager.UserTagManager;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserTagListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserTagListResponse;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * UserTagListModel
 */
public class UserTagListModel extends AbstractListModel{

	private Context context;

	/*
	 * 标签的缓存相关信息
	 */
	private String cacheKey;
	
	/**
	 * Tags requested per page. It stays 10 until updatePageSize is called.
	 */
	private int pageSize = 10;

	private int type = 0;
	private long personId;

	public UserTagListModel(long personId, int type, Context context) {
		reset();

		this.personId = personId;
		items = new ArrayList();
		loading = false;
		this.type = type;
		this.context = context;
		this.cacheKey = CachePaths.getUserTagListPath(this.personId);
	}

	public void updatePageSize(Context context){
		if(context != null){
			// One tag per 50dp of screen height, e.g. a screen 600dp high gives 12. A null context
			// keeps the current value.
			pageSize = DisplayUtils.px2dp(context, DisplayUtils.getScreenHeight(context)) / 50;
		}
	}

	@Override
	protected int requestFirstPage() {
		firstRequestId = ProtocolManager.createRequestId();
		GetUserTagListRequest request = new GetUserTagListRequest();
		request.setPersonId(personId);
		request.setReqNum(pageSize);
		request.setType(type);
		ProtocolManager.getInstance().sendRequest(firstRequestId, request, this);
		return firstRequestId;
	}

    @Override
    protected int requestNextPage() {
        nextRequestId = ProtocolManager.createRequestId();
        // Passes the pageContext from the previous reply so the server continues after it.
        GetUserTagListRequest request = new GetUserTagListRequest(personId, pageSize, this.pageContext, type);
        ProtocolManager.getInstance().sendRequest(nextRequestId, request, this);
        return nextRequestId;
    }

	@Override
	protected int getErrCode(JceStruct response) {
		return response == null ? -862 : ((GetUserTagListResponse)response).errCode;
	}

	@Override
	protected String getPageContext(JceStruct response) {
		return response == null ? "" : ((GetUserTagListResponse)response).getPageContext();
	}

	@Override
	protected boolean hasMore(JceStruct response) {
		// True only when a reply exists and its isOver flag is false.
		return !(response == null || ((GetUserTagListResponse)response).getIsOver());
	}
    @Override
	protected ArrayList getItemList(JceStruct response, boolean isFirstPage) {
		return response == null ? null : ((GetUserTagListResponse)response).getUserTags();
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
			if (errCode != 0 || response == null) {
				// 无网络时首页读取缓存
				if (!NetworkUtils.isNetworkAvailable(context)) {
					if (isFirstPage) {
						// The cache is used only for the first page while offline. A cached list
						// replaces items and is reported as success.
						GetUserTagListResponse backupResponse = new GetUserTagListResponse();
						if (ProtocolPackage.readFromCache(backupResponse, cacheKey)) {
							if (backupResponse != null) {
								ArrayList itemList = getItemList(backupResponse, false);
								if (!itemList.isEmpty()) {
									items.clear();
									items.addAll(PersonalInterestTagsModel.removeDuplicateTags(itemList));
									UserTagManager.getInstance().markAddedByUser(items);
									// On a cache hit listeners are notified twice, here and again
									// below, both times with code 0. hasMore keeps its earlier
									// value.
									notifyResult(this, 0, isFirstPage, hasMore);
									errCode = 0;
								}
							}
						}
					}
				}
				// Transport failures always report hasMore as false.
				notifyResult(this, errCode, isFirstPage, false);
				firstRequestId = -1;
				return;
			}
	        pageContext = getPageContext(response);
	        hasMore = hasMore(response);
	        ArrayList itemList = getItemList(response, false); /* 是否追加还是类似新构造的List替换 */
	        if(itemList == null || itemList.size() == 0){
				// An empty page clears items, so listeners see an empty list even after a next
				// page.
				items.clear();
	            notifyResult(this, errCode, isFirstPage, hasMore);
	            return;
	        }
	        if(itemList.isEmpty()){
	            firstRequestId = -1;
	            return;
	        }

	        // Every page replaces items instead of appending, so only the latest page is held.
	        items.clear();
	        items.addAll(PersonalInterestTagsModel.removeDuplicateTags(itemList));
			UserTagManager.getInstance().markAddedByUser(items);
	        // Every successful page overwrites the cache, so after paging it holds the latest
	        // page, not the first.
	        CacheFileUtils.saveBytes(ProtocolPackage.jceStructToUTF8Byte(response), cacheKey);
	        notifyResult(this, errCode, isFirstPage, hasMore);
	        this.firstRequestId = -1;
	    }
	}
}
