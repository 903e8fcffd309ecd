/*
 * Runnable posted when a remote share picture fails to load; it decodes the share data's icon
 * resource and sends that as the Weixin thumbnail instead.
 */
package com.tencent.videopioneer.ona.share;

import android.graphics.BitmapFactory;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

class ShareFallbackTask implements Runnable {

    final ShareImageLoadListener imageListener;

    ShareFallbackTask(ShareImageLoadListener imageListener) {
        super();
        this.imageListener = imageListener;
    }

    @Override
    public void run() {
        try {
            imageListener.weixinShare.sendMediaMessage(BitmapFactory.decodeResource(
                    QQLiveApplication.getAppContext().getResources(), imageListener.shareData.getIconRes()));
        } catch (OutOfMemoryError e) { // 防止内存溢出
            // An OutOfMemoryError during decoding is swallowed, so in that case no message is sent
            // at all.
            e.printStackTrace();
        }
    }
}
