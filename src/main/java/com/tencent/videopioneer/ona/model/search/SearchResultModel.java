/*
 * Runs a paged search for a keyword and filter value within one channel, on top of
 * BasePreGetNextPageModel. loadData checks its input, shows the held results when keyword and
 * filter are unchanged, and then always refreshes. The first-page request builder fixes the filter
 * value that later next-page requests reuse. Each successful reply may update the filter shown to
 * the user and the search session sent with every following request.
 */
package com.tencent.videopioneer.ona.model.search;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.onaview.ONAViewTools;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.SearchRequest;
import com.tencent.videopioneer.ona.protocol.jce.SearchResponse;
import com.tencent.videopioneer.ona.protocol.jce.VideoFilter;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultModel extends BasePreGetNextPageModel<ONAViewTools.ItemHolder>
{
	private String mFilterValue;
	private String  mChannelId;//频道ID
	private String mKeyWord;//需要搜索的关键字
	/**
	 * Sent with every request and replaced by each successful reply that carries a session, so all
	 * pages of one search share it.
	 */
	private String mSearchSession = "";

	private VideoFilter mFilter = null;
	/**
	 * Non-null only while refreshData runs; sendRefreshDataRequest copies it into mFilterValue.
	 */
	private String mRequestfilterValue = null;
	
	/**
	 * The same map is handed to ONAViewTools.processResponse for every page of results.
	 */
	private HashMap<String, String> mGroupIdMap = new HashMap<String, String>();// 存储groupID
	
	public SearchResultModel(String channelId)
	{
		mChannelId = channelId;
	}

	public void loadData(String strKeyWord, String filterValue)
	{
		// With both missing there is nothing to search: the UI gets -802 and no request is sent.
		if(strKeyWord == null && filterValue == null)
		{
			sendMessageToUI(this, -802, true, false );
			return;
		}
		
		if(strKeyWord == null)
		{
			strKeyWord = "";
		}

		synchronized (this)
		{
			// A null filterValue counts as empty, matching how refreshData stores it; for example,
			// calling loadData("a", null) twice shows the held items on the second call and still
			// refreshes.
			if(strKeyWord.equals(mKeyWord) &&
					((filterValue == null ? "" : filterValue).equals(mFilterValue))
					&& !Utils.isEmpty(mDataList))//关键字、过滤器都相等，且数据不为空，可以直接显示缓存数据
			{
					sendMessageToUI(SearchResultModel.this, 0, true, mHasNextPage);
			}
			mKeyWord = strKeyWord;
			
			refreshData(filterValue);
		}
	}

	public void refreshData(String filterValue)
	{
		synchronized (this)
		{
			QQLiveLog.i("SearchResultModel", "refreshData:"+filterValue+",mf:"+mFilterValue);
			this.mRequestfilterValue = (filterValue == null ? "" : filterValue);
			
			//从网络获取数据
			refreshDataFromNetWork();
			// Cleared so that a later sendRefreshDataRequest outside refreshData sets mFilterValue
			// to null rather than to an old value.
			mRequestfilterValue = null;//数据请求发起后置null
		}
	}
	
	public VideoFilter getFilter() {
		return mFilter;
	}
	
	@Override
	protected int sendRefreshDataRequest() 
	{
		// Only this first-page request changes the filter value; next-page requests keep sending
		// it, so all pages stay on one filter.
		mFilterValue = mRequestfilterValue;
		SearchRequest request = new SearchRequest();//协议第一页
		request.keyWord = mKeyWord;
		request.channelId = mChannelId;
		request.filterValue = mFilterValue;
		request.searchSession = mSearchSession;
		
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, SearchResultModel.this);
		return nRefreshNetWorkRequest;
	}
	
	@Override
	protected int sendGetNextPageRequest()
	{
		SearchRequest request = new SearchRequest();
		request.keyWord = mKeyWord;
		request.channelId = mChannelId;
		request.filterValue = mFilterValue;
		request.searchSession = mSearchSession;
		request.pageContext = mPageContext;
		
		nNextPageNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, SearchResultModel.this);
		return nNextPageNetWorkRequest;
	}
	
	@Override
	protected int checkResponseIsSuccess(JceStruct jceStruct) {
		// A missing body becomes -862; otherwise the server's errCode is returned unchanged.
		if(jceStruct == null)
		{
			return -862;
		}
		
		int errCode = 0;
		SearchResponse dataResponse = (SearchResponse) jceStruct;
		errCode = dataResponse.errCode;
		if(dataResponse.errCode != 0 || dataResponse.uiData == null)
		{
			return dataResponse.errCode;
		}
		return errCode;
	}
	
	@Override
	protected String getPageContextFromResponse(JceStruct jceStruct) {
		if(jceStruct == null)
		{
			return "";
		}
		SearchResponse dataResponse = (SearchResponse) jceStruct;
		return dataResponse.pageContext;
	}
	
	@Override
	protected boolean getHasNextPageFromResponse(JceStruct jceStruct) {
		if(jceStruct == null)
		{
			return false;
		}
		SearchResponse dataResponse = (SearchResponse) jceStruct;
		return dataResponse.isHaveNextPage;
	}
	
	@Override
	protected ArrayList<ONAViewTools.ItemHolder> getResponseResultList(JceStruct jceStruct, boolean isFirstPageRequest)
	{
		if(jceStruct == null)
		{
			return null;
		}
		SearchResponse dataResponse = (SearchResponse) jceStruct;
		// Reads uiData, so an empty page and a null uiData both pass through processResponse.
		return ONAViewTools.processResponse(dataResponse.uiData, mGroupIdMap, false);
	}
	
	@Override
	protected void onLoadSuccessProcessData(JceStruct jceStruct, boolean isFirstPageRequest, int errCode)
	{
		SearchResponse dataResponse = (SearchResponse) jceStruct;
		if(dataResponse != null && dataResponse.errCode == 0)
		{
			// A reply without a filter or session keeps the previous values, so one such page
			// neither drops the filter shown nor the session sent.
			if(dataResponse.filter != null) {
				mFilter = dataResponse.filter;
			}
			
			if(dataResponse.searchSession != null)
			{
				mSearchSession = dataResponse.searchSession;
			}
		}
		
		super.onLoadSuccessProcessData(jceStruct, isFirstPageRequest, errCode);
	}
}
