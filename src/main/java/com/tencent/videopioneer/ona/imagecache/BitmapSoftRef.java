/*
 * Soft reference to a cached bitmap that also keeps its cache key, so once the entry is cleared
 * and queued, the key tells ImageCache which map entry to drop.
 */
package com.tencent.videopioneer.ona.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class BitmapSoftRef extends SoftReference<Bitmap> {
    public String mURI = null;

    public BitmapSoftRef(String uri, Bitmap bitmap, ReferenceQueue<Bitmap> q) {
        super(bitmap,q);
        this.mURI = uri;
    }
}
