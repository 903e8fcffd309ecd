/*
 * Sends one update-check request through ProtocolManager and reports the result to a callback,
 * acting as its own protocol listener. mRequestId works as a busy flag, so checkUpdate sends only
 * when no request is pending and onProtocolRequestFinish clears it. On success, the response is
 * kept for getResponse and its sina value is stored in AppGlobalSetting before the callback fires.
 * On failure, the kept response is cleared.
 */
package com.tencent.update;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.update.frame.AppGlobalSetting;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

public class CheckUpdateModel implements IProtocolListener {
	private final String TAG = CheckUpdateModel.class.getSimpleName();

	public interface IUpdateCallbackListner {
		public void onFinished(boolean isSuccess, int errCode);
	}

	private IUpdateCallbackListner mUpdateCallbackListner;

	/**
	 * -1 means idle; any other value is the id of the request still pending.
	 */
	private int mRequestId = -1;

	/**
	 * The listener is replaced on every call even while a request is pending, so a pending result
	 * goes to the latest listener.
	 */
	public void checkUpdate(IUpdateCallbackListner listner) {
		mUpdateCallbackListner = listner;
		if (mRequestId == -1) {
			CheckUpdateRequest request = new CheckUpdateRequest();
			request.flag = 1;
			mRequestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(mRequestId, request, this);
		}
	}

	private CheckUpdateResponse mCheckupdateResponse;

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
		Log.i(TAG, "onProtocoRequestFinish:,requestId:" + requestId +",errorCode:"+ errorCode +",response:"+ response);
		if (errorCode == 0 && response != null) {
			mCheckupdateResponse = (CheckUpdateResponse) response;
			Log.i(TAG, "onProtocoRequestFinish:,sina:"+ mCheckupdateResponse.sina);
			AppGlobalSetting.getInstance(QQLiveApplication.getAppContext()).setSina(mCheckupdateResponse.sina);
			if (mUpdateCallbackListner != null) {
				mUpdateCallbackListner.onFinished(true, 0);
			}
		} else {
			mCheckupdateResponse = null;
			if (mUpdateCallbackListner != null) {
				mUpdateCallbackListner.onFinished(false, errorCode);
			}
		}
		// Reset after both branches so the next checkUpdate call sends again.
		mRequestId = -1;
	}

	public CheckUpdateResponse getResponse() {
		return mCheckupdateResponse;
	}
}
