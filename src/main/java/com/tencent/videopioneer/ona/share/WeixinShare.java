/*
 * Singleton that builds Weixin share requests and sends them through one IWXAPI registered at
 * construction. shareToWeixin stores the type and data, then picks a thumbnail source. For a
 * remote picture it loads asynchronously, and ShareImageLoadListener's tasks call sendMediaMessage
 * on the main looper. sendMediaMessage reads the stored fields, so shareToWeixin must run first.
 * Outcomes are forwarded to ShareManager's notify methods.
 */
package com.tencent.videopioneer.ona.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.dialog.ProgressDialog;
import com.tencent.videopioneer.ona.fragment.ShareFragment;
import com.tencent.videopioneer.ona.share.util.ShareUtil;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

public class WeixinShare {

    static final String TAG = WeixinShare.class.getSimpleName();
    private static volatile WeixinShare instance;

    /**
     * Created and registered once, together with the singleton.
     */
    private IWXAPI wxApi = WXAPIFactory.createWXAPI(QQLiveApplication.getAppContext(), "YOUR_WX_APP_ID");
    /**
     * Managed by ShowLoadingDialogTask, which dismisses the previous dialog before showing
     * another.
     */
    ProgressDialog loadingDialog;
    /**
     * Main-looper handler that every task posted by this class runs on.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private ShareData shareData;
    private ShareUIData shareUIData;
    private int shareType;
    ImageShareCallback callback;

    private WeixinShare() {
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public static WeixinShare getInstance() {
        if (instance == null)
            synchronized (WeixinShare.class) {
                if (instance == null) {
                    instance = new WeixinShare();
                }
            }
        return instance;
    }

    /**
     * True only if Weixin is installed and its reported API level reaches the threshold; any
     * Throwable from the query counts as unsupported.
     */
    public boolean isSupported() {
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            try {
                int wxSdkVersion = wxApi.getWXAppSupportAPI();
                return wxSdkVersion >= 553779201;
            } catch (Throwable t) {
            }
        }
        return false;
    }

    /**
     * Thumbnail sources are tried in this order: the first local bitmap, the first remote picture
     * URL, the icon resource id, then the thumbnail. If none applies, nothing is sent. Only the
     * remote case is asynchronous.
     */
    public void shareToWeixin(int shareType, ShareData data, ShareUIData uiData) {
        this.shareType = shareType;
        shareData = data;
        shareUIData = uiData;

        if (!TextFormatUtils.isEmptyCollection(data.getBitmaps())) {// 本地图片
            sendMediaMessage((Bitmap) data.getBitmaps().get(0));
        } else if (!TextFormatUtils.isEmptyCollection(data.getPictures())
                && !TextUtils.isEmpty(((ShareData.Picture) data.getPictures().get(0)).getUrl())) {// 网络图片
            // With showLoading off, or no UI data, the remote load runs without a dialog.
            showLoadingDialog();
            ImageLoader.getInstance().loadImage(((ShareData.Picture) data.getPictures().get(0)).getUrl(),
                    new ShareImageLoadListener(this, data));
        } else if (data.getIconRes() > 0) {// 图片id
            // An OutOfMemoryError while decoding leaves the share unsent.
            try {
                sendMediaMessage(BitmapFactory.decodeResource(QQLiveApplication.getAppContext().getResources(), data.getIconRes()));
            } catch (OutOfMemoryError e) { // 防止内存溢出
                e.printStackTrace();
            }
        } else if (data.getThumbnail() != null && !data.getThumbnail().isRecycled()) {// 图片
            sendMediaMessage(data.getThumbnail());
        }

    }

    /**
     * An app message carries the target URL as extInfo. Otherwise a video object is used when vid
     * or cid is set, and a webpage object when neither is; both carry the target URL.
     */
    void sendMediaMessage(Bitmap thumb) {

        // Posted, not run, so when called on the main thread PrepareMessageTask runs only after
        // this request has been sent.
        prepareMessage();
        WXMediaMessage.IMediaObject mediaObject = null;
        if (shareUIData.isAppMessage()) {
            WXAppExtendObject ext = new WXAppExtendObject();
            ext.extInfo = shareData.getTargetUrl();
            mediaObject = ext;
        } else {
            if (TextUtils.isEmpty(shareData.getVid()) && TextUtils.isEmpty(shareData.getCid())) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareData.getTargetUrl();
                mediaObject = webpage;
            } else {
                WXVideoObject wxVideoObject = new WXVideoObject();
                wxVideoObject.videoUrl = shareData.getTargetUrl();
                mediaObject = wxVideoObject;
            }
        }

        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (!TextUtils.isEmpty(shareData.getTitle()))
            msg.title = shareData.getTitle();
        // The description field takes the share URL, and only when it is non-empty.
        if (!TextUtils.isEmpty(shareData.getShareUrl()))
            msg.description = shareData.getShareUrl();

        if (thumb != null) {
            byte[] buffer = ShareUtil.bmpToByteArrayForShare(thumb, false);
            // A null conversion result leaves the message without a thumbnail.
            if (buffer != null)
                msg.thumbData = buffer;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("Tencent_Video");
        // Only 104 and 105 set a scene; any other type leaves the scene unset.
        if (shareType == 104) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (shareType == 105) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        req.message = msg;

        wxApi.sendReq(req);
    }

    /**
     * Sends the image file at ShareFragment's share path; thumb is only the preview. The shareType
     * argument, not the stored type, picks the scene.
     */
    public void shareImage(int shareType, Bitmap thumb, String description) {
        prepareMessage();
        String path = ShareFragment.getShareImagePath();
        WXImageObject imageObj = new WXImageObject();
        imageObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage(imageObj);

        if (thumb != null) {
            byte[] buffer = ShareUtil.bmpToByteArrayForShare(thumb, false);
            if (buffer != null)
                msg.thumbData = buffer;
        }

        if (!TextUtils.isEmpty(description))
            msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("Tencent_Video");
        if (shareType == 104) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (shareType == 105) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        req.message = msg;

        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // The prefix followed by the millisecond clock; a null type yields the bare millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void notifyShareSuccess() {
        // Passes the stored shareData; ShareManager ignores this and the two methods below when no
        // share is pending.
        ShareManager.getInstance().notifySuccess(shareData);
    }

    public void notifyShareFailed(int errCode) {
        ShareManager.getInstance().notifyFailed(errCode);
    }

    public void notifyShareCanceled() {
        ShareManager.getInstance().notifyCanceled();
    }

    private void showLoadingDialog() {
        if (shareUIData != null && shareUIData.isShowLoading()) {
            handler.post(new ShowLoadingDialogTask(this));
        }

    }

    private void prepareMessage() {
        handler.post(new PrepareMessageTask(this));
    }

    public static interface ImageShareCallback {

        public void onReady();

    }
}
