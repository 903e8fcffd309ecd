/*
 * Renders one followed tag as a list row: title, an update-time subtitle, a circular icon loaded
 * through ImageLoaderUtils, and a CommonAttendView button. init inflates the layout and wires the
 * button so that each attend click rebuilds the subtitle. setData fills the row and reloads the
 * icon only when its URL changes.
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
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class MyAttendedVPlusItemView extends AbstractAttendItemView {
	private TextView subtitle ;
	private CircularBorderImageView headerView;
	private DisplayImageOptions options;
	private String iconUrl;
	private int fromPage;
	/**
	 * fromPage must be set before init runs, because init hides the attend button when fromPage is
	 * 6. The XML constructor leaves fromPage at 0.
	 */
	public MyAttendedVPlusItemView(Context context,int fromPage,String moduleType) {
		super(context);
		mContext = context;
		this.fromPage = fromPage;
		this.mModule = moduleType;
		init();
	}

	public MyAttendedVPlusItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.my_v_plus_item_layout, this);
		mTitle = (TextView) view.findViewById(R.id.title);
		subtitle = (TextView) view.findViewById(R.id.subtitle);
		mCommonAttendView = (CommonAttendView) view.findViewById(R.id.attend);
		// Taps on the icon area are forwarded to the attend button as if it were clicked.
		view.findViewById(R.id.interest_tag_icon_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCommonAttendView != null){
					mCommonAttendView.setClick();
				}
			}
		});
		if(fromPage == 6){
			mCommonAttendView.setVisibility(GONE);
		}
		headerView = (CircularBorderImageView) view.findViewById(R.id.head_portrait);

		CommonAttendView.IAttendBtnClickListener mAttendBtnClickListener = new CommonAttendView.IAttendBtnClickListener() {
			@Override
			public void attendBtnClicked(TagDiscoverItem tagItem) {
				setSubTitleData(tagItem);
			}
		};
		mCommonAttendView.setAttendBtnClickListener(mAttendBtnClickListener);

		// One drawable serves as the placeholder for loading, an empty URL and failure. RGB_565
		// uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_v_touxiang)
				.showImageForEmptyUri(R.drawable.icon_v_touxiang)
				.showImageOnFail(R.drawable.icon_v_touxiang)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	final void setSubTitleData(TagDiscoverItem tagItem){
		// latestUpdateTime is compared in seconds. With now at 1,000,000 and the last update at
		// 990,000, the gap is 10,000, which is under 86,400, so the 24-hour count is appended. An
		// update 86,400 seconds old or older shows the time alone.
		long mCurrentTime = System.currentTimeMillis() / 1000;
		String updateText= AppUtils.getVPlusUpdateTime(tagItem.latestUpdateTime);
		if(mCurrentTime - tagItem.latestUpdateTime < 24 * 60 * 60){
			updateText = updateText + "，今日共" + tagItem.updateCnt24h + "条";
		}

		subtitle.setText(updateText);
	}
	@Override
	public void setData(TagDiscoverItem tagItem) {
		if (tagItem == null) {
			return;
		}
		mTitle.setText(tagItem.strTagName);
		setSubTitleData(tagItem);
		mCommonAttendView.setModuleType(mModule);
		mCommonAttendView.setData(tagItem, false);
		// TextUtils.equals treats two nulls as equal, so binding the same URL, or no URL again,
		// skips the reload.
		if(!TextUtils.equals(iconUrl,tagItem.iconUrl)){
			iconUrl = tagItem.iconUrl;
			updateImageView(tagItem.iconUrl);
		}

	}

	private void updateImageView(final String url) {
		ImageLoaderUtils.displayWithListener(url,new ImageViewAware(headerView,false),options);
	}
}
