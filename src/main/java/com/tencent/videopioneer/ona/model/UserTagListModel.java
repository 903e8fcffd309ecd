/*
 * Loads a person's tag list page by page, using the server's page context and end flag, and caches
 * the last good reply in a file keyed by personId. Replies are told apart by the stored refresh
 * id. A successful reply replaces mDataList with its tags after duplicates are removed, has
 * UserTagManager mark them, saves the whole reply and notifies the UI. On failure without network,
 * a first-page reply falls back to the cached tags.
 */
package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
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
	 * Tags asked for per request; 10 until updatePageSize is called.
	 */
	private int pageSize = 10;

	/**
	 * Passed through unchanged as the request type.
	 */
	private int type = 0;
	private long personId;

	public UserTagListModel(long personId, int type, Context context) {
		clearData();

		this.personId = personId;
		mDataList = new ArrayList();
		loading = false;
		this.type = type;
		this.context = context;
		// Depends only on personId, so every type and page of the same person shares one cache
		// file.
		this.cacheKey = CachePaths.getUserTagListPath(this.personId);
	}

	public void updatePageSize(Context context){
		if(context != null){
			// Screen height in dp divided by 50, in whole numbers; for example 800 dp gives 16
			// tags per request.
			pageSize = DisplayUtils.px2dp(context, DisplayUtils.getScreenHeight(context)) / 50;
		}
	}

	@Override
	protected int sendRefreshDataRequest() {
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		// A refresh carries no page context, so the server starts from the first page.
		GetUserTagListRequest request = new GetUserTagListRequest();
		request.setPersonId(personId);
		request.setReqNum(pageSize);
		request.setType(type);
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		return nRefreshNetWorkRequest;
	}

    @Override
    protected int sendGetNextPageRequest() {
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        // Passes the page context saved from the previous reply so the server continues from
        // there.
        GetUserTagListRequest request = new GetUserTagListRequest(personId, pageSize, this.mPageContext, type);
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {
		// A null reply gives -862; otherwise the server's errCode.
		return response == null ? -862 : ((GetUserTagListResponse)response).errCode;
	}

	@Override
	protected String getPageContextFromResponse(JceStruct response) {
		return response == null ? "" : ((GetUserTagListResponse)response).getPageContext();
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct response) {
		// A next page exists only when there is a reply and it is not marked over.
		return !(response == null || ((GetUserTagListResponse)response).getIsOver());
	}
    @Override
	protected ArrayList getResponseResultList(JceStruct response, boolean isFirstPage) {
		return response == null ? null : ((GetUserTagListResponse)response).getUserTags();
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
	    synchronized (this) {
	        boolean isFirstPage = false;
	        // Any reply whose id is not the current refresh id is treated as a next page.
	        if(requestId == nRefreshNetWorkRequest){
	            nRefreshNetWorkRequest = -1;
	            isFirstPage = true;
	        }else{
	            nNextPageNetWorkRequest = -1;
	        }
			if (errCode != 0 || response == null) {
				// 无网络时首页读取缓存
				if (!NetworkUtil.isNetworkAvailable(context)) {
					if (isFirstPage) {
						GetUserTagListResponse backupResponse = new GetUserTagListResponse();
						if (ProtocolPackage.readFromCache(backupResponse, cacheKey)) {
							if (backupResponse != null) {
								ArrayList itemList = getResponseResultList(backupResponse, false);
								if (!itemList.isEmpty()) {
									mDataList.clear();
									mDataList.addAll(PersonalInterestTagsModel.removeDuplicateTags(itemList));
									// Cached tags get the same de-duplication and marking as fresh
									// ones.
									UserTagManager.getInstance().markAddedByUser(mDataList);
									sendMessageToUI(this, 0, isFirstPage, mHasNextPage);
									// When the cache filled the list, the UI is notified with 0
									// above and again with 0 below.
									errCode = 0;
								}
							}
						}
					}
				}
				sendMessageToUI(this, errCode, isFirstPage, false);
				nRefreshNetWorkRequest = -1;
				return;
			}
	        mPageContext = getPageContextFromResponse(response);
	        mHasNextPage = getHasNextPageFromResponse(response);
	        ArrayList itemList = getResponseResultList(response, false); /* 是否追加还是类似新构造的List替换 */
	        if(itemList == null || itemList.size() == 0){
				// An empty or missing list clears the items held, on any page, and is reported
				// with the transport errCode.
				mDataList.clear();
	            sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
	            return;
	        }
	        if(itemList.isEmpty()){
	            nRefreshNetWorkRequest = -1;
	            return;
	        }

	        // Each successful reply, first page or not, replaces the list instead of adding to it.
	        mDataList.clear();
	        mDataList.addAll(PersonalInterestTagsModel.removeDuplicateTags(itemList));
			UserTagManager.getInstance().markAddedByUser(mDataList);
	        // The whole reply is saved, so the cache holds the most recent good page, not only the
	        // first.
	        CacheFileUtils.saveBytes(ProtocolPackage.jceStructToUTF8Byte(response), cacheKey);
	        sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
	        this.nRefreshNetWorkRequest = -1;
	    }
	}
}
