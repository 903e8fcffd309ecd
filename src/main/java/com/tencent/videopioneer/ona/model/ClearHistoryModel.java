/*
 * Builds and sends one request that deletes watch-history entries for the logged-in user, then
 * stores the reply and notifies the UI. Callers pass the items with setVideos before calling
 * sendClearRequest. sendClearRequest turns each RmdVideoItem into a VideoDeleteParam and tags the
 * request with a fresh id. The reply arrives in onProtocolRequestFinish, which frees requestId so
 * another clear can be sent.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDeleteParam;

import java.util.ArrayList;

public class ClearHistoryModel extends BaseModel implements IProtocolListener {
	/**
	 * -1 means no clear request is in flight; any other value is the id of the pending one.
	 */
	private int requestId = -1;
	private ClearHistoryVideoRequest request;
	private ClearHistoryVideoResponse response;
	
	/**
	 * Raw list whose elements are cast to RmdVideoItem when the request is built.
	 */
	private ArrayList videos;
	
	/** 设置需要删除记录的信息 */
	public void setVideos( ArrayList list )
	{
		videos = list;
	}
	
	public ClearHistoryVideoRequest getRequest()
	{
		return request;
	}
	
	public ClearHistoryVideoResponse getResponse()
	{
		return response;
	}

	public  int sendClearRequest()
	{
		// A second call while a request is pending returns the pending id instead of sending
		// again.
		if (requestId != -1)
		{
			return requestId;
		}
		
		requestId = ProtocolManager.createRequestId();
		
		request = new ClearHistoryVideoRequest();				
		InnerUserAccount userInfo =  LoginManager.getInstance().getUserAccount();
		// Each early exit puts requestId back to -1 and returns -1, so a request that fails to
		// build does not block later calls.
		if(userInfo == null)
		{
			requestId = -1;
			return -1;
		}
		if(userInfo.getId()==null)
		{
			requestId = -1;
			return -1;
		}
		
		// The account id must be a decimal number, or Long.parseLong throws.
		long personId = Long.parseLong(userInfo.getId());
		
		request.ddwUserId = personId;
		request.dwType = 0;
		request.vcVideos = new ArrayList();
		
		// A null or empty list still sends the request, with an empty vcVideos.
		if( videos != null  && videos.size() > 0 )
		{
			for( int i = 0; i < videos.size(); i++ )
			{
				RmdVideoItem rmdInfo = (RmdVideoItem)videos.get( i );
				
				VideoDeleteParam info = new VideoDeleteParam();
				// One item with an empty id aborts the whole request and nothing is sent, even if
				// earlier items were already added.
				if( rmdInfo.id.length() <= 0 )
				{
					requestId = -1;
					return  requestId;
				}						
				
				info.id = rmdInfo.id;
				info.idType = rmdInfo.cIdType;
				request.vcVideos.add( info );
			}
		}

		sendProtocolRequest( requestId, request, this );
		return requestId;
	}
	
	protected void sendProtocolRequest( int requestId, JceStruct request, IProtocolListener listener )
	{
		ProtocolManager.getInstance().sendRequest( requestId, request, listener );
	}

	@Override
	public void onProtocolRequestFinish(int reqId, int errCode,
			JceStruct jceRequest, JceStruct response) {
		synchronized (this)
		{
			// Cleared before the response is stored, whatever errCode is, so the next
			// sendClearRequest builds a new request.
			requestId = -1;
		}		
		
		this.response = (ClearHistoryVideoResponse)response;
		
		sendMessageToUI(this, errCode,true,false);
	}
	
}
