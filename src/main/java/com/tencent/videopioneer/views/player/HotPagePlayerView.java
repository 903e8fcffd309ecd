/*
 * Hot-page list player that adds a scrolling comment marquee and a comment-count label to
 * ListPlayerBaseView. The base player callbacks start, pause and stop the marquee. The label stays
 * hidden while playing and appears when idle with a positive count. FloatVideoFragment.playerState
 * and the state passed to updateView choose between the interest and detail video types, and
 * decide whether the end view, duration and marquee show. onFinishInflate must run first, because
 * every later callback uses the views it looks up without a null check.
 */
package com.tencent.videopioneer.views.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.views.CommentAutoScrollView;

public class HotPagePlayerView extends ListPlayerBaseView{
	
    private TextView mCommentNum;
    private CommentAutoScrollView mMarqueeView;/*滚动评论*/
	

	public HotPagePlayerView(Context context) {
		super(context);
	}

	/**
	 * The int argument is ignored; this behaves the same as the one-argument constructor.
	 */
	public HotPagePlayerView(Context context, int playerCenterImageVisibile) {
		super(context);
	}
	
	public HotPagePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setVideoType(INTEREST_PAGE);
		// Both ids must exist in the inflated layout, since the marquee and label are used
		// unguarded afterwards.
		mMarqueeView = (CommentAutoScrollView) findViewById(R.id.comment_auto_scrollview);
		mCommentNum = (TextView) findViewById(R.id.comment_num);
		mCommentNum.setVisibility(View.INVISIBLE);
		mCommentNum.setOnClickListener(this);
	}

	
	@Override
	protected void setViewOnSimplePlayerComplete(PlayerEndView mPlayerEndView,
			TextView mVideoDuration, RmdVideoItem mRmdVideoItem) {
		// When the float player state is 2, the end screen is hidden and the base class's end view
		// and duration handling is skipped.
		if (FloatVideoFragment.playerState != 2) {
			super.setViewOnSimplePlayerComplete(mPlayerEndView, mVideoDuration, mRmdVideoItem);
		} else {
			mPlayerEndView.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected String getContainerPageTag() {
		return "HotFragment";
	}

	@Override
	public void onSimplePlayerPlaying(String vid) {
		super.onSimplePlayerPlaying(vid);
	}
	
	@Override
	public void onSimplePlayerPause() {
		super.onSimplePlayerPause();
		mMarqueeView.pause();
	}
	
	@Override
	public void onSimplePlayerStart(String vid) {
		super.onSimplePlayerStart(vid);
		// mContext is cast to ParentActivity, so this view must sit in one; the marquee does not
		// start while a detail page is showing.
		if(!(((ParentActivity)mContext).isDetailShowing())){
			playMarquee();
		}
		
		// The count label is hidden only when vid belongs to this player.
		if (isSamePlayer(vid)) {
			mCommentNum.setVisibility(View.INVISIBLE);
		}
	}

	private void playMarquee() {
		// The marquee plays only when the float state is neither 2 nor 3, which matches
		// updateView, where state 2 pauses it.
		if (FloatVideoFragment.playerState != 2
				&& FloatVideoFragment.playerState != 3) {
			mMarqueeView.play(mRmdVideoItem);
		}
	}
	
	@Override
	public void onSimplePlayerStop(String vid) {
		super.onSimplePlayerStop(vid);
		mMarqueeView.stop();
		
	}
	
	@Override
	public void onSimplePlayerComplete(String vid) {
		super.onSimplePlayerComplete(vid);
		mMarqueeView.stop();
	}
	
	@Override
	public void onSimplePlayerError(String vid) {
		super.onSimplePlayerError(vid);
		mMarqueeView.stop();
	}
	
	
	public CommentAutoScrollView getCommentAutoScrollView(){
		return mMarqueeView;
	}
	
	@Override
	public void onBottomControllerShow() {
	}
	
	@Override
	public void onBottomControllerHide() {
	}
	
	@Override
	protected void onSetDataInPlaying(boolean isPlaying) {
		super.onSetDataInPlaying(isPlaying);

		String commentNum = "";
		// Text is built only for INTEREST_PAGE with a positive count, for example
		// formatPlayCount(count) followed by 评; otherwise it becomes empty, and onPlayerStop reads
		// empty as nothing to show.
		if (mRmdVideoItem != null && mRmdVideoItem.vidItemExtInfo != null && mRmdVideoItem.vidItemExtInfo.commentNum > 0
				&& mVideoType == INTEREST_PAGE)
			commentNum = StringUtils.formatPlayCount(mRmdVideoItem.vidItemExtInfo.commentNum)+"评";
		mCommentNum.setText(commentNum);
		
		// The visibility test ignores the video type, so on other pages a positive count can show
		// the label with empty text.
		if (isPlaying)
			mCommentNum.setVisibility(View.INVISIBLE);
		else if (mRmdVideoItem != null && mRmdVideoItem.vidItemExtInfo != null && mRmdVideoItem.vidItemExtInfo.commentNum > 0)
			mCommentNum.setVisibility(View.VISIBLE);
		else
			mCommentNum.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onPlayerStart(String vid) {
		super.onPlayerStart(vid);
		mCommentNum.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onPlayerStop() {
		// Any non-empty text makes the label visible here, so the text chosen in
		// onSetDataInPlaying decides what appears when the prepare animation ends.
		super.onPlayerStop();
		//准备动画结束的时候，出现评论数。
		//这里是为了处理准备动画时，在这里同时被隐藏前，也要显示出来
		if (!TextUtils.isEmpty(mCommentNum.getText().toString()))
			mCommentNum.setVisibility(View.VISIBLE);	
	}
	
	@Override
	public boolean onEvent(PlayerEvent evt) {
		// The base result is discarded and this method always returns false.
		super.onEvent(evt);
		switch (evt.getId()) {
		case Event.PlayerEvent.COMPLETION:
			//评论数量回调
			updateCommentNum();
			break;

		default:
			break;
		}
		return false;
	}
	
	//评论数量更新
	public void updateCommentNum(){
		// Traced: 500 gives the text 500评; 20000 gives formatted text but hides the label; a value
		// from 1000 to 9999 leaves the text and visibility unchanged.
		if (mRmdVideoItem != null && mRmdVideoItem.vidItemExtInfo != null && mRmdVideoItem.vidItemExtInfo.commentNum > 0) {
			long commentNum = mRmdVideoItem.vidItemExtInfo.commentNum;
			 if (commentNum < 1000 && commentNum > 0) {
				mCommentNum.setText(commentNum+"评");
			 } else if (commentNum >= 10000) {
				mCommentNum.setText(StringUtils.formatPlayCount(commentNum)+"评");
				mCommentNum.setVisibility(View.INVISIBLE);
			 }
		} else {
			mCommentNum.setVisibility(View.INVISIBLE);
		}
	}
	
	public TextView getCommentTextView(){
		return mCommentNum;
	}
	public void setThumbPlaySize() {
		mVideoPlayerView.setThumbPlaySize();
	}
	public void performViewClick() {
		mVideoPlayerView.performViewClick();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the inner player view, and its return value decides whether the
		// touch is consumed.
		return mVideoPlayerView.onTouchEvent(event);
	}
	
	/**
	 * State 2 sets the interest type, pauses the marquee, hides the end view and duration, and
	 * puts the simple player into float mode. States 3 and 4 set the detail type and pause the
	 * marquee. Any other state sets the interest type, then shows the duration when idle or
	 * resumes the marquee when playing.
	 */
	public void updateView(int state) {
		switch (state) {
		case 2:
			setVideoType(INTEREST_PAGE);
			mMarqueeView.pause();
			mPlayerEndView.setVisibility(View.GONE);
			mVideoDuration.setVisibility(View.GONE);
			mVideoPlayerView.getSimplePlayer().enterFloatMode();
			break;
			
		case 3:
		case 4:
			setVideoType(DETAIL_PAGE);
			mMarqueeView.pause();
			if (!isPlaying()) {
				mVideoDuration.setVisibility(View.VISIBLE);
			}
			break;

		default:
			setVideoType(INTEREST_PAGE);
			if (!isPlaying()) {
				mVideoDuration.setVisibility(View.VISIBLE);
			} else {
				mMarqueeView.play(mRmdVideoItem);
			}
			break;
		}
		
	}
}
