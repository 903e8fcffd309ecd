/*
 * Main-thread task that sends the loaded picture as the Weixin thumbnail.
 */
package com.tencent.videopioneer.ona.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

class ShareImageLoadedTask implements Runnable {

    final ShareImageLoadListener imageListener;
    final Bitmap bitmap;

    ShareImageLoadedTask(ShareImageLoadListener wxImageLoadListener,
                         final Bitmap bitmap) {
        super();
        imageListener = wxImageLoadListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap falls back to decoding the icon resource, as ShareFallbackTask does. An
        // OutOfMemoryError there leaves the share unsent.
        if (bitmap == null) {
            try {
                imageListener.weixinShare.sendMediaMessage(BitmapFactory.decodeResource(QQLiveApplication.getAppContext().getResources(),
                        imageListener.shareData.getIconRes()));
            } catch (OutOfMemoryError e) { // 防止内存溢出
                e.printStackTrace();
            }

        } else
            imageListener.weixinShare.sendMediaMessage(bitmap);
    }
}
