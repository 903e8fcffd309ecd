/*
 * Receives the image loader's callbacks for a remote share picture and hands the result back to
 * WeixinShare. A completed load posts ShareImageLoadedTask with the bitmap, and a failed load
 * posts ShareFallbackTask, which falls back to the icon resource. Start and cancel only log, so a
 * cancelled load sends nothing.
 */
package com.tencent.videopioneer.ona.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.videopioneer.ona.utils.Logger;

class ShareImageLoadListener implements ImageLoadingListener {

    final WeixinShare weixinShare;
    final ShareData shareData;

    ShareImageLoadListener(WeixinShare wechat, ShareData shareData) {
        super();
        weixinShare = wechat;
        this.shareData = shareData;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Logger.verbose(WeixinShare.TAG, "onLoadingStarted:" + imageUri);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.verbose(WeixinShare.TAG, "onLoadingFailed:" + imageUri);
        if (failReason != null) {
            Logger.verbose(WeixinShare.TAG, "onLoadingFailed:" + failReason.getType());
            Logger.verbose(WeixinShare.TAG, "onLoadingFailed:" + failReason.getCause());
        }
        // Posting to WeixinShare.handler runs sendMediaMessage on the main looper, whichever
        // thread delivered this callback.
        weixinShare.handler.post(new ShareFallbackTask(this));

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.verbose(WeixinShare.TAG, "onLoadingComplete:" + imageUri + "," + loadedImage);
        weixinShare.handler.post(new ShareImageLoadedTask(this, loadedImage));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Logger.verbose(WeixinShare.TAG, "onLoadingCancelled:" + imageUri);
    }
}
