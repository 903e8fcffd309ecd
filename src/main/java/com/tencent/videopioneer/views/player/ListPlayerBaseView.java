/*
 * Abstract base for list players. It supplies HotItemView's image options and, when playback
 * completes, shows the end view and duration label. When the orientation changes during playback,
 * it opens the landscape simple player. Subclasses override setViewOnSimplePlayerComplete and
 * reuse setVideoDuration for the duration label.
 */
package com.tencent.videopioneer.views.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.qqlive.ona.utils.SwitchPageUtils;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

public abstract class ListPlayerBaseView extends WrapVideoPlayerBaseView {

	public ListPlayerBaseView(Context context) {
		super(context);
	}

	/**
	 * The int argument is ignored; this behaves the same as the one-argument constructor.
	 */
	public ListPlayerBaseView(Context context,
			int playerCenterImageVisibile) {
		super(context);
	}

	public ListPlayerBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	@Override
	public DisplayImageOptions getImageDisplayOption() {
		return HotItemView.options;
	}

	@Override
	protected void setViewOnSimplePlayerComplete(PlayerEndView mPlayerEndView, TextView mVideoDuration, RmdVideoItem mRmdVideoItem) {
		// This reads the field this.mRmdVideoItem, not the parameter of the same name; the end
		// view appears only when ext info exists and its recommend flag is false.
		if (this.mRmdVideoItem.vidItemExtInfo != null && !this.mRmdVideoItem.vidItemExtInfo.recommend) {
			if (!this.mRmdVideoItem.vidItemExtInfo.recommend) {
				mPlayerEndView.showView();
			}
		}
		
		setVideoDuration(mVideoDuration);
	}
	
	
	/**
	 * mRmdVideoItem must be non-null whenever a non-null label is passed, because timeDesc is read
	 * from it.
	 */
	protected void setVideoDuration(TextView mVideoDuration) {
		// Text is set and the label shown whenever timeDesc is non-empty. Otherwise a
		// non-null label becomes INVISIBLE.
		if (mVideoDuration != null && !TextUtils.isEmpty(mRmdVideoItem.timeDesc)) {
			mVideoDuration.setText(mRmdVideoItem.timeDesc);
			mVideoDuration.setVisibility(View.VISIBLE);
		} else if (mVideoDuration != null) {
			mVideoDuration.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onOrientationChange(VideoInfo2 vi) {
		// The switch happens only when mContext is an Activity and the inner player is playing;
		// vid, cid and title come from the current item.
		if (contextIsActivity() && mVideoPlayerView.isPlaying()) {
			SwitchPageUtils.goSimplePlayerLandActivity((Activity) mContext,
					VideoInfo.makeVideoInfo(mRmdVideoItem.vid, mRmdVideoItem.cid, false, 0, mRmdVideoItem.title));
		}

	}
	
	@Override
	public boolean onEvent(PlayerEvent evt) {
		return super.onEvent(evt);
	}
}
