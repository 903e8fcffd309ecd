/*
 * Renders one interest tag as a list row with its name, a circular icon and a CommonAttendView
 * button, like the followed-tag row but without a subtitle. init inflates the layout and adjusts
 * it for the page given by fromPage. setData binds a TagDiscoverItem and reloads the icon only
 * when the URL changes.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class MyInterestTagView extends AbstractAttendItemView {
	private CircularBorderImageView headerView;
	private DisplayImageOptions options;
	private String iconUrl;
	private int fromPage;

	public MyInterestTagView(Context context,int fromPage,String moduleType) {
		super(context);
		mContext = context;
		this.fromPage = fromPage;
		this.mModule = moduleType;
		init();
	}

	public MyInterestTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.my_interest_tag_layout, this);
		mTitle = (TextView) view.findViewById(R.id.interest_tag_text);
		mCommonAttendView = (CommonAttendView) view.findViewById(R.id.attend);

		// The attend callback is empty, so a click changes nothing else in this row.
		CommonAttendView.IAttendBtnClickListener mAttendBtnClickListener = new CommonAttendView.IAttendBtnClickListener() {
			@Override
			public void attendBtnClicked(TagDiscoverItem tagItem) {

			}
		};
		mCommonAttendView.setAttendBtnClickListener(mAttendBtnClickListener);
		view.findViewById(R.id.interest_tag_icon_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCommonAttendView != null){
					mCommonAttendView.setClick();
				}
			}
		});
		// fromPage 6 hides the attend button, and fromPage 6 or 1 hides the divider. The XML
		// constructor leaves fromPage at 0, so both stay visible.
		if(fromPage == 6){
			mCommonAttendView.setVisibility(GONE);
		}
		if(fromPage == 6
				|| fromPage == 1){
			view.findViewById(R.id.divider).setVisibility(GONE);
		}
		headerView = (CircularBorderImageView) view.findViewById(R.id.head_portrait);

		// Same caching and RGB_565 decoding as the followed-tag row, with the interest placeholder
		// used for loading, an empty URL and failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_xingqu_default)
				.showImageForEmptyUri(R.drawable.icon_xingqu_default)
				.showImageOnFail(R.drawable.icon_xingqu_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public void setData(TagDiscoverItem tagItem) {
		if (tagItem == null) {
			return;
		}
		mTitle.setText(tagItem.strTagName);
		mCommonAttendView.setModuleType(mModule);
		mCommonAttendView.setData(tagItem, false);
		// Comparing with the last bound URL avoids restarting the image load when setData gets the
		// same URL again. Two nulls count as equal.
		if(!TextUtils.equals(iconUrl,tagItem.iconUrl)){
			iconUrl = tagItem.iconUrl;
			updateImageView(tagItem.iconUrl);
		}

	}

	private void updateImageView(final String url) {
		ImageLoaderUtils.displayWithListener(url,new ImageViewAware(headerView,false),options);
	}
}
