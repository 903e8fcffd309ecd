/*
 * Reports to the server that the logged-in user watched a feed item, with one request sent per
 * postWatch call. The constructor reads and parses the login user id once. postWatch sends a
 * ReportFrdRequest holding that id and a single feed id, and the completion callback only logs the
 * outcome.
 */
package com.tencent.videopioneer.ona.model;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.ReportFrdRequest;

import java.util.ArrayList;

/**
 * Feed流好友上报
 * 
 */
public class ReportFrdModel implements IProtocolListener {

	private static final String TAG = "ReportFrdModel";
	/**
	 * Stays 0 when reading or parsing the user id throws, because the exception is swallowed;
	 * postWatch then sends nothing. The id is read only at construction.
	 */
	private long ddwVuid;

	public ReportFrdModel() {
		super();
		
		try {
			ddwVuid = Long.parseLong(LoginManager.getInstance().getUserId());
		} catch (Exception e) {
			
		}
	}
	
	public void postWatch(long ddwFeedId) {
		// A non-positive user id or feed id skips the request entirely.
		if(ddwVuid <= 0 || ddwFeedId <= 0) {
			return;
		}
		
    	ReportFrdRequest request = new ReportFrdRequest();
    	request.ddwVuid = ddwVuid;
    	request.vecddwFeedId = new ArrayList<Long>();
    	request.vecddwFeedId.add(ddwFeedId);
    	
		int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
		
		Log.i(TAG, "postWatch feedId:" + ddwFeedId);
    }
    
    @Override
	public void onProtocolRequestFinish(int nRequestId, int nErrCode,
			JceStruct request, JceStruct response) {
		// No result is passed on to any caller; a null response is logged as "null".
		Log.i(TAG, "onProtocoRequestFinish:" + ",requestId:" + nRequestId
				+ ",errorCode:" + nErrCode + ",response:" + response);
	}
}
