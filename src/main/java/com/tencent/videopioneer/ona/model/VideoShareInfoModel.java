/*
 * Fetches share information for one video; the id, id type, vid, share target and position are
 * fixed when the model is constructed. requestShareInfo sends at most one request at a time.
 * onProtocolRequestFinish accepts only the reply whose id matches requestId, turns it into a
 * result code, stores shareInfo on success and notifies the UI.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoShareInfoRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoShareInfoResponse;

import java.util.Map;

public class VideoShareInfoModel extends BaseModel implements IProtocolListener{
	
	/** 请求ID，-1 为没有进行页面请求 */
	private int requestId = -1;
	
	private String id;
	private int idType;
	private String vid;
	private int shareTo;
	private int sharePos;//分享的位置
	
	/**
	 * Replaced only by a reply whose result code is 0; null until then.
	 */
	private Map shareInfo;//分享信息
	
	public interface ShareInfoCallback
	{
		/* 分享信息请求回调 */
		void onShareInfoResult( VideoShareInfoResponse rsp, int errCode );
	}
	
	private ShareInfoCallback callback;
	
	public VideoShareInfoModel( String id, int idType, String vid,int to , int pos )
	{
		this.id = id;
		this.idType = idType;
		this.vid = vid;
		this.shareTo = to;
		this.sharePos = pos;
	}
	
	public void requestShareInfo()
	{
		// Repeated calls while a request is pending do nothing, and the pending reply serves them.
		if(requestId == -1)	
		{
			requestId = ProtocolManager.createRequestId();
			VideoShareInfoRequest request = new VideoShareInfoRequest();				
			request.id = this.id;
			request.idtype = idType;
			request.vid = vid;
			request.sharepos = this.sharePos;
			request.shareto = this.shareTo;
			sendProtocolRequest( requestId, request, this );	
		}		
	}
	
	private void sendProtocolRequest( int requestId, JceStruct request, IProtocolListener listener )
	{
		ProtocolManager.getInstance().sendRequest( requestId, request, listener );
	}

	
	public Map getShareInfo()
	{
	    return shareInfo;
		
	}
	
	/**
	 * Maps a reply to a result code: -862 when there is no reply, otherwise the reply's own
	 * errCode.
	 */
	private int getResultCode( VideoShareInfoResponse rsp )
	{
		int errCode = 0;												
		if( rsp == null )
		{
			errCode = -862;
		}
		else
		{
			errCode = rsp.errCode;
		}
		return errCode;
	}
	
	/**
	 * A reply whose reqId differs from requestId is ignored: no state changes and no one is
	 * notified.
	 */
	@Override
	public void onProtocolRequestFinish(int reqId, int errCode, JceStruct jceRequest,
			JceStruct jceResponse) {
		//只处理当前请求的回调
		if( reqId == requestId )
		{
			requestId = -1;
			// Transport errors are reported with the transport code, and shareInfo keeps its old
			// value.
			if( errCode != 0 )
			{
				sendMessageToUI(this, errCode,true,false);				
				return;
			}									
			
			if( jceResponse != null )
			{
				int errorCode = getResultCode( (VideoShareInfoResponse)jceResponse );
				if( errorCode == 0 )
				{
					shareInfo = ((VideoShareInfoResponse)jceResponse).shareInfo;
					
				} 
				
				if( callback != null )
				{
					callback.onShareInfoResult( (VideoShareInfoResponse)jceResponse, errorCode );
				}
				
				sendMessageToUI(this, errorCode,true,false);								
			}
			else
			{			
				// A transport that succeeds but brings no reply is reported as
				// getResultCode(null), that is -862.
				errCode = getResultCode( null );
				if( callback != null )
				{
					try{
						callback.onShareInfoResult( null, errCode );						
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
				
				sendMessageToUI(this, errCode,true,false);												
			}
		}
	}

}
