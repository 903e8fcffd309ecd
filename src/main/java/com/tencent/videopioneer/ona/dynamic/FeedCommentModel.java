/*
 * Loads comments for one feed in pages of 10 through ProtocolManager, with one request at a time,
 * and appends each page to the list that getComments returns. The pageContext from each response
 * is kept and sent with the next loadComments call, so repeated calls step through the pages.
 * Results reach listeners through sendMessageToUI, together with the response's isOver flag.
 */
package com.tencent.videopioneer.ona.dynamic;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.FeedCmtReadRequest;
import com.tencent.videopioneer.ona.protocol.feed.FeedCmtReadResponse;

import java.util.ArrayList;

public class FeedCommentModel extends BaseModel implements IProtocolListener{
	
	private long feedId;
	private String pageContext = "";
	/**
	 * -1 means idle; while a request is pending, loadComments sends nothing.
	 */
	private int requestId = -1;

	private ArrayList comments = new ArrayList();
	
	public FeedCommentModel(long feedId){
		this.feedId = feedId;
	}
	
	public void loadComments(){
		if(requestId == -1){
			FeedCmtReadRequest readRequest = new FeedCmtReadRequest();
			readRequest.feedId = feedId;
			readRequest.pageContext = pageContext;
			readRequest.pageSize = 10;

			requestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(requestId, readRequest, this);
		}
	}
	
	public ArrayList getComments(){
		return comments;
	}

	@Override
	public void onProtocolRequestFinish(int id, int errCode, JceStruct request, JceStruct response) {
		// Cleared before anything else, so the next loadComments call can send again whether this
		// request succeeded or failed.
		requestId = -1;
		if(errCode == 0){
			if(response != null){
			    pageContext = ((FeedCmtReadResponse)response).pageContext;
			    comments.addAll(((FeedCmtReadResponse)response).cmtList);
				// On success the comments are appended, not replaced, so the list grows with each
				// page.
				sendMessageToUI(this, errCode, false, ((FeedCmtReadResponse)response).isOver, true);
			}else{
				sendMessageToUI(this, errCode, false, false, true);
			}
		}else{
			sendMessageToUI(this, errCode, false, false, true);
		}
	}

}
