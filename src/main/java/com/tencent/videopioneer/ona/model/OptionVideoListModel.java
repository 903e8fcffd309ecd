package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtils;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;

import java.util.ArrayList;

/**
 * Pages a person's option videos for one dataType. Transport-successful responses are written to a
 * cache file, which is read back when the first page fails without a network connection.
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
		// The key depends only on dataType, so different persons with the same dataType share one
		// cache file.
		cacheKey = CachePaths.getUserOptionVideoListPath(this.dataType);
	}

	public int getDataType() {
		return dataType;
	}

	@Override
	protected int requestFirstPage() {
		// While a first page is pending, returns its id instead of sending another request.
		if (firstPageRequestId != -1) {
			return firstPageRequestId;
		}

		firstPageRequestId = ProtocolManager.createRequestId();

		GetOptionVideoListRequest request = new GetOptionVideoListRequest();

		request.personId = personId;
		request.dataType = dataType;

		ProtocolManager.getInstance().sendRequest(firstPageRequestId, request, this);
		return firstPageRequestId;
	}

	@Override
	public int requestNextPage() {
		// Sends nothing while a first page is pending; -1 means no request.
		if (firstPageRequestId != -1) {
			return -1;
		}

		GetOptionVideoListRequest request = new GetOptionVideoListRequest();
		request.personId = personId;
		request.dataType = dataType;
		request.pageContext = pageContext;

		nextPageRequestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nextPageRequestId, request, this);

		return nextPageRequestId;
	}
	
	/*(non-Javadoc)
	 * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseErrorCode(com.qq.taf.jce.JceStruct)
	 */
	@Override
	protected int parseErrorCode(JceStruct resp) {
		if (resp == null){
			return -862;
		}else {
			// Also stores response and totalCount. parsePageContext and parseHasNext read this
			// stored response, so one of the parse methods that sets it must run first for the
			// same resp.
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
	protected String parsePageContext(JceStruct resp) {
		return resp == null ? "" : response.pageContext;
	}

	@Override
	protected boolean parseHasNext(JceStruct resp) {
		if (resp == null){
			return false;
		}else {
			hasNextPage = response.hasNextPage;
			return response.hasNextPage;
		}
	}

	@Override
	protected ArrayList parseItems(JceStruct resp, boolean hasNext) {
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
		if (reqId == firstPageRequestId) {
			isFirstPage = true;
			firstPageRequestId = -1;
		} else {
			nextPageRequestId = -1;
		}

		if (errCode == 0 && resp != null) {
			response = (GetOptionVideoListResponse) resp;
			errCode = response.errCode;
			hasNextPage = parseHasNext(resp);
			pageContext = response.pageContext;
			
			// Overwritten on every transport success, whatever the server errCode and including
			// next pages, so the cache holds the latest page received.
			byte[] buffer = ProtocolPackage.jceStructToUTF8Byte(resp);
 			CacheFileUtils.writeToFile(buffer, cacheKey);
 			notifyDataChanged(this, errCode, isFirstPage, hasNextPage);	

		} else {
			//如果网络没有连接且是第一页则展示缓存数据
			if(!NetworkUtils.isNetworkAvailable(context) && isFirstPage){
 				GetOptionVideoListResponse localResponse = new GetOptionVideoListResponse();
 				boolean result = ProtocolPackage.readFromCache(localResponse, cacheKey);
				if(result && localResponse!=null){
 					response = localResponse;
 					// Reporting 0 tells listeners to read the cached data through getResponse.
 					errCode = 0;
				}
			}
			// Always reported as a first page with no more pages, even when a next page failed.
			notifyDataChanged(this, errCode, true, false);
		}
	}
}
