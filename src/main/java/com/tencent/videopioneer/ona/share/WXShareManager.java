/*
 * Builds a share message for WeChat through its open SDK and sends it either to the timeline or to
 * a chat. share stores the type, data and UI options in fields. It then picks a thumbnail bitmap
 * from the share data and passes it to doShare, which chooses the media object, fills in the
 * message and sends the request. The stored shareData is read again when onShareSuccess is called,
 * so each share call replaces the state of the one before it. Results are passed on to
 * ShareManager, and dialog and listener work is posted to the main thread.
 */
package com.tencent.videopioneer.ona.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.videopioneer.ona.base.ActivityListManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.dialog.ProgressDialog;
import com.tencent.videopioneer.ona.share.util.ShareUtil;
import com.tencent.qqlive.ona.utils.Utils;

public class WXShareManager {
	
	private static final String TAG = "WeixinShareManager";
	
	private static final String TRANSACTION_NAME = "Tencent_Video";
	
	/**
	 * Lowest value of getWXAppSupportAPI that isWeixinInstalled accepts; an installed app
	 * reporting a lower level counts as not installed.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	private ShareUIData shareUIData;
	private ShareData shareData;
	
	private int shareType;
	
	/**
	 * Created lazily; volatile so that the double-checked locking in getInstance publishes a fully
	 * built object.
	 */
	private static volatile WXShareManager instance;
	
	/**
	 * Tied to the main looper, so dialog and listener work runs on the UI thread whichever thread
	 * calls share.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());
	
	private ProgressDialog dialog;

    /** 微信开放平台API */
	private IWXAPI mIWXApi;
	
	public interface IWXImgDownloadListener {
		void onImgDownloadFinish();
	}
	
	/**
	 * Told each time doShare begins, once the thumbnail has already been chosen.
	 */
	private IWXImgDownloadListener imgDownloadListener;
	
	/**
	 * The SDK handle is created with the application context and the app id is registered before
	 * any request can be sent.
	 */
	private WXShareManager() {
		mIWXApi = WXAPIFactory.createWXAPI(QQLiveApplication.getAppContext(), "YOUR_WX_APP_ID");
    	mIWXApi.registerApp("YOUR_WX_APP_ID");
	}
	
	public static WXShareManager getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (WXShareManager.class) {
				if (instance == null) {
					instance = new WXShareManager();
				}
			}
		}
		return instance;
	}
	
    /** 判断微信是否已安装且支持分享到朋友圈 */
	public boolean isWeixinInstalled() {
        boolean installed = mIWXApi != null && mIWXApi.isWXAppInstalled() && mIWXApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
        return installed;
	}
	
	/**
	 * Thumbnail sources are tried in a fixed order: a ready bitmap, then the first picture's
	 * thumbnail, then the icon resource, then the thumbnail bitmap. The first one that applies is
	 * used and the rest are ignored; if none applies, nothing is sent. shareData must be non-null,
	 * since its getters are called here and read again by doShare and onShareSuccess.
	 */
	public void share(int shareType, ShareData shareData, ShareUIData shareUIData) {
		this.shareType = shareType;
		this.shareData = shareData;
		this.shareUIData = shareUIData;
		if (!Utils.isEmpty(shareData.getBitmaps())) {
			doShare((Bitmap) shareData.getBitmaps().get(0));
			return;
		} else if (!Utils.isEmpty(shareData.getPictures()) && !TextUtils.isEmpty(((ShareData.Picture) shareData.getPictures().get(0)).getUrl())){
			// loadImageSync blocks the calling thread until the image has loaded or failed.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(((ShareData.Picture) shareData.getPictures().get(0)).getThumbUrl());
			// Falls back to the icon resource when the thumbnail could not be loaded; an
			// OutOfMemoryError while decoding drops the share without sending.
			if (bitmap == null) {
				try {
					doShare(BitmapFactory.decodeResource(QQLiveApplication.getAppContext().getResources(), shareData.getIconRes()));
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} else {
				doShare(bitmap);
			}
			return;
		} else if (shareData.getIconRes() > 0){
			try {
				doShare(BitmapFactory.decodeResource(QQLiveApplication.getAppContext().getResources(), shareData.getIconRes()));
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return;
		} else if (shareData.getThumbnail() != null && !shareData.getThumbnail().isRecycled()) {
			doShare(shareData.getThumbnail());
			return;
		}
	}
	
	/**
	 * The app message flag decides the media type first; otherwise the message is a webpage when
	 * both vid and cid are empty, and a video when they are not. All three types carry the target
	 * URL.
	 */
	private void doShare(Bitmap bitmap) {
		dismissLoading();
		WXMediaMessage.IMediaObject mediaObject = null;
		if (shareUIData.isAppMessage()) {
			mediaObject = new WXAppExtendObject();
	        ((WXAppExtendObject)mediaObject).extInfo = shareData.getTargetUrl();
		} else if (TextUtils.isEmpty(shareData.getVid()) && TextUtils.isEmpty(shareData.getCid())) {
			mediaObject = new WXWebpageObject();
	        ((WXWebpageObject)mediaObject).webpageUrl = shareData.getTargetUrl();
		} else {
			mediaObject = new WXVideoObject();
	        ((WXVideoObject)mediaObject).videoUrl = shareData.getTargetUrl();
		}

        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (!TextUtils.isEmpty(shareData.getTitle())) {
        	msg.title = shareData.getTitle();
        }
        if (!TextUtils.isEmpty(shareData.getShareUrl())) {
        	// The description field holds the share URL, not a summary.
        	msg.description = shareData.getShareUrl();
        }
        if (bitmap != null) {
            // Thumbnail bytes are attached only when the conversion returns non-null; otherwise
            // the message is sent without a thumbnail.
            byte[] tempBitmap = ShareUtil.bmpToByteArrayForShare(bitmap, false);
            if (tempBitmap != null) {
            	msg.thumbData = tempBitmap;
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the name followed by the current millisecond clock value, for example
        // Tencent_Video plus that number.
        req.transaction = buildTransaction(TRANSACTION_NAME);
        // 104: 微信朋友圈, 105: 微信好友
        if (shareType == 104) {
        	req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (shareType == 105) {
        	req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        req.message = msg;

        mIWXApi.sendReq(req);
        
	}

    /** 构造一个用于唯一标识一个请求的transaction */
    private String buildTransaction(final String type) {
    	// Two calls within the same millisecond produce the same string.
    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    public void setImgDownloadListener(IWXImgDownloadListener imgDownloadListener) {
    	this.imgDownloadListener = imgDownloadListener;
    }
    
    /**
     * Reports the shareData from the most recent share call.
     */
    public void onShareSuccess() {
        ShareManager.getInstance().notifySuccess(shareData);
    }

    public void onShareFailed(int err) {
        ShareManager.getInstance().notifyFailed(err);
    }

    public void onShareCanceled() {
        ShareManager.getInstance().notifyCanceled();
    }
    
    /**
     * Any open dialog is dismissed before a new one is shown on the top activity, so at most one
     * stays open; nothing is shown when there is no top activity.
     */
    private void showLoading() {
    	if (shareUIData != null && shareUIData.isShowLoading()) {
	    	uiHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	Activity activity = ActivityListManager.getTopActivity();
            		if (activity != null) {
            			if (dialog != null) {
            				dialog.dismiss();
            			}
            			dialog = new ProgressDialog(activity, "");
            			dialog.show();
            		}
	            }
	        });
    	}
    }
    
    private void dismissLoading() {
    	// Dismissing the dialog and notifying the download listener happen together in one
    	// UI-thread step.
    	uiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if (dialog != null) {
            		dialog.dismiss();
            		dialog = null;
            	}
            	if (imgDownloadListener != null) {
            		imgDownloadListener.onImgDownloadFinish();
            	}
            }
        });
    }

}
