package com.tencent.videopioneer.ona.imagecache;

import android.graphics.Bitmap;

import org.apache.http.client.methods.HttpGet;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for one image that ImageCacheDownloader.fetch serves: its url and cache type, what
 * the load came to (the bitmap, the time it waited and loaded), and who is told when it ends.
 */
public class ImageCacheRequest {

    /** Told when a request ends: state 0 is done (mBitmap holds the image), 2 is failed. */
    public interface Listener {
        void requestDone(Request request, int state);
    }

    public static class Request {
        private final String url;
        private final int type;
        private final List<Listener> listeners = new ArrayList<Listener>();

        public volatile boolean isCancel;
        public long mBeginTime = System.currentTimeMillis();
        public int mQueueDelay;
        public int mLoadingDelay;
        public Bitmap mBitmap;
        public HttpGet httpGet;

        public Request(String url, int type, Listener listener) {
            this.url = url;
            this.type = type;
            if (listener != null) {
                listeners.add(listener);
            }
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public void doRequestDoneForListeners(int state) {
            List<Listener> copy;
            synchronized (listeners) {
                copy = new ArrayList<Listener>(listeners);
            }
            for (Listener l : copy) {
                l.requestDone(this, state);
            }
        }
    }
}
