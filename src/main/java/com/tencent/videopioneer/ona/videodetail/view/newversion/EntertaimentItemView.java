/*
 * Shows one recommended video as a title and a landscape thumbnail inside a RelativeLayout
 * inflated from entertaiment_item_layout. Both constructors run initView, which finds the two
 * child views and builds one image option set that every SetData call reuses. SetData takes an
 * RmdVideoItem, hands its image URL to the shared ImageLoader and sets the title.
 * setSelectedBgColor can recolor that title at any time afterwards.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

public class EntertaimentItemView extends RelativeLayout implements IONAView {

	private RmdVideoItem mRmdVideoItem;
	private TextView mTextView;
	private ImageView mImageView;
	private Context mContext;
	private ViewActionListener mActionListener;
	private DisplayImageOptions options;

	public EntertaimentItemView(Context context) {
		super(context);
		initView(context);
	}

	public EntertaimentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		// Passing this as the root attaches the layout's children directly to this view, so the
		// returned view is this one and the lookups below search its inflated children.
		View view = LayoutInflater.from(context).inflate(R.layout.entertaiment_item_layout, this);
		mImageView = (ImageView) view.findViewById(R.id.image_view);
		mTextView = (TextView) view.findViewById(R.id.item_title);
		// Built once and shared by every load: one landscape placeholder covers an empty URL, a
		// failure and loading, resetViewBeforeLoading clears a recycled view's old picture, and
		// RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.img_details_movie_landscape_default)
		.showImageOnFail(R.drawable.img_details_movie_landscape_default)
		.showImageOnLoading(R.drawable.img_details_movie_landscape_default)
		.resetViewBeforeLoading(true).cacheOnDisk(true)
		.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {
		mActionListener = actionListener;
	}

	@Override
	public void SetData(Object data) {
		// data must be a non-null RmdVideoItem, because a null value fails on the field read and
		// any other type fails the cast.
		mRmdVideoItem = (RmdVideoItem) data;
		String title = mRmdVideoItem.title;
		ImageLoader.getInstance().displayImage(mRmdVideoItem.getImageUrl(), mImageView, options);
		mTextView.setText(title);
	}

	@Override
	public void setThemeStyle(UIStyle uistyle) {

	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	/**
	 * Only the title's text color changes: the rate color when selected and the plain dynamic
	 * color otherwise. The null check skips the change if the title view was not found.
	 */
	public void setSelectedBgColor(boolean isSelected) {
        if(mTextView != null) {
        	if(isSelected) {
        		mTextView.setTextColor(mContext.getResources().getColor(R.color.color_dynamic_rate_text));
        	} else {
        		mTextView.setTextColor(mContext.getResources().getColor(R.color.color_dynamic_text));
        	}
        }
    }
}
