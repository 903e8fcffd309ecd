/*
 * Pages through an album's details for one cid, twenty items per request. The page context from
 * the previous reply is sent back with each request, so each requestPage call continues where the
 * last reply ended. requestPage and onProtocolRequestFinish share requestId as an in-flight
 * marker. The reply handler clears it, keeps the response for getDetail and reports to the UI
 * through sendMessageToUI with the error code, whether this was the first page and whether more
 * pages remain.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDetailRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDetailResponse;

public class AlbumDetailModel extends BaseModel implements IProtocolListener {

	private AlbumDetailResponse detail;
	/**
	 * -1 means no request is awaited; any other value makes requestPage return without sending, as
	 * does an empty cid.
	 */
	private int requestId = -1;
	private String pageContext="";
	private String cid = "";
	
    public AlbumDetailModel(String cid) {
    	this.cid = cid;
	}
	public AlbumDetailResponse getDetail(){
		return detail;
	}
	
	public void requestPage(){
		if(requestId != -1 || TextUtils.isEmpty(cid)){
			return;
		}
		
		requestId = ProtocolManager.createRequestId();
		AlbumDetailRequest req = new AlbumDetailRequest();
		req.cid = cid;
		req.pageSize = 20;
		req.pageContext = pageContext;
		// The id created above is kept: a reply that comes back before sendRequest returns has already cleared it.
		ProtocolManager.getInstance().sendRequest(requestId, req, this);
	}

	private boolean isFirstPage(){
		return "".equals(pageContext);
	}
	
	@Override
	public void onProtocolRequestFinish(int reqId, int errCode,
			JceStruct req, JceStruct resp) {

		requestId = -1;
		
		if (errCode == 0) {
			if(resp != null){
				detail = (AlbumDetailResponse)resp;
				if(detail.errCode == 0){
					// Read before pageContext is replaced, so the reply to the first request, sent
					// with the empty context, is still reported as the first page.
					boolean firstPage = isFirstPage();
					pageContext = detail.pageContext;
					// An isOver of 1 is reported as no more pages; any other value lets the UI ask
					// for another page.
					if(detail.isOver == 1){
						sendMessageToUI(this, errCode, firstPage, false);
					}
					else {
						sendMessageToUI(this, errCode, firstPage, true);
					}
				} else {
					sendMessageToUI(this, detail.errCode, isFirstPage(), false);
				}
			}
		} else {
			sendMessageToUI(this, errCode, isFirstPage(), false);
		}
	}

}
