/*
 * Reports a playback status for a key and user id, and passes the server's answer to the UI
 * through BaseModel. refreshData creates a new request id on each call and sends a
 * ReportWatchStatRequest, with no check for a pending one. onProtocolRequestFinish clears the id,
 * keeps a successful response for getReportWatchResponse, and chooses the error code and extra
 * argument for the UI message.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ReportWatchStatRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ReportWatchStatResponse;

public class ReportWatchStatModel extends BaseModel implements IProtocolListener {

	public static final int START_PLAY = 1;
	public static final int STOP_PLAY = 2;
	private int mReportWatchRequest = -1;
	private ReportWatchStatResponse mReportWatchResponse;
	
	/**
	 * Returns null when the key is null or empty; a non-empty key gives a request with the given
	 * vuid, key and status and a fixed final argument of 0.
	 */
	private JceStruct createRequest(long vuid, String key, int status) {
		ReportWatchStatRequest reportWatchStatRequest = null;
		if (!TextUtils.isEmpty(key)){
			reportWatchStatRequest = new ReportWatchStatRequest(vuid, key, status, 0);
		}
		return reportWatchStatRequest;
	}
	
	protected int refreshDataFromNetWork(long vuid, String key, int status ) {
		// Each call overwrites the stored id, so mReportWatchRequest only tracks the latest
		// request.
		mReportWatchRequest = ProtocolManager.createRequestId();
		JceStruct request = createRequest(vuid, key, status);
		ProtocolManager.getInstance().sendRequest(mReportWatchRequest, request, this);
		return mReportWatchRequest;
	}
	
	public void refreshData(long vuid, String key, int status ) {
		synchronized (this) {
			 refreshDataFromNetWork(vuid, key, status);
		}
	}

	@Override
	public void onProtocolRequestFinish(int nRequestId, int nErrCode,
			JceStruct request, JceStruct response) {
		mReportWatchRequest = -1;
		// The response errCode is used only when the transport code is 0 and a response exists;
		// otherwise the transport code goes to the UI.
		if (nErrCode == 0 && null != response)
		{
			mReportWatchResponse = (ReportWatchStatResponse)response;
			int nLocalErrcode = mReportWatchResponse.errCode;
			if (mReportWatchResponse.errCode != 0) {
				super.sendMessageToUI(this, nLocalErrcode, true, false);
				return; 
			} 
			// Only on full success is the original request passed as an extra argument to the UI
			// message.
			super.sendMessageToUI(this, nLocalErrcode, true, false, request);
			
		} else {
			super.sendMessageToUI(this, nErrCode, true,
					false);
		}
	}
	
	public ReportWatchStatResponse getReportWatchResponse()
	{
		return mReportWatchResponse;
	}
}
