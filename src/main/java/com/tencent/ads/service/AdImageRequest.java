package com.tencent.ads.service;

import android.graphics.Bitmap;

import com.tencent.ads.utility.ImageCache;

/**
 * Loads one ad image (through the image cache) on the AdRequestQueue, then tells its callback
 * or listener; the bitmap is null when it could not be had.
 */
public class AdImageRequest implements Runnable {

    /**
     * Told when the request is done; the bitmap is read from the request.
     */
    public interface Listener {
        void onFinished();
    }

    /**
     * Given the bitmap itself when the request is done.
     */
    public interface ImageLoadListener {
        void onReceived(Bitmap bitmap);
    }

    private final String url;
    private volatile Bitmap bitmap;
    private volatile boolean canceled;
    private AdRequestCallback callback;
    private Listener listener;

    public AdImageRequest(String url) {
        this.url = url;
    }

    public void setCallback(AdRequestCallback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        if (canceled) {
            return;
        }
        bitmap = ImageCache.loadImage(url, null);
        if (callback != null) {
            callback.onFinish();
        }
        if (listener != null) {
            listener.onFinished();
        }
    }
}
