/*
 * Configures the shared wrapped video player for the video detail page. It sets the detail-page
 * video type once layout inflation finishes and reports a fixed container tag. It also asks the
 * detail activity to change orientation, and decides whether the end-of-playback view is shown
 * when simple playback completes.
 */
package com.tencent.videopioneer.views.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.shareui.ShareIcon;

public class DetailPagePlayerView extends WrapVideoPlayerBaseView {

	/** The page that plays the video (its TAG). */
	private String videoSource;

	public void setVideoSource(String source) {
		videoSource = source;
	}

	
	public DetailPagePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailPagePlayerView(Context context, int position) {
		super(context);
	}

	public DetailPagePlayerView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super.onFinishInflate, so the type is set only once the inflated children
		// exist.
		setVideoType(DETAIL_PAGE);
	}

	@Override
	protected String getContainerPageTag() {
		return "VideoDetailActivityNew";
	}
	
	@Override
	public DisplayImageOptions getImageDisplayOption() {
		return options;
	}

	@Override
	public void onOrientationChange(VideoInfo2 videoInfo) {
		// Checked first because mContext is cast to Activity on the next line.
		if (contextIsActivity()) {
			VideoDetailActivity.setOrientationMode((Activity) mContext, 2, 270);
		}
	}
	
	@Override
	protected void setViewOnSimplePlayerComplete(PlayerEndView playerEndView,
			TextView cnlTV, RmdVideoItem mVideoViewItem) {
		// While the detail activity is fullscreen the end view is dismissed. Otherwise it is shown
		// only when hosted by VideoDetailActivity with portrait requested, and left untouched in
		// any other case.
		if (VideoDetailActivity.isFullscreen) {
			playerEndView.dismissView();
		}else {
			if (getContext() instanceof VideoDetailActivity && ((Activity)getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				playerEndView.showView();
			}
		}
		
	}
	

	@Override
	public boolean onEvent(PlayerEvent event) {
		return super.onEvent(event);
	}
	
	@Override
	public void onShareIconClick(ShareIcon shareIcon) {
		super.onShareIconClick(shareIcon);
	}
}
