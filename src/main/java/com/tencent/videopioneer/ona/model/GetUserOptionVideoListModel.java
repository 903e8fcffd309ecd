/*
 * Loads a user's option video groups of one list type and pages through them via the base model,
 * with mType sent as dataType; the class exposes two type constants, 1 and 2. loadData runs on a
 * TempThreadManager worker: it first reports items already held to the UI, then asks for a fresh
 * first page. The reply hooks decode GetOptionVideoListResponse. The result-list hook records
 * totalCount and, for a first page, writes the serialized reply to a cache file.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FileUtil;

import java.util.ArrayList;

public class GetUserOptionVideoListModel extends BasePreGetNextPageModel<VideoGroup> {
	public static final int USER_SAVE_VIDEO_LIST_TYPE = 1;
	public static final int USER_RECOMMEND_VIDEO_LIST_TYPE = 2;

	private int mPageSize = 0;
	private GetOptionVideoListResponse mOptionVideoListResponse;
	private long mTotalNum;
	private int mType;
	private boolean mIsNeedFileCache = true;
	private Long mPersonId;
	
	private String cacheFilePath = null;

	public GetUserOptionVideoListModel(Long personId, int type) {
		super();
		this.mType = type;
		this.mPersonId = personId;
		// mPageSize is still 0 here, so every instance derives its cache path from page size 0.
		cacheFilePath = ModelConst.getUserOptionVideoListCachePath(mPageSize);
	}

	public GetOptionVideoListResponse getOptionVideoListResponse() {
		return mOptionVideoListResponse;
	}

	public long getTotalNum() {
		return mTotalNum;
	}

	public int getIndexNum() {
		return mType;
	}
	
	public void loadData() {
		TempThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Items already held are announced first as a successful first page (code 0) with
				// the current mHasNextPage, before the network refresh below is started.
				if(mDataList.size() > 0){
					sendMessageToUI(GetUserOptionVideoListModel.this, 0, true, mHasNextPage);
				} 
				refreshDataFromNetWork();
			}
		});
	}

	@Override
	protected int sendRefreshDataRequest() {

		GetOptionVideoListRequest request = new GetOptionVideoListRequest();
		request.personId = this.mPersonId;
		request.dataType = this.mType;
		
		// No in-flight check is made here, so each call sends a new request and overwrites
		// nRefreshNetWorkRequest.
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest,
				request, this);
		return nRefreshNetWorkRequest;
	}

	@Override
	protected int sendGetNextPageRequest() {

		GetOptionVideoListRequest request = new GetOptionVideoListRequest();
		request.personId = this.mPersonId;
		request.dataType = this.mType;
		request.pageContext = mPageContext;

		// A new request id is made on every call and handed back to the caller.
		int nextPageRequestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nextPageRequestId,
				request, this);
		return nextPageRequestId;
	}

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {

		if (response == null) {
			return -862;
		}
		GetOptionVideoListResponse listResponse = (GetOptionVideoListResponse) response;
		// A nonzero errCode is returned as the result, e.g. errCode 3 yields 3. Nothing is cached
		// in this method.
		return (listResponse.errCode == 0 && listResponse.videoGroups != null) ? 0
				: listResponse.errCode;
	}

	@Override
	protected String getPageContextFromResponse(JceStruct response) {
		// This hook and the next both cache their argument, so mOptionVideoListResponse tracks the
		// last reply seen; a null reply yields an empty context here and false below.
		mOptionVideoListResponse = (GetOptionVideoListResponse) response;
		return mOptionVideoListResponse == null ? "" : mOptionVideoListResponse.pageContext;
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct response) {

		mOptionVideoListResponse = (GetOptionVideoListResponse) response;
		return mOptionVideoListResponse == null ? false : mOptionVideoListResponse.hasNextPage;
	}

	@Override
	protected ArrayList<VideoGroup> getResponseResultList(JceStruct response,
			boolean isFirstPageRequest) {

		if (response == null) {
			return null;
		} 
		GetOptionVideoListResponse listResponse = (GetOptionVideoListResponse) response;
		// mTotalNum is updated for every non-null reply, first page or not.
		mTotalNum = listResponse.totalCount;
		
		// Only first pages are cached: the whole reply, including pageContext and hasNextPage, is
		// serialized with jceStructToUTF8Byte and written to cacheFilePath.
		if(isFirstPageRequest){
			byte[] data = ProtocolPackage.jceStructToUTF8Byte(listResponse);
			FileUtil.write2File(data, cacheFilePath);
		}
		return listResponse.videoGroups;
	}

	

}
