/*
 * Requests recommendations for one video id and keeps the latest reply for the UI.
 * requestRecommend sends only when no request is pending. onProtocolRequestFinish frees that slot,
 * stores the reply on success and notifies the UI in every case.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoRecommendRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoRecommendResponse;

public class VideoRecommendModel extends BaseModel implements IProtocolListener {

	private int requestId = -1;
	private VideoRecommendResponse response;
	
	public void requestRecommend(String vid)
	{
		if(requestId == -1)
		{
			requestId = ProtocolManager.createRequestId();
			VideoRecommendRequest request = new VideoRecommendRequest();
			request.vid = vid;
            // reqnum, videoType and scene are the same on every call; only vid varies.
            request.reqnum = 1;
			request.videoType = 2;
            request.scene = 1;
			// requestId stays the one from createRequestId: a reply that comes back before sendRequest
			// returns has already cleared it.
			ProtocolManager.getInstance().sendRequest(requestId, request,
					this);
		}
	}
	
	public VideoRecommendResponse getResponse()
	{
		return response;
	}
	

	@Override
	public void onProtocolRequestFinish(int reqId, int errCode,
			JceStruct jceRequest, final JceStruct jceResponse) {
		requestId = -1;
				
		// On failure response keeps its earlier value, so getResponse can return an older reply,
		// or null, after an error message.
		if (errCode == 0&&jceResponse!=null) {
		    response = (VideoRecommendResponse)jceResponse;						
		}
        sendMessageToUI(this, errCode,true,false);
	}

}
