/*
 * Card listing liked videos: a title and one row per item inside a background container, followed
 * by a spacer. init builds the container with a default title; each setData call clears and
 * rebuilds the card, so repeated calls do not stack rows. A row tap stores the cover's screen
 * geometry in CoverLocationHolder, then passes the item's video to the listener from
 * setActionListener.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeListItem;
import com.tencent.videopioneer.ona.utils.NumberFormatUtils;
import com.tencent.videopioneer.ona.videodetail.anim.CoverLocationHolder;

import java.util.ArrayList;

/**
 * 实时推荐榜
 * 
 */
public class VideoLikeListView extends LinearLayout implements IInterestItemView {

	Context mContext;
	private LinearLayout mLinearLayout;
	private TextView mTitleTV;
	ViewActionListener mActionListener;

	public VideoLikeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		init();
	}

	public VideoLikeListView(Context context) {
		super(context);

		mContext = context;

		init();
	}

	@Override
	public void init() {
		this.setOrientation(VERTICAL);
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(VERTICAL);
		mLinearLayout.setBackgroundResource(R.drawable.bg_timeline);
		mTitleTV = new TextView(mContext);
		mTitleTV.setText("实时好评榜");
		mTitleTV.setTextColor(Color.parseColor("#434549"));
		// Text size 14 uses the default sp unit; the padding of 30 is in pixels.
		mTitleTV.setTextSize(14);
		mTitleTV.setPadding(30, 30, 30, 30);
		mTitleTV.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mLinearLayout.addView(mTitleTV);
		this.addView(mLinearLayout);
	}

	@Override
	public void setData(JceStruct data) {
		// data must be a non-null VideoLikeList, or the cast or the title read fails.
		VideoLikeList realTime = (VideoLikeList) data;
		// Both levels are cleared because the container and title are re-added below, and adding a
		// view that still has a parent throws.
		this.removeAllViews();
		mLinearLayout.removeAllViews();
		
		mLinearLayout.addView(mTitleTV);
		// An empty title keeps the previous text, either the default or an earlier title.
		if (!TextUtils.isEmpty(realTime.title)) {
			mTitleTV.setText(realTime.title);
		}
		ArrayList<VideoLikeListItem> items = realTime.items;
		if (items != null && items.size() > 0) {
			for (VideoLikeListItem item : items) {
				View view = createRealTimeItemView(item);
				mLinearLayout.addView(view);
			}
		}
		this.addView(mLinearLayout);
		addBlankView();
	}
	
	/**
	 * A 30-pixel full-width spacer, added after the container on each setData.
	 */
	private final void addBlankView() {
		View blankView = new View(mContext);
		blankView.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
		addView(blankView);
	}

	private View createRealTimeItemView(final VideoLikeListItem item) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.realtime_rmdvideo_item, null);
		TextView likeNumTV = (TextView) view.findViewById(R.id.like_tv);
		final ImageView coverIV = (ImageView) view.findViewById(R.id.cover_iv);
		TextView titleTV = (TextView) view.findViewById(R.id.title_tv);

		// Counts from 10000 up use NumberFormatUtils.formatCountCn; smaller ones show as the plain
		// number, so 9999 reads "9999".
		if (item.likeTimes >= 10000) {
			likeNumTV.setText(NumberFormatUtils.formatCountCn(item.likeTimes));
		} else {
			likeNumTV.setText(item.likeTimes + "");
		}
		ImageLoader.getInstance().displayImage(item.imageUrl,
				coverIV, HotItemView.options);
		if(!TextUtils.isEmpty(item.title)){
			titleTV.setText(item.title);
		}
		
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Geometry is saved on every tap, even a blocked one, so the holder describes the
				// last tapped cover.
				int []locationArrays=new int [2]; 
				
				coverIV.getLocationOnScreen(locationArrays);
				CoverLocationHolder.getInstance().setCoverX(locationArrays[0]);
				CoverLocationHolder.getInstance().setCoverY(locationArrays[1]);
				CoverLocationHolder.getInstance().setCoverWidth(coverIV.getMeasuredWidth());
				CoverLocationHolder.getInstance().setCoverHeight(coverIV.getMeasuredHeight());
				// mContext must be a ParentActivity; a blocked click or a missing listener sends
				// no action, but the event below is still reported.
				if(!((ParentActivity)mContext).isClickBlocked()){
					Action action=new Action();
					action.preReadType=290;
					if(mActionListener!=null){
						mActionListener.onViewActionClick(action, null, item.video);
					}
				}
				MTAReport.reportUserEvent("video_pioneer_click", "click_type", "like_rank_item");
			}
		});

		return view;
	}
	
	private class VideoLikeListItemOnClickListener implements OnClickListener {
		private VideoLikeListItem item;

		public VideoLikeListItemOnClickListener(VideoLikeListItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Clicks read this field when tapped, so it may be set before or after setData.
	 */
	public void setActionListener(ViewActionListener actionListener) {
		mActionListener = actionListener;
	}
}
