package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;

import java.util.ArrayList;

/**
 * Paged list model: the first page (refreshData), the next page (getNextPageData, with the page
 * after it read ahead), hasNextPage and the request ids all come from BasePreGetNextPageModel.
 * This adds what the list models of this package use besides: the last response, the cache
 * switch, and the hooks around a load.
 */
public abstract class AbstractListModel extends BasePreGetNextPageModel {

	// the last response struct that arrived (null after a reply without a body)
	protected JceStruct response;
	// whether the model keeps its first page on disk
	protected boolean cacheEnabled = true;
	protected boolean loading = false;

	/**
	 * Called before the next page is asked for.
	 */
	public void prepareLoad() {
	}

	@Override
	public void getNextPageData() {
		prepareLoad();
		super.getNextPageData();
	}

	/**
	 * A pull-down asks for the newer items through the next-page request.
	 */
	protected int sendPullDownRequest() {
		return sendGetNextPageRequest();
	}

	/**
	 * Called with each page that was appended to the list.
	 */
	protected void onNextPageLoaded(ArrayList list) {
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
		this.response = response;
		super.onProtocolRequestFinish(requestId, errCode, request, response);
	}
}
