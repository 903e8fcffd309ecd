/*
 * Takes the result of a head picture load and puts the bitmap into the head view and a blurred
 * copy into the top view, each held through a weak reference.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.videopioneer.util.GaussianBlur;

import java.lang.ref.WeakReference;

/**
 * Puts a loaded head picture into the round head view and, blurred, into the header background,
 * unless the page has gone meanwhile.
 */
class HeadImageLoadListener extends SimpleImageLoadingListener {
	final PersonalPageGuestTitleView titleView;
	/**
	 * Weak references keep a pending load from holding the views alive; a cleared reference skips
	 * only that view.
	 */
	final WeakReference headViewRef;
	final WeakReference topViewRef;

	HeadImageLoadListener(PersonalPageGuestTitleView titleView, WeakReference headViewRef, WeakReference topViewRef) {
		this.titleView = titleView;
		this.headViewRef = headViewRef;
		this.topViewRef = topViewRef;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A failed or empty load changes neither view.
		if (bitmap == null) {
			return;
		}
		ImageView headView = (ImageView) headViewRef.get();
		if (headView != null) {
			headView.setImageBitmap(bitmap);
		}
		ImageView topView = (ImageView) topViewRef.get();
		if (topView != null) {
			// The blur runs asynchronously, so the top view gets its picture later.
			GaussianBlur.blurAsync(topView, bitmap, 20);
		}
	}
}
