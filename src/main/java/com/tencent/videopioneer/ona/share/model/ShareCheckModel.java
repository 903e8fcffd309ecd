/*
 * Asks the server whether sharing to a destination is open and delivers the answer on the main
 * thread. check stores the listener and the id of the outgoing request. onProtocolRequestFinish
 * ignores any reply whose id does not match the latest one, so a newer check replaces an older
 * one. The listener is cleared after it is called once.
 */
package com.tencent.videopioneer.ona.share.model;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.ShareCheckRequest;
import com.tencent.videopioneer.ona.protocol.jce.ShareCheckResponse;

public class ShareCheckModel implements IProtocolListener {
	
	public static final int UNOPEN_ERROR = -12345;
	
	public interface IShareCheckListener {
		void onCheckSuccess(boolean isOpen);
		void onCheckFailed(int errorCode);
	}
	
	private static final int QZONE_DEST = 1;
	private static final int TENCENT_WEIBO_DEST = 2;
	
	private static final int OPEN = 1;
	private static final int UNOPEN = 0;
	
	private static volatile ShareCheckModel instance;
	
	/**
	 * -1 means no request is pending.
	 */
	private volatile int mShareCheckRequest = -1;
	
	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	
	private volatile IShareCheckListener shareCheckListener;
	
	private ShareCheckModel() {
	}
	
	public static ShareCheckModel getInstance() {
		if (instance == null) {
			synchronized (ShareCheckModel.class) {
				if (instance == null) {
					instance = new ShareCheckModel();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Only type 103 maps to the Weibo destination; every other type asks about QZone.
	 */
	public void check(int shareType, IShareCheckListener shareCheckListener) {
		this.shareCheckListener = shareCheckListener;
		int dest = QZONE_DEST;
		// 103: 腾讯微博
		if (shareType == 103) {
			dest = TENCENT_WEIBO_DEST;
		}
		ShareCheckRequest shareCheckRequest = new ShareCheckRequest(dest);
		mShareCheckRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(mShareCheckRequest, shareCheckRequest, this);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct response) {
		synchronized (this) {
			if (mShareCheckRequest == requestId) {
				mShareCheckRequest = -1;
				// Captured here, and the posted runnable calls it only if the field still holds
				// the same listener, so a check started in the meantime silences this stale
				// result.
				final IShareCheckListener listener = shareCheckListener;
				// A transport error or a missing response reports errorCode; otherwise a nonzero
				// errCode in the response body is reported as the failure.
				if (errorCode != 0 || response == null) {
					mUIHandler.post(new Runnable() {
				    	public void run() {
				    		if (listener != null && shareCheckListener == listener) {
				    			shareCheckListener.onCheckFailed(errorCode);
				        		shareCheckListener = null;
				    		}
				        }
				    });
				} else {
					final ShareCheckResponse scResponse = (ShareCheckResponse)response;
					if (scResponse.errCode != 0) {
						mUIHandler.post(new Runnable() {
					    	public void run() {
					    		if (listener != null && shareCheckListener == listener) {
					    			shareCheckListener.onCheckFailed(scResponse.errCode);
					        		shareCheckListener = null;
					    		}
					        }
					    });
					} else {
						mUIHandler.post(new Runnable() {
					    	public void run() {
					    		if (listener != null && shareCheckListener == listener) {
					    			// Reported as open only when isOpen equals 1.
					    			shareCheckListener.onCheckSuccess(scResponse.isOpen == OPEN);
					        		shareCheckListener = null;
					    		}
					        }
					    });
					}
				}
			}
		}
	}

}
