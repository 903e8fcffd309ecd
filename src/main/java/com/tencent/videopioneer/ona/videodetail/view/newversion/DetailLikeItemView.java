/*
 * Binds one like row: a RecLikeDetail, given directly or inside a VideoDetailViewTool.ItemHolder,
 * fills the head image, nickname, descriptive time and content. The head is loaded through
 * ImageLoaderUtils, with the default user image shown for an empty URL, a failure or loading in
 * progress. Each bind attaches a LikeUserClickListener to the head.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 点赞列表
 */
public class DetailLikeItemView extends RelativeLayout implements IONAView {

	/**
	 * Kept between binds: data of any other type redisplays the last detail bound.
	 */
	RecLikeDetail likeDetail;
	Context context;
	private ImageView headView;
	private TextView nameView;
	private TextView timeView;
	private TextView contentView;
	private DisplayImageOptions imageOptions;

	public DetailLikeItemView(Context context) {
		super(context);
		init(context);
	}

	public DetailLikeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View menuLayout = LayoutInflater.from(this.context).inflate(
				R.layout.detail_like_item_layout, this);
		headView = (ImageView) menuLayout.findViewById(R.id.like_user_head);
		nameView = (TextView) menuLayout.findViewById(R.id.like_user_name);
		timeView = (TextView) menuLayout.findViewById(R.id.like_time);
		contentView = (TextView) menuLayout.findViewById(R.id.like_content);
		// resetViewBeforeLoading clears the image before each load, so a reused row does not show
		// the previous head while loading. Memory and disk caching, in-sample scaling and RGB_565
		// keep the bitmaps small.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_user_image)
				.showImageOnFail(R.drawable.default_user_image)
				.showImageOnLoading(R.drawable.default_user_image)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public void setOnActionListener(ViewActionListener onActionListener) {
	}

	@Override
	public void SetData(Object data) {
		// Null data leaves the row untouched, listener included.
		if (data != null) {
			if (data instanceof VideoDetailViewTool.ItemHolder) {
				VideoDetailViewTool.ItemHolder holder = (VideoDetailViewTool.ItemHolder) data;
				if (holder.data != null && holder.data instanceof RecLikeDetail) {
					likeDetail = (RecLikeDetail) holder.data;
				}
			} else if (data instanceof RecLikeDetail) {
				likeDetail = (RecLikeDetail) data;
			}

			if (likeDetail != null) {
				ImageLoaderUtils.displayWithOptions(likeDetail.strHead, headView,
						imageOptions);
				nameView.setText(likeDetail.strNick);
				// dwTime is turned into relative text by AppUtils.changeTimeToDesc.
				timeView.setText(AppUtils.changeTimeToDesc(likeDetail.dwTime));
				contentView.setText(likeDetail.strContent);
			} else {
				// Reached only while no detail has ever been bound to this view.
				ImageLoaderUtils.displayWithOptions("", headView, imageOptions);
				nameView.setText("dsds");
				timeView.setText("刚刚");
				contentView.setText("dajdasldjjlakjdlkasjdlksajd");
			}

			// Replaces the previous listener on every bind; the listener is given this view.
			headView.setOnClickListener(new LikeUserClickListener(this));
		}
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle style) {

	}
}
