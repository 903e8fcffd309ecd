/*
 * List player for long videos that shows a loading tip layout with a progress bar, in place of a
 * marquee. setData clears hasPlayed and completion sets it, so startPlay will not restart a
 * finished video until new data arrives. onEvent shows the spinner while loading or buffering and
 * hides the tip and background when buffering ends. setData and onSetDataInPlaying show the tip
 * without a spinner when the item has a shortMp4.
 */
package com.tencent.videopioneer.views.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

/**
 * 长视频列表的播放组件LongPagePlayerView
 *
 */
public class LongPagePlayerView extends ListPlayerBaseView {
	
	public static final String NONE = "NONE";
	
	private View mLoadingLayout;
	private ProgressBar mLoadingProgressBar;
	private boolean hasPlayed = false;

	public LongPagePlayerView(Context context) {
		super(context);
	}

	public LongPagePlayerView(Context context, int playerCenterImageVisibile) {
		super(context);
	}
	
	public LongPagePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected String getContainerPageTag() {
		return "LongVideoListFragment";
	}
	
	@Override
	public void setData(RmdVideoItem aItem, int aPosition, String aTag) {
		super.setData(aItem, aPosition, aTag);
		
		// A non-empty shortMp4 shows the tip layout with the spinner hidden; otherwise the whole
		// tip is hidden.
		if(!TextUtils.isEmpty(aItem.shortMp4)){
			mLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingProgressBar.setVisibility(View.GONE);
		}else{
			mLoadingLayout.setVisibility(View.GONE);
		}
		
		//每次setData的时候，都把这个flag置为false
		hasPlayed = false;
	}
	
	
	
	@Override
	protected void setViewOnSimplePlayerComplete(PlayerEndView mPlayerEndView,
			TextView mVideoDuration, RmdVideoItem mRmdVideoItem) {
		// Unlike the base class, no end view is shown here; only the duration label is updated.
		setVideoDuration(mVideoDuration);
		//播放结束的时候，把这个flag置为true
		hasPlayed = true;
		//播放结束时隐藏加载提示
		mLoadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setVideoType(LONG_VIDEO_PAGE);
		mLoadingLayout = findViewById(R.id.player_tips_layout);
		mLoadingProgressBar = (ProgressBar) findViewById(R.id.player_tips_progress);
	}
	
	@Override
	public void onSimplePlayerPlaying(String vid) {
		super.onSimplePlayerPlaying(vid);
	}
	
	@Override
	public void startPlay(boolean hasShareButton) {
		//播放结束后不再重新开始播放
		if (!hasPlayed) {
			// A finished video therefore stays stopped until setData loads an item and clears the
			// flag.
			super.startPlay(hasShareButton);
		}
	}
	
	@Override
	protected void onPlayerStart(String vid) {
		// super.onPlayerStart is not called; only the duration is hidden and the front player view
		// class name is passed on.
		mVideoDuration.setVisibility(View.INVISIBLE);
		mVideoPlayerView.setFrontPlayerViewClassName(getFrontPlayerViewClassName());
	}
	
	@Override
	protected void onSetDataInPlaying(boolean isPlaying) {
		super.onSetDataInPlaying(isPlaying);
		
		if (isPlaying) 
			mLoadingLayout.setVisibility(View.GONE);
		else if (mRmdVideoItem != null && !TextUtils.isEmpty(mRmdVideoItem.shortMp4)) {
			mLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingProgressBar.setVisibility(View.GONE);
		} else
			mLoadingLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onPlayerStop() {
		super.onPlayerStop();
	}
	
	@Override
	public boolean onEvent(PlayerEvent evt) {
		// super.onEvent is not called, so the base handling is skipped, and the result is always
		// false.
		switch (evt.getId()) {
		case Event.PlayerEvent.LOADING_VIDEO:
		case Event.PlayerEvent.BUFFERING:
			mLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingProgressBar.setVisibility(View.VISIBLE);
			break;
		case Event.PlayerEvent.BUFFERING_END:
			// Once buffering ends, the background image is hidden so the video frame shows
			// through.
			mVideoBackground.setVisibility(View.INVISIBLE);//底图隐藏
			mLoadingLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}
	
}
