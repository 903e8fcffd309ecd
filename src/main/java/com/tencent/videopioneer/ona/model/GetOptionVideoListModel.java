/*
 * Pages through one person's option video groups from the server, sending the fragment page index
 * as the request's dataType. The base paging model drives the flow: sendRefreshDataRequest and
 * sendGetNextPageRequest send a GetOptionVideoListRequest through ProtocolManager with this model
 * as listener. The response hooks then pull the status, page context, next-page flag and
 * VideoGroup list out of the reply. checkResponseIsSuccess caches the reply in
 * mOptionVideoListResponse, and the page-context and next-page hooks read that cache rather than
 * their argument, so it must run first for each reply.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup;

import java.util.ArrayList;

public class GetOptionVideoListModel extends BasePreGetNextPageModel<VideoGroup> {

	private static final String TAG = "GetOptionVideoListModel";
	private GetOptionVideoListResponse mOptionVideoListResponse;
	
	private long mPersonId;
	private int mFragmentPageIndex;
	/**
	 * Holds totalCount from the latest reply passed to checkResponseIsSuccess, and stays 0 until
	 * one arrives.
	 */
	private long totalNum = 0;

	public GetOptionVideoListModel(long personId, int fragmentPageIndex) {
		super();
		this.mPersonId = personId;
		this.mFragmentPageIndex = fragmentPageIndex;
	}
	public GetOptionVideoListResponse getOptionVideoListResponse() {
		return mOptionVideoListResponse;
	}
	public long getTotalNum() {
		return totalNum;
	}
	
	public int getIndexNum(){
		return mFragmentPageIndex;
	}

	@Override
	protected int sendRefreshDataRequest() {

		// While a refresh id other than -1 is stored, this returns that id without sending again,
		// so repeated refresh calls share one request.
		if (nRefreshNetWorkRequest != -1) {
			return nRefreshNetWorkRequest;
		}

		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		GetOptionVideoListRequest request = new GetOptionVideoListRequest();
		request.personId = mPersonId;
		request.dataType = this.mFragmentPageIndex;
	
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest,request, this);
		return nRefreshNetWorkRequest;
	}

	@Override
	public int sendGetNextPageRequest() {

		// An empty page context means no further page can be asked for, so -1 is returned and
		// nothing is sent.
		if (this.mPageContext.equals("")) {
			return -1;
		}

		GetOptionVideoListRequest request = new GetOptionVideoListRequest();
		request.personId = mPersonId;
		request.dataType = this.mFragmentPageIndex;
		request.pageContext = mPageContext;
		
		nNextPageNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);

		return nNextPageNetWorkRequest;
	}

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {

		if (response == null) {
			return -862;
		}
		// The reply and totalNum are cached before the status check, so they change even when the
		// reply carries an error code.
		mOptionVideoListResponse = (GetOptionVideoListResponse) response;
		
		this.totalNum = mOptionVideoListResponse.totalCount;
		// A nonzero errCode is passed through as the result, e.g. errCode 3 yields 3.
		return (mOptionVideoListResponse.errCode == 0 && mOptionVideoListResponse .videoGroups != null) ? 0
				: mOptionVideoListResponse.errCode;
	}

	@Override
	protected String getPageContextFromResponse(JceStruct response) {
		if (response == null) {
			return "";
		}

		// Reads the reply cached by checkResponseIsSuccess, not the argument.
		return mOptionVideoListResponse.pageContext;
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct response) {
		if (response == null) {
			return false;
		}

		return mOptionVideoListResponse.hasNextPage;
	}

	@Override
	protected ArrayList<VideoGroup> getResponseResultList(JceStruct response,
			boolean isFirstPageRequest) {
		if (response == null) {
			return null;
		}

		mOptionVideoListResponse = (GetOptionVideoListResponse) response;

		return mOptionVideoListResponse.videoGroups;
	}
}
