/*
 * Sends a share request for QZone, Tencent Weibo, Sina Weibo or the WeChat timeline to the app's
 * server and passes the outcome to a listener on the main thread. share maps the share type to a
 * destination, tags the target URL with a ptag parameter, adds a Sina token when needed and
 * records the request id. onProtocolRequestFinish accepts only the reply matching the latest id. A
 * newer share replaces both the listener and the awaited id, so the reply to the older one is
 * dropped.
 */
package com.tencent.videopioneer.ona.share.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.ShareRequest;
import com.tencent.videopioneer.ona.protocol.jce.ShareResponse;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.sinalogin.SinaLoginManager;
import com.tencent.videopioneer.ona.share.util.ShareUtil;

public class ShareModel implements IProtocolListener {

	public interface IShareListener {
		void onShareSuccess();
		void onShareFailed(int errCode);
	}
	
	private static final int QZONE_DEST = 1;
	private static final int TENCENT_WEIBO_DEST = 2;
	private static final int SINA_WEIBO_DEST = 3;
	private static final int WEIXIN_CIRCLE_DEST = 4;
	
	private static volatile ShareModel instance;
	
	private volatile int mShareRequest = -1;
	
	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	
	private volatile IShareListener shareListener;
	
	private ShareModel() {
	}
	
	public static ShareModel getInstance() {
		if (instance == null) {
			synchronized (ShareModel.class) {
				if (instance == null) {
					instance = new ShareModel();
				}
			}
		}
		return instance;
	}
	
	public void share(int shareType, ShareData shareData, IShareListener shareListener) {
		this.shareListener = shareListener;
		// Types other than 103, 101 and 104 go to QZone.
		int dest = QZONE_DEST;
		// 103: 腾讯微博, 101: 新浪微博, 104: 微信朋友圈
		if (shareType == 103) {
			dest = TENCENT_WEIBO_DEST;
		} else if (shareType == 101) {
			dest = SINA_WEIBO_DEST;
		} else if (shareType == 104) {
			dest = WEIXIN_CIRCLE_DEST;
		}
		
		String h5Url = shareData.getTargetUrl();
		if (!TextUtils.isEmpty(h5Url)) {
			// A URL that already has a ptag is left as it is. Otherwise the tag is added with "?"
			// or "&" depending on whether a query is present: "page" becomes "page?ptag=" plus the
			// tag, and "page?a=1" becomes "page?a=1&ptag=" plus the tag. An empty URL is passed on
			// untagged.
			if (!h5Url.contains("ptag=")) {
				if (!h5Url.contains("?")) {
					h5Url = h5Url + "?ptag=" + ShareUtil.getPtag(shareType);
				} else {
					h5Url = h5Url + "&ptag=" + ShareUtil.getPtag(shareType);
				}
			}
		}
		
		// Only Sina Weibo shares carry an access token; all others send null.
		String sinaAccessToken = null;
		if (shareType == 101) {
			sinaAccessToken = SinaLoginManager.getInstance().getAccessToken();
		}
		
		// The request carries the tagged URL, not the original shareData.getTargetUrl().
		ShareRequest shareRequest = new ShareRequest(dest, sinaAccessToken, shareData.getTitle(), shareData.getSummary(), shareData.getShareUrl(), "", h5Url, shareData.getPicData(),shareData.getVid(),shareData.getCid(),shareData.getPayType());
		mShareRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(mShareRequest, shareRequest, this);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct response) {
		synchronized (this) {
			// Logged for every reply, including stale ones that are ignored below.
			Log.i("ShareModel", "share error code = " + errorCode);
			if (mShareRequest == requestId) {
				mShareRequest = -1;
				// Because the field is already null by the time the runnable runs, a share started
				// in the meantime keeps its own listener.
				final IShareListener listener = shareListener;
				shareListener = null;
				if (errorCode != 0 || response == null) {
					mUIHandler.post(new Runnable() {
				    	public void run() {
				    		// Taken and cleared when the result arrives, so the listener fires at most once.
				    		if (listener != null) {
				    			listener.onShareFailed(errorCode);
				    		}
				        }
				    });
				} else {
					// A nonzero errCode in the body counts as a failure even when the transport
					// reported success.
					final ShareResponse scResponse = (ShareResponse)response;
					if (scResponse.errCode != 0) {
						mUIHandler.post(new Runnable() {
					    	public void run() {
					    		if (listener != null) {
					    			listener.onShareFailed(scResponse.errCode);
					    		}
					        }
					    });
					} else {
						mUIHandler.post(new Runnable() {
					    	public void run() {
					    		if (listener != null) {
					    			listener.onShareSuccess();
					    		}
					        }
					    });
					}
				}
			}
		}
	}

}
