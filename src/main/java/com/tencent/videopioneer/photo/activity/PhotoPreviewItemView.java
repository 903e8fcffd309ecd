package com.tencent.videopioneer.photo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the photo preview: the photo, fitted to the page. A web address is loaded by the
 * image loader; a local file is decoded at the page's size. Without the photo the thumbnail
 * shows.
 */
class PhotoPreviewItemView extends ImageView {

	PhotoPreviewItemView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	void bind(String path, String thumbPath, int width, int height) {
		String uri = path != null ? path : thumbPath;
		if (uri == null) {
			setImageDrawable(null);
		} else if (uri.startsWith("http://") || uri.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(uri, this);
		} else {
			setImageBitmap(decode(uri, width, height));
		}
	}

	private static Bitmap decode(String file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		int sample = 1;
		while (width > 0 && height > 0
				&& (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file, options);
	}
}
