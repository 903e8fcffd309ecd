/*
 * Implements the AbstractListModel hooks for a person's video groups of one dataType. The refresh
 * and next-page senders create request ids, and onProtocolRequestFinish tells replies apart by
 * comparing their id with the refresh id. The parse helpers also set the response and mHasNextPage
 * fields, and getPageContextFromResponse reads the stored response field rather than its argument.
 * The cache key comes from dataType alone through CachePaths.
 */
package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;

import java.util.ArrayList;

/**
 * Pages a person's option videos for one dataType. Successful first pages are written to a cache
 * file, which is read back when the first page fails without a network connection.
 */
public class OptionVideoListModel extends AbstractListModel {

	private long personId;
	private int dataType;

	private GetOptionVideoListResponse response;
	private long totalCount = 0; // the total videos count in server.
	private String cacheKey; // 缓存数据的key
	
	/**
	 * Android 系统上下文
	 */
	private Context context;

	public GetOptionVideoListResponse getResponse() {
		return response;
	}

	public OptionVideoListModel(long personId, int dataType ,Context context) {
		this.personId = personId;
		this.dataType = dataType;
		this.context = context;
		cacheKey = CachePaths.getUserOptionVideoListPath(this.dataType);
	}

	public int getDataType() {
		return dataType;
	}

	@Override
	protected int sendRefreshDataRequest() {
		// A refresh already in flight is not sent again; its id is returned instead.
		if (nRefreshNetWorkRequest != -1) {
			return nRefreshNetWorkRequest;
		}

		nRefreshNetWorkRequest = ProtocolManager.createRequestId();

		GetOptionVideoListRequest request = new GetOptionVideoListRequest();

		request.personId = personId;
		request.dataType = dataType;

		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		return nRefreshNetWorkRequest;
	}

	@Override
	public int sendGetNextPageRequest() {
		// No next page is sent while a refresh is pending, and -1 is returned in that case.
		if (nRefreshNetWorkRequest != -1) {
			return -1;
		}

		GetOptionVideoListRequest request = new GetOptionVideoListRequest();
		request.personId = personId;
		request.dataType = dataType;
		// mPageContext holds the context from the last reply whose transport code was 0.
		request.pageContext = mPageContext;

		nNextPageNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);

		return nNextPageNetWorkRequest;
	}
	
	/*(non-Javadoc)
	 * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseErrorCode(com.qq.taf.jce.JceStruct)
	 */
	@Override
	protected int checkResponseIsSuccess(JceStruct resp) {
		if (resp == null){
			return -862;
		}else {
			// Also stores the response and its totalCount as it checks the result.
			response = (GetOptionVideoListResponse) resp;
			totalCount = response.totalCount;

			if (response.errCode == 0 && response.videoGroups !=null){
				return 0;
			}else {
				return  response.errCode;
			}
		}
	}

	@Override
	protected String getPageContextFromResponse(JceStruct resp) {
		// Reads the response field set by an earlier helper call, not resp.
		return resp == null ? "" : response.pageContext;
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct resp) {
		if (resp == null){
			return false;
		}else {
			// Sets mHasNextPage as well as returning it.
			mHasNextPage = response.hasNextPage;
			return response.hasNextPage;
		}
	}

	@Override
	protected ArrayList getResponseResultList(JceStruct resp, boolean hasNext) {
		if (resp == null)
			return null;
		
		response = (GetOptionVideoListResponse) resp;
		
		return response.videoGroups;
	}

	@Override
	public void onProtocolRequestFinish(int reqId, int errCode, JceStruct req,
			JceStruct resp) {
		// 请求ID
		boolean isFirstPage = false;
		if (reqId == nRefreshNetWorkRequest) {
			isFirstPage = true;
			nRefreshNetWorkRequest = -1;
		} else {
			nNextPageNetWorkRequest = -1;
		}

		if (errCode == 0 && resp != null) {
			response = (GetOptionVideoListResponse) resp;
			// The server's errCode replaces the transport code of 0, so a server error skips the
			// cache write and is passed to the UI.
			errCode = response.errCode;
			mHasNextPage = getHasNextPageFromResponse(resp);
			mPageContext = response.pageContext;
			
			// Overwritten only by a first page that the server reports as successful, so the cache
			// holds the latest successful first page.
			if (errCode == 0 && isFirstPage) {
				// The whole reply is serialized to bytes and written under cacheKey.
				byte[] buffer = ProtocolPackage.jceStructToUTF8Byte(resp);
 				CacheFileUtils.writeToFile(buffer, cacheKey);
			}
 			sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);	

		} else {
			//如果网络没有连接且是第一页则展示缓存数据
			if(!NetworkUtil.isNetworkAvailable(context) && isFirstPage){
 				// The cache is read only for a failed first page while offline; if reading fails,
 				// the original error code is kept.
 				GetOptionVideoListResponse cachedResponse = new GetOptionVideoListResponse();
 				boolean result = ProtocolPackage.readFromCache(cachedResponse, cacheKey);
				if(result && cachedResponse!=null){
 					response = cachedResponse;
 					// A cached first page is reported as success; response then holds the cached
 					// data, while mPageContext and mHasNextPage keep their earlier values.
 					errCode = 0;
				}
			}
			// A failed first page is reported with no more pages; a failed next page keeps the paging state.
			sendMessageToUI(this, errCode, isFirstPage, isFirstPage ? false : mHasNextPage);
		}
	}
}
