/*
 * Loads media detail for a data key string and keeps the reply, its video item and its module
 * list. requestDetail allows one request at a time, tracked by requestId with -1 meaning idle.
 * When the network is down it also queues a MediaDetailCacheLoader to fill response from the
 * cache, while still sending the request. A successful reply with a video item may extend the data
 * key with its vid, which changes the cache key before a CacheWriteTask is queued.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

/**
 * MediaDetailModel
 */
public class MediaDetailModel extends BaseModel implements IProtocolListener{

	private RmdVideoItem videoItem;

	private ArrayList vdModule;

	/**
	 * Package-visible so MediaDetailCacheLoader and CacheWriteTask can reach it; the cache loader
	 * fills this same object in place.
	 */
	MediaDetailResponse response;
	private int requestId = -1;
	
	/*
	 * 缓存信息
	 */
	String cacheKey = "";
	private String dataKey = "";
	
	public void loadDetail(String dataKey){
		requestDetail(dataKey);
	}

	/**
	 * 请求
	 */
	private int requestDetail(String dataKey) {
		if (requestId != -1) {
			return requestId;
		}
		
		// The cache key is rebuilt only when the key changes, and it is rebuilt before dataKey is
		// overwritten below.
		if (!TextUtils.equals(dataKey, this.dataKey)) {
			cacheKey = CachePaths.getMediaDetailPath(dataKey);
		}
		
		// 没有网络
		if (!NetworkUtil.isNetworkAvailable(QQLiveApplication.appContext)) {
			// The cache load runs in the background; the request below is still attempted.
			loadFromCache();
		}
		
		this.dataKey = dataKey;
		if (TextUtils.isEmpty(dataKey)) {
			// An empty key reports -802 and returns -1, because no request id has been taken yet.
			sendMessageToUI(this, -802, true, false);
			return requestId;
		}
		
		requestId = ProtocolManager.createRequestId();
		MediaDetailRequest request = new MediaDetailRequest();
		request.dataKey = dataKey;
		sendRequest(requestId, request, this);
		return requestId;
	}
	
	/**
	 * 加载缓存
	 */
	private void loadFromCache() {
		// Reuses an existing response so the cache loader has an object to fill.
		if(response == null){
			response = new MediaDetailResponse();
		}
		TempThreadManager.getInstance().execute(new MediaDetailCacheLoader(this));
	}
	
	/**
	 * 保存缓存
	*/
	private void saveCacheAsync() {
		TempThreadManager.getInstance().execute(new CacheWriteTask(this));
	}
	
	protected void sendRequest(int requestId, JceStruct request, IProtocolListener listener){
		ProtocolManager.getInstance().sendRequest(requestId, request, listener);
	}

	public RmdVideoItem getVideoItem() {
		return videoItem;
	}
	
	public MediaDetailResponse getResponse() {
		return response;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
		synchronized (this) {
			// The id is cleared without checking it against the reply's id, so any finished
			// request frees the model for the next load.
			this.requestId = -1;
			if (errCode != 0 || response == null) {
				sendMessageToUI(this, errCode, true, false);
				return;
			}

			this.response = (MediaDetailResponse)response;
			int retCode = this.response.errCode;

			if (this.response.errCode == 0) {
				videoItem = this.response.videoItem;
				vdModule = this.response.vdModule;
				// A success without a videoItem notifies listeners but caches nothing.
				if (videoItem == null) {
					sendMessageToUI(this, this.response.errCode, true, false);
					return;
				}
				// 成功时缓存数据
				if (!dataKey.contains("vid") && !TextUtils.isEmpty(videoItem.vid)) {
					dataKey = dataKey + "&vid=" + videoItem.vid;
					cacheKey = CachePaths.getMediaDetailPath(dataKey);
				}
				sendMessageToUI(this, this.response.errCode, true, false);
				// The UI is told first; the cache write task is queued on TempThreadManager
				// afterwards.
				saveCacheAsync();
			} else {
				sendMessageToUI(this, this.response.errCode, true, false);
			}
		}
	}
	
}
