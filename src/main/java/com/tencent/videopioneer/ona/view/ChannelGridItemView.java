/*
 * Grid cell that shows one ChannelInfo: a cover image with caption text, a title, an optional tag
 * and a subtitle. bindChannelInfo stores the info and fills the views, choosing the subtitle rule
 * by channlType. onClick later reads the stored info, opens a destination chosen by type, and then
 * sends a second click report chosen by channlType. Until a non-null info has been bound, clicks
 * do nothing.
 */
package com.tencent.videopioneer.ona.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ActivityLauncher;
import com.tencent.videopioneer.ona.activity.LongVideoActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ChannelInfo;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class ChannelGridItemView extends RelativeLayout implements OnClickListener{

	/**
	 * Context from the constructor; onClick casts it to Activity for type 1, so that case needs an
	 * Activity context.
	 */
	private Context context;
	private ImageView coverImage;
	private TextView tagView;
	private TextView coverText;
	private TextView titleView;
	private TextView subTitleView;
	
	public ChannelGridItemView(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated with this view as its parent, so its views become children of
		// this RelativeLayout.
		View rootView = inflater.inflate(R.layout.channel_gridview_item, this);
		coverImage = (ImageView) rootView.findViewById(R.id.iv_cover);
		tagView = (TextView) rootView.findViewById(R.id.tv_tag);
		coverText = (TextView) rootView.findViewById(R.id.tv_cover);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		subTitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
		// The whole cell is the click target.
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens until bindChannelInfo has stored a non-null info.
		if(channelInfo!=null){
			// type picks the destination: 1 and 2 report and open a screen, 3 opens a second-level
			// classification with strTagId, 4 opens hopLinks as an h5 page only when it is
			// non-empty, and other values open nothing.
			switch (channelInfo.type) {
			case 1:
				ReportUtils.reportClickWithTag("hotAlbum", "cellView", "fixTop");
				ActivityLauncher.startCommonTopBarActivity((Activity)context, "", 2);
				break;
			case 2:
				ReportUtils.reportClickWithTag("myCinema", "cellView", "fixTop");
				Intent intent = new Intent(context,LongVideoActivity.class);
				context.startActivity(intent);
				break;
			case 3:
				JumpUrlUtils.startAction("secondclassification", context, new String[]{channelInfo.strTagId,"",""});
				break;
			case 4:
				if (!TextUtils.isEmpty(channelInfo.hopLinks)) {
					JumpUrlUtils.startAction("h5", getContext(), new String[]{channelInfo.hopLinks});
				}
				break;

			default:
				break;
			}
			//固定区域或个性化区域
			switch (channelInfo.channlType) {
			// This second report runs after every click, whatever type matched; channlType 1 and
			// unknown values add no report.
			case 2:
				ReportUtils.reportClickWithTag("aggregation", "cellView", "fixTop");
				break;
			case 3:
				ReportUtils.reportClickWithTag("aggregation", "cellView", "personality");
				break;
			case 4:
				ReportUtils.reportClickWithTag("aggregation", "cellView", "unTop");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Last bound info; a null argument to bindChannelInfo leaves this and all views unchanged.
	 */
	private ChannelInfo channelInfo;
	public void bindChannelInfo(ChannelInfo channelInfo){
		if (channelInfo!=null) {
			this.channelInfo = channelInfo;
			// channlType picks the subtitle rule: 1 shows subTitle or hides the view, while 2, 3
			// and 4 share a fallback rule. Other values leave the subtitle view as the previous
			// bind left it.
			switch (channelInfo.channlType) {
			case 1:
				bindSubTitle(channelInfo);
				break;
			case 2:
				bindSubTitleForType2(channelInfo);
				break;
			case 3:
				bindSubTitleForType3(channelInfo);
				break;
			case 4:
				bindSubTitleForType4(channelInfo);
				break;
			default:
				break;
			}
			coverText.setText(channelInfo.imageName);
			// The cover uses the display options shared from HotItemView.
			ImageLoaderUtils.displayWithOptions(channelInfo.imageUrl, coverImage, HotItemView.options);
			titleView.setText(channelInfo.mainTile);
			// The tag is shown only for a non-empty logo; otherwise it is GONE and takes no space.
			if (TextUtils.isEmpty(channelInfo.logo)) {
				tagView.setVisibility(View.GONE);
			} else {
				tagView.setVisibility(View.VISIBLE);
				tagView.setText(channelInfo.logo);
			}
		}
	}
	
	private void bindSubTitle(ChannelInfo channelInfo) {
		if(TextUtils.isEmpty(channelInfo.subTitle)){
			subTitleView.setVisibility(View.GONE);
		} else {
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(channelInfo.subTitle);
		}
	}
	
	/**
	 * Made visible first, because a reused cell may have been hidden by an earlier bind. A
	 * non-empty subTitle is shown as is. Otherwise the text is built from the formatted count plus
	 * the 视频 suffix (only if ddwVidNum > 0), followed by the update-time text. Example: ddwVidNum
	 * 0 and an empty update time leave the builder empty, so the view is hidden.
	 */
	private void bindSubTitleForType2(ChannelInfo channelInfo) {
		subTitleView.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(channelInfo.subTitle)){
			subTitleView.setText(channelInfo.subTitle);
		} else {
			StringBuilder sb = new StringBuilder();
			if(channelInfo.ddwVidNum>0){
				sb.append(StringUtils.formatPlayCount(channelInfo.ddwVidNum));
				sb.append("视频   ");
			}
			// getChannelUpdateTime is called twice, once to test the result and once to append it.
			if (!TextUtils.isEmpty(AppUtils.getChannelUpdateTime(channelInfo.UpdateTime))) {
				sb.append(AppUtils.getChannelUpdateTime(channelInfo.UpdateTime));
			}
			if(TextUtils.isEmpty(sb.toString())){
				subTitleView.setVisibility(View.GONE);
			} else {
				subTitleView.setText(sb.toString());
			}
		}
	}
	
	/**
	 * Same rule as bindSubTitleForType2.
	 */
	private void bindSubTitleForType3(ChannelInfo channelInfo) {
		subTitleView.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(channelInfo.subTitle)){
			subTitleView.setText(channelInfo.subTitle);
		} else {
			StringBuilder sb = new StringBuilder();
			if(channelInfo.ddwVidNum>0){
				sb.append(StringUtils.formatPlayCount(channelInfo.ddwVidNum));
				sb.append("视频   ");
			}
			if (!TextUtils.isEmpty(AppUtils.getChannelUpdateTime(channelInfo.UpdateTime))) {
				sb.append(AppUtils.getChannelUpdateTime(channelInfo.UpdateTime));
			}
			if(TextUtils.isEmpty(sb.toString())){
				subTitleView.setVisibility(View.GONE);
			} else {
				subTitleView.setText(sb.toString());
			}
		}
	}
	/**
	 * Same rule as bindSubTitleForType2.
	 */
	private void bindSubTitleForType4 (ChannelInfo channelInfo) {
		subTitleView.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(channelInfo.subTitle)){
			subTitleView.setText(channelInfo.subTitle);
		} else {
			StringBuilder sb = new StringBuilder();
			if(channelInfo.ddwVidNum>0){
				sb.append(StringUtils.formatPlayCount(channelInfo.ddwVidNum));
				sb.append("视频   ");
			}
			if (!TextUtils.isEmpty(AppUtils.getChannelUpdateTime(channelInfo.UpdateTime))) {
				sb.append(AppUtils.getChannelUpdateTime(channelInfo.UpdateTime));
			}
			if(TextUtils.isEmpty(sb.toString())){
				subTitleView.setVisibility(View.GONE);
			} else {
				subTitleView.setText(sb.toString());
			}
		}
	}
	
}
