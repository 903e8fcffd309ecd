/*
 * Soft bitmap reference that carries its cache key, so a reclaimed reference pulled from a queue
 * identifies its map entry.
 */
package com.tencent.qqlive.ona.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class BitmapSoftRef extends SoftReference<Bitmap> {
	public String mURI = null;
	public BitmapSoftRef(String uri, Bitmap r, ReferenceQueue<Bitmap> rq) {
		super(r, rq);
		mURI = uri;
	}
}
