/*
 * Pages an album list for one name id and sends the server's page context back with each request,
 * so each requestPage call continues after the previous reply. requestPage is ignored while a
 * request is in flight or when the name id is empty. onProtocolRequestFinish clears the in-flight
 * id, stores the response for getResponse and tells the UI the error code, whether the page was
 * the first and whether more remain.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumResponse;

public class AlbumModel extends BaseModel implements IProtocolListener {

	private AlbumResponse response;
	/**
	 * -1 marks no request in flight; requestPage sets it and onProtocolRequestFinish resets it.
	 */
	private int requestId = -1;
	private String pageContext="";
	private String nameId = "";
	
	public AlbumModel(String nameId) {
    	this.nameId = nameId;
	}

	public AlbumResponse getResponse(){
		return response;
	}
	
	public void requestPage(){
		if(requestId != -1 || TextUtils.isEmpty(nameId)){
			return;
		}
		
		requestId = ProtocolManager.createRequestId();
		AlbumRequest req = new AlbumRequest();
		req.stNameId = nameId;
		req.itype = 2;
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
				response = (AlbumResponse)resp;
				// Taken before pageContext changes, so the first reply is reported as the first
				// page even when the server's errCode is non-zero.
				boolean firstPage = isFirstPage();
				if(response.errCode == 0){
					pageContext = response.pageContext;
					// isOver equal to 1 ends paging; any other value reports that more pages
					// remain.
					if(response.isOver == 1){
						sendMessageToUI(this, errCode, firstPage, false);
					}
					else {
						sendMessageToUI(this, errCode, firstPage, true);
					}
				} else {
					sendMessageToUI(this, response.errCode, firstPage, false);
				}
			}
		} else {
			sendMessageToUI(this, errCode, isFirstPage(), false);
		}
	}

}
