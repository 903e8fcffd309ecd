/*
 * Frame that shows a poster image together with a MarkLabelView. Construction inflates the layout,
 * blocks focus for its child views, and builds the image options. setPosterLayout or setLayoutSize
 * gives the image and the mark label the same width and height. loadPoster fetches the image
 * through ImageLoaderUtils with the stored options.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 竖图
 */
public class VideoPosterIconView extends FrameLayout {

	/** 竖图 **/
	private ImageView posterImage;
	/** Mark标签的显示处理 **/
	private MarkLabelView markLabel;

	/**
	 * Built once per view in initViews and reused for every loadPoster call.
	 */
	private DisplayImageOptions displayOptions;

	public VideoPosterIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public VideoPosterIconView(Context context) {
		super(context, null);
		initViews(context, null);
	}

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.ona_view_poster_icon, this);
		posterImage = (ImageView) rootView.findViewById(R.id.item_videoicon);
		markLabel = (MarkLabelView) rootView.findViewById(R.id.item_markbel);

		// 子View不获取焦点
		this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// One default drawable covers loading, an empty URL and failure. Images are cached in
		// memory and on disk and decoded with in-sample scaling into RGB_565 bitmaps, which use 2
		// bytes per pixel instead of the 4 of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_bkd_default)
				.showImageForEmptyUri(R.drawable.pic_bkd_default)
				.showImageOnFail(R.drawable.pic_bkd_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 设置竖图的布局大小
	 * 
	 * @param width
	 *            竖图的宽度
	 * @param height
	 *            竖图的高度
	 * */
	public void setPosterLayout(int width, int height) {
		// Delegates with zero for the four mark and label arguments.
		setLayoutSize(0, 0, 0, 0, width, height);
	}

	/**
	 * 设置竖图的布局大小
	 * 
	 * @param width
	 *            竖图的宽度
	 * @param height
	 *            竖图的高度
	 * */
	public void setLayoutSize(int markTxtHeight, int markTxtPadding,
			int labelPaddingH, int labelPaddingV, int width, int height) {
		// Only width and height are set on the image's existing params. If it has none, the image
		// size is left alone while the mark label is still sized.
		LayoutParams imageParams = (LayoutParams) posterImage.getLayoutParams();
		if (imageParams != null) {
			imageParams.width = width;
			imageParams.height = height;
		}
		markLabel.setMarkLabelLayout(width, height);
	}

	/**
	 * 请求并显示竖图
	 * 
	 * @param url 竖图的URL
	 * 
	 */
	public void loadPoster(String url) {
		ImageLoaderUtils.displayWithOptions(url, posterImage, displayOptions);
	}

	/**
	 * Turns a raw label list into a map through MarkLabelView's static helper; no view state
	 * changes.
	 */
	public Map mapMarkLabels(ArrayList mLabels) {
		return MarkLabelView.toMarkLabelMap(mLabels);
		
	}
}
