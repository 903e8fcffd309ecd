/*
 * Fetches one person's profile by personId and keeps the last good reply in memory and in a cache
 * file keyed by CachePaths.getPersonInfoPath. load and sendRequest allow only one request in
 * flight, tracked by requestId, with -1 meaning idle. onProtocolRequestFinish ignores replies for
 * other ids. On failure it falls back to the cached reply only when the network is down. On
 * success it removes duplicate discover tags, writes the reply to the cache and notifies the UI.
 */
package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetPersonInfoRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetPersonInfoResponse;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.utils.Logger;

/**
 * GetPersonInfoModel
 * <br/> 
 * 获取个人信息
 */
public class GetPersonInfoModel extends BaseModel implements IProtocolListener{

	private GetPersonInfoResponse response;
	/**
	 * Id of the request in flight, or -1 when none is pending; it is reset before the reply is
	 * handled so a new load can start.
	 */
	private int requestId = -1;

	private Context context;
	
	private boolean autoLoad = true;

	private long personId;
	/**
	 * Computed once from personId; it is used both for reading the fallback and for saving good
	 * replies.
	 */
	private String cacheKey;

	public GetPersonInfoModel(long personId, Context context){
		this.personId = personId;
		this.context = context;
		this.cacheKey = CachePaths.getPersonInfoPath(this.personId);
	}

	private JceStruct createRequest(){
		GetPersonInfoRequest request = new GetPersonInfoRequest();
		request.personId = personId;
		return request;
    }



    public GetPersonInfoResponse getResponse() {
        return response;
    }

    /**
     * Locks so that two callers can't both see -1 and send two requests.
     */
    public void load(){
		synchronized(this){
			if(requestId == -1){
				sendRequest();		
			}
		}
	}
	
	protected int sendRequest(){
		// Returns the pending id instead of sending again while a request is still out.
		if(requestId != -1){
			return requestId;
		}
		requestId = ProtocolManager.createRequestId();
		JceStruct request = createRequest();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
		return requestId;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
		// Drops late replies to requests that are no longer the current one.
		if(this.requestId != requestId){
			return;
		}
		this.requestId = -1;
		if(errCode != 0 || response == null){
			// 无网络时读取缓存
			if(!NetworkUtil.isNetworkAvailable(context)){
				GetPersonInfoResponse backupResponse = new GetPersonInfoResponse();
				if (ProtocolPackage.readFromCache(backupResponse, cacheKey)) {
					if (backupResponse != null) {
						this.response = backupResponse;
						// A readable cache turns the failure into success, so listeners get 0 and
						// can read getResponse.
						errCode = 0;
					}
				}
			}
			sendMessageToUI(this, errCode, true, false);
			return;
		}
		this.response = (GetPersonInfoResponse)response;
		
		// Listeners get the server's own errCode; a reply with a non-zero code is not cached.
		int retCode = this.response.errCode;
		// The transport succeeded but the server reported an error; the reply is kept in response
		// but the cache keeps its earlier contents.
		if (this.response.errCode != 0) {
			Logger.info("GetPersonInfoModel", "listResponse.errCode:" + this.response.errCode);
			sendMessageToUI(this, retCode, true, false);
			return;
		}
		// Duplicate tags are removed before saving, so the cache and getResponse hold the same
		// list.
		this.response.getPerson().setTagDiscoverList(
				PersonalInterestTagsModel.removeDuplicateTags(this.response.getPerson().getTagDiscoverList()));
		CacheFileUtils.saveBytes(ProtocolPackage.jceStructToUTF8Byte(response), cacheKey);
		sendMessageToUI(this, retCode, true, false);
	}
}
