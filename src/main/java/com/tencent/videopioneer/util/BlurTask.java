/*
 * Runs GaussianBlur.gaussianBlur off the UI thread and then puts the blurred bitmap into an
 * ImageView. The arguments arrive as one array in the order view, bitmap, radius. The background
 * step fills the fields, and onPostExecute reads them afterwards on the UI thread.
 */
package com.tencent.videopioneer.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 
 * 模糊图片异步执行
 *
 */
final class BlurTask extends AsyncTask<Object, Void, Void> {

	/**
	 * Weak so a view that goes away during the blur can still be collected; the result is then
	 * dropped.
	 */
	private WeakReference targetView = null;

	Bitmap sourceBitmap = null;
	Bitmap blurredBitmap;
	int radius;

	@Override
	protected Void doInBackground(Object... params) {
		return blurInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyBlurredBitmap(result);
	}

	protected Void blurInBackground(Object... params) {
		// A wrong argument type or a failed blur is printed and leaves blurredBitmap null, so the
		// view is left unchanged.
		try {
			targetView = new WeakReference((ImageView) params[0]);
			sourceBitmap = (Bitmap) params[1];
			radius = (Integer) params[2];
			blurredBitmap = GaussianBlur.gaussianBlur(sourceBitmap, radius);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void applyBlurredBitmap(Void result) {
		if (targetView != null && targetView.get() != null
				&& sourceBitmap != null && blurredBitmap != null) {
			((ImageView) targetView.get()).setImageBitmap(blurredBitmap);
		}
	}

}
