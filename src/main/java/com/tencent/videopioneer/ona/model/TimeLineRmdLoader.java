/*
 * Loads the recommended-video timeline for one tab, merging network pages and a disk cache into
 * AbstractListModel's list. Requests go out with the direction held in loadDirection. Only
 * pull-down responses with items are written back to the cache file at cacheKey. Responses whose
 * ids are in pendingRequestIds also update the refresh interval, the pop count and the discover
 * data. CacheLoadTask reads and writes the package-private fields directly, so they are state
 * shared by the two classes.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.location.LocationProvider;
import com.tencent.videopioneer.ona.adapter.ItemWrapper;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.utils.ProtocolDataConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public class TimeLineRmdLoader extends AbstractListModel {
	public static int firstPageSize = 20;
	public static int tabPageSize = 4;
	/**
	 * These values are sent as UpOrDown. PULL_UP and TAB_FEED share the value 1.
	 */
	public static int PULL_UP=1; 
	public static int PULL_DOWN=2;
	public static int TAB_FEED=1;
	public static int TAB_NEARBY = 2;
	/**
	 * Each instance has its own flag. Constructing the loader sets it to true, and the next
	 * request from this instance clears it.
	 */
	private boolean firstLoad = true;
	
	/**
	 * Read by CacheLoadTask. cacheKey holds the path resolved by CachePaths, not the key the
	 * caller passed.
	 */
	boolean cacheEnabled = true;
	String cacheKey = null;
	
	/**
	 * fromCache is set when the list was filled from disk. cachedApplied is set once initial data
	 * has been applied, so the first-apply step in onLoadSuccessProcessData runs at most once.
	 */
	boolean fromCache = false;
	boolean cachedApplied = false;
	private int reqSeq = 1;
	private int tab;
	private int itemCount;
	public int loadedSize;
	
	/**
	 * Milliseconds. It stays at 5 minutes until a tracked response supplies a positive interval.
	 */
	private int refreshInterval = 5*60000;
	private int popNum = 6;
	
	int loadDirection;
	
	/**
	 * Taken from the latest tracked response or from the cache; -1 until then.
	 */
	int discoverPos = -1;
	HashMap discover = new HashMap();
	
	/**
	 * Ids sent by sendGetNextPageRequest. Only responses to these ids update the interval, pop
	 * count and discover data.
	 */
	private HashSet pendingRequestIds = new HashSet();
	
	/**
	 * pageSize is not stored; the sizes sent depend on the tab and on firstLoad.
	 */
	public TimeLineRmdLoader(int tab,int pageSize,String cacheKey){
		super();
		this.tab=tab;
		this.cacheKey = CachePaths.getTimeLineRmdListPath(cacheKey);
		firstLoad = true;
	}
	
	public void loadFromCacheAsync() {
		TempThreadManager.getInstance().execute(new CacheLoadTask(this));
	}
	
	
	@Override
	public void prepareLoad() {
		super.prepareLoad();
		loadDirection = PULL_UP;
	}
	
	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct responseStruct) {
		if(errorCode==0 && pendingRequestIds.contains(requestId)){
			TimeLineRmdListResponse response = (TimeLineRmdListResponse) responseStruct;
			if(mDataList!=null&&mDataList.size()>0&&response.itemList!=null&&response.itemList.size()>0){
			}
			// iInterval is in seconds, so 30 gives 30000 ms. A value of 0 or less falls back to
			// 300000 ms. An iPopNum of 0 or less falls back to 6.
			refreshInterval = response.iInterval <= 0 ? 5 * 60000
					: response.iInterval * 1000;
			popNum = response.iPopNum <= 0 ? 6 : response.iPopNum;
			discoverPos = response.discoverPos;
			discover = (HashMap) response.discover;
		}
		// The base class handles every response, tracked or not, after the fields above are
		// updated.
		super.onProtocolRequestFinish(requestId, errorCode, request, responseStruct);
	}
	
	/**
	 * Skips null input, and input whose elements are all already in the list, so a repeated batch
	 * is not added twice; a partly new batch is added whole. A pull-down appends; any other
	 * direction prepends.
	 */
	void appendItems(Collection additional){
		if(additional==null||mDataList.containsAll(additional))
			return;
		
		if(loadDirection==PULL_DOWN){
			mDataList.addAll(additional);
		}else{
			mDataList.addAll(0,additional);
		}
	}
	
	@Override
	public void refreshData(){
		// Synchronized so two callers cannot both see no pending request and send two pull-downs.
		synchronized(this){
			if(nNextPageNetWorkRequest==-1){
				loadDirection = PULL_DOWN;
				nNextPageNetWorkRequest = sendPullDownRequest();
			}
		}
	}
	
	@Override
	protected int sendRefreshDataRequest() {
		// An empty pull-down context means there is no anchor, so the method returns -1 without
		// sending. The nearby tab asks for 4 items and other tabs for 6.
		if(mPullDownPageContext.equals(""))
			return -1;
		TimeLineRmdListRequest rmdListRequest = new TimeLineRmdListRequest();
		if(tab==TAB_NEARBY){
			rmdListRequest.pageSize = 4;
		}else{
			rmdListRequest.pageSize = 6;
		}
		rmdListRequest.pageContext = mPullDownPageContext;
		rmdListRequest.tab = tab;
		rmdListRequest.UpOrDown = PULL_UP;
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest,
				rmdListRequest, this);
		return nRefreshNetWorkRequest;
	}

	@Override
	protected int sendGetNextPageRequest() {
		TimeLineRmdListRequest request = new TimeLineRmdListRequest();
		request.pageContext = mPullUpPageContext;
		request.tab = tab;
		request.UpOrDown = loadDirection;
		double latitude = LocationProvider.getInstance(QQLiveApplication.appContext).getLatitude ();
		double longitude = LocationProvider.getInstance(QQLiveApplication.appContext).getLongitude () ;
		request.latitude = latitude;
		request.longitude = longitude;
		
		// iReqSeq is 1 only on this loader's first request. The nearby tab always asks for 4
		// items; other tabs ask for 20 on the first request and 6 after that.
		if(tab == TAB_NEARBY){
			request.pageSize = 4;
			if(firstLoad){
				firstLoad = false;
				request.setIReqSeq(1);
			}else{
				request.setIReqSeq(0);
			}
		}else{
			if(firstLoad){
				firstLoad = false;
				request.pageSize = 20;
				request.setIReqSeq(1);
			}else{
				request.pageSize = 6;
				request.setIReqSeq(0);
			}
		}
		
		 if (reqSeq == 1) {
	        	reqSeq = 0;
	        }
		
		nNextPageNetWorkRequest = ProtocolManager.createRequestId();
		
		// Recorded so that onProtocolRequestFinish applies this response's interval and discover
		// data.
		pendingRequestIds.add(nNextPageNetWorkRequest);
		
		ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
		return nNextPageNetWorkRequest;
	}

	@Override
	protected int checkResponseIsSuccess(JceStruct data) {
		// -862 marks a missing response. An errCode of 0 gives 0 whether or not itemList is null.
		if (data == null) {
			return -862;
		} else {
			TimeLineRmdListResponse response = (TimeLineRmdListResponse) data;
			if (response.errCode == 0) {
				if (response.itemList == null) {
					return response.errCode;
				} else {
					return 0;
				}
			} else {
				return response.errCode;
			}
		}
	}

	@Override
	protected String getPageContextFromResponse(JceStruct data) {
		if (data == null) {
			return "";
		} else {
			TimeLineRmdListResponse response = (TimeLineRmdListResponse) data;
			return response.pageContext;
		}
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct data) {
		// Always true; the end of paging is not read from the response.
		return true;
	}

	@Override
	protected void getPullDownPageContext(ArrayList items) {
		if(items==null||items.size()<=0)
			mPullDownPageContext = "";
		else{
			int i =items.size()- 1;
			for (; i >= 0; i--) {
				ItemWrapper wrapper = (ItemWrapper) items.get(i);
				if (wrapper.data instanceof RmdVideoItem) {
					RmdVideoItem item = (RmdVideoItem) wrapper.data;
					mPullDownPageContext = item.pageContext;
					break;
				}
			}
			if(i<0) mPullDownPageContext ="";
		}
	}
	
	@Override
	protected void getPullUpPageContext(ArrayList items) {
		if (items == null || items.size() <= 0) {
			mPullUpPageContext = "";
		}
		else {
			itemCount = 0;
			boolean visited = false;
			int i = 0;
			for (; i < items.size(); i++) {
				ItemWrapper wrapper = (ItemWrapper) items.get(i);
				if (wrapper.data instanceof RmdVideoItem) {
					RmdVideoItem item = (RmdVideoItem) wrapper.data;
					if(!visited) {
						mPullUpPageContext = item.id;
						visited = true;
					}
					itemCount++;
				}
			}
			if (!visited)
				mPullUpPageContext = "";
		}
		
	}

	@Override
	protected ArrayList getResponseResultList(JceStruct data, boolean firstPage) {
		if (data == null) {
			return null;
		} else {
			ArrayList wrappers = ProtocolDataConverter
					.toItemList((TimeLineRmdListResponse) data);
			// loadedSize keeps the size of the latest pull-down batch only.
			if (loadDirection == PULL_DOWN) {
				loadedSize = wrappers.size();
			}
			return wrappers;
		}
	}
	
	@Override
	protected void onLoadSuccessProcessData(JceStruct data, boolean firstPage, int errCode) {
		// this.response is the base class's field, read after the base class has processed the
		// data.
		super.onLoadSuccessProcessData(data, firstPage, errCode);
		if(cacheEnabled){
			
			TimeLineRmdListResponse response = (TimeLineRmdListResponse)this.response;
			
			// Passing mDataList to appendItems adds nothing, because a list contains all of its
			// own items; in effect the step only sets cachedApplied.
			if(!cachedApplied && !fromCache){
				if(mDataList!=null&&mDataList.size()>0){
					cachedApplied = true;
					appendItems(mDataList);
				}
			}
			
			// Only pull-down responses with items overwrite the cache, which CacheLoadTask later
			// restores.
			if(response!=null&&response.itemList!=null&&!response.itemList.isEmpty()&&loadDirection==PULL_DOWN){
				CacheFileUtils.writeToCache(ProtocolPackage.jceStructToUTF8Byte(response), cacheKey);
			}
			
		}
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public int getPopNum() {
		return popNum;
	}
	
	public int getItemCount() {
		return itemCount;
	}
}
