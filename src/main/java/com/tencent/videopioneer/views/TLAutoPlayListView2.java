/*
 * Pull-to-refresh list that picks and drives one inline video player among its visible rows. When
 * scrolling settles, playCurrentPosition posts PlayCurrentPositionRunnable. That runnable uses
 * calculateCurrentPlayerView to find the first row player lying fully inside the visible band,
 * starts it through playFile and reports the row to AutoPlayListener. The static mLastPlayer holds
 * the player treated as current and is shared by every instance; onVideoClick, the pause and stop
 * methods and the runnables all read and replace it. The static start/end range records the rows
 * last seen, so rows newly scrolled into view get mtaReport. An optional ITouchEventHandler sees
 * touch events before the list does.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.onaview.AutoPlayItemView;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.onaview.LongItemCoverView;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.player.ITLViewClickListener;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

public class TLAutoPlayListView2 extends PullToRefreshListView2 implements AbsListView.OnScrollListener, ITLViewClickListener
{
    private static final String TAG = TLAutoPlayListView2.class.getSimpleName();

    /**
     * Last recorded visible row range, static and so shared across instances; rows outside it
     * count as newly visible for reporting.
     */
    private static int start = -1;
    private static int end = -1;
    
    private Handler mHandler;
    private PlayCurrentPositionRunnable mPlayCurrentPositionRunnable;
    private StopOutPositionRunnable mStopOutPositionRunnable;
    
    public interface AutoPlayListener
    {
        public void onAutoPlay(int postion);
    }
    
    private AutoPlayListener mAutoPlayListener;
    /**
     * Height of the band treated as visible, starting at 1 and overwritten in init.
     */
    private static int mScreenHeight = 1;
    private static int mHalfScreenHeight = 1;
    /**
     * The one player treated as current; static, so every list instance reads and replaces the
     * same reference.
     */
    static WrapVideoPlayerBaseView mLastPlayer;

    /**
     * Row the user paused by clicking a playing video; auto-play skips the row whose position
     * minus 1 equals it, and -1 means none.
     */
    private int mUserPausePosition = -1;

    // 外部可以控制是否要开启自动播放
    public boolean isAutoPlay = false;
    
    /**
     * When true, the auto-play runnable never starts a player.
     */
    public boolean isPaused = false;
    
    private int statusBarHeight = 0;
    
    protected ITouchEventHandler mTouchEventHandler;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	boolean result = false;
		if (null != mTouchEventHandler) {
			result = mTouchEventHandler.onInterceptTouchEvent(ev, false);
		}
		
		// When the handler claims the event the list's own interception is skipped; otherwise the
		// default decides.
		return result ? result : super.onInterceptTouchEvent(ev);
	}
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	boolean result = false;
		if (null != mTouchEventHandler) {
			result = mTouchEventHandler.onTouchEvent(ev, false);
		}
		
		// A true result from the handler skips super.dispatchTouchEvent entirely, so the list and
		// its rows never see that event.
		return result ? result : super.dispatchTouchEvent(ev);
    }
    
    public void setListViewTouchEventHandler(ITouchEventHandler handler) {
    	mTouchEventHandler = handler;
    }
    
    public void setIsAutoPlay(boolean isAutoPlay){
    	this.isAutoPlay = isAutoPlay; 
    }

    public TLAutoPlayListView2(Context context) {
        super(context);
        init(context);
    }

    public TLAutoPlayListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Estimates the status bar height as the intrinsic height of a system drawable minus 2 px.
        statusBarHeight = getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight() - 2;
        // Visible band height: screen height minus the status bar estimate and 55 dp from
        // AppUtils.dip2px; e.g. 1920 - 60 - 165 gives 1695 if the dp value converts to 165 px.
        mScreenHeight = dm.heightPixels - statusBarHeight - AppUtils.dip2px(getContext(), 55);
        mHalfScreenHeight = mScreenHeight / 2;
        
        // The handler posts to the thread that constructs the view, which the playback runnables
        // rely on.
        mHandler = new Handler();
        mPlayCurrentPositionRunnable = new PlayCurrentPositionRunnable();
        mStopOutPositionRunnable = new StopOutPositionRunnable();
    }
    
    /**
     * Reports each visible row outside the previous range; e.g. if the range was 3..7 and now 5..9
     * is visible, rows 8 and 9 report. Child index is the row position minus realStart.
     */
    private void report()
    {
        int num = ((AbsListView) getRefreshableView()).getChildCount();
        int realStart = ((AbsListView) getRefreshableView()).getFirstVisiblePosition();
        int realEnd = ((AbsListView) getRefreshableView()).getLastVisiblePosition();
        for(int count=realStart; count<=realEnd; count++ ){
        	AutoPlayItemView view = getViewForPosition(count - realStart);
        	if(count < start || count > end){
        		if(null != view)
        		view.mtaReport();
        	}
        }
        start = realStart;
        end = ((AbsListView) getRefreshableView()).getLastVisiblePosition();
    }

    /**
     * Returns the first fully visible player and writes its row position into position[0]; the
     * loop also reports newly visible rows and updates start/end, so calling it has side effects
     * even with auto-play off.
     */
    private WrapVideoPlayerBaseView calculateCurrentPlayerView(int[] position)
    {
        WrapVideoPlayerBaseView result = null;
        boolean findFirstPlayer = false;
        int num = ((AbsListView) getRefreshableView()).getChildCount();
        int realStart = ((AbsListView) getRefreshableView()).getFirstVisiblePosition();
        for (int i = 0; i < num; i++)
        {
            AutoPlayItemView view = getViewForPosition(i);
            if (view == null)
            {
                continue;
            }
            
            int count = i+realStart;
            if(count < start || count > end){
        		view.mtaReport();
        	}
            
            // With auto-play off, rows are still reported but never chosen.
            if (!isAutoPlay)
            {
                continue;
            }
            WrapVideoPlayerBaseView player = view.getVideoPlayer();
            if (player == null)
            {
                continue;
            }
            int[] location = new int[2];

            if (view.getViewPlaceholder() == null)
            {
                continue;
            }
            int viewHight = view.getViewPlaceholder().getHeight();
            if (viewHight <= 0)
            {
                continue;
            }
            player.getLocationOnScreen(location);
            int topY = location[1];
            // Uses the placeholder's height for the bottom edge; e.g. status bar 60 and band 1695:
            // top 100 with height 600 ends at 700 and is chosen, while top 40 is rejected.
            if (!findFirstPlayer && topY >= statusBarHeight && topY + viewHight < mScreenHeight)
            {
                findFirstPlayer = true;
                result = player;
                position[0] = i + realStart;
            }
        }
        start = realStart;
        end = ((AbsListView) getRefreshableView()).getLastVisiblePosition();
        
        // With auto-play off, the result is instead the last clicked player, kept while its bottom
        // is below the status bar line and its top above the band's end; e.g. height 600 and
        // status bar 60 keep it at top -500 but stop and clear it at top -600.
        if (mLastPlayer != null && !isAutoPlay)
        {
            boolean canScroll = false;
            
            int[] location = new int[2];
            mLastPlayer.getLocationOnScreen(location);
            int topY = location[1];
            if(topY >= statusBarHeight - mLastPlayer.getHeight() && (topY) < mScreenHeight){
            	canScroll = true;
            }
            
            
            if (canScroll)
            {
                result = mLastPlayer;
            }
            else
            {
                mLastPlayer.stopPlay();
                mLastPlayer = null;
                result = null;
            }
        }
        return result;
    }

    private class PlayCurrentPositionRunnable implements Runnable
    {

        @Override
        public void run()
        {
            // 计算哪个控件需要播放
            int[] position = new int[1];
            position[0] = -1;

            WrapVideoPlayerBaseView playerView = calculateCurrentPlayerView(position);
            // The calculation runs before this check so reporting and off-screen stopping still
            // happen with auto-play off.
            if (!isAutoPlay)
            {
                return;
            }
            // A found player starts only when not paused, nor on the row the user paused, and that
            // clears the user's pause position.
            if (playerView != null && !isPaused && !equqlsPausePosition(position[0]))
            {
                playFile(playerView);
                mUserPausePosition = -1;
                if (mAutoPlayListener != null)
                {
                    mAutoPlayListener.onAutoPlay(position[0]);
                }
            }
            else if (playerView == null || mLastPlayer != playerView )
            {
                pauseCurrentPlayer();
            }
        }

    }

    private int getFirstVisiblePosition()
    {
        return ((AbsListView) getRefreshableView()).getFirstVisiblePosition();
    }

    /**
     * Takes a child index among the currently laid-out rows, not an adapter position, and returns
     * null for other view types or an out-of-range index.
     */
    public AutoPlayItemView getViewForPosition(int position)
    {
        View child = ((AbsListView) getRefreshableView()).getChildAt(position);
        if (child != null && child instanceof AutoPlayItemView)
        {
            return (AutoPlayItemView) child;
        }
        return null;
    }
    
    public View getViewByPosition(int position){
    	return ((AbsListView) getRefreshableView()).getChildAt(position);
    }
    
    /**
     * Stops the current player and forgets it, so the next calculation treats no player as
     * current.
     */
    Runnable mStopRunnable = new Runnable() {
        
        @Override
        public void run() {
            if (mLastPlayer != null) {
                mLastPlayer.stopPlay();
            }
            int num = getChildCount();
            for (int i = 0; i < num; i++) {
                AutoPlayItemView view = getViewForPosition(i);
                if (view == null) {
                    continue;
                }
                if ((Object) view instanceof WrapVideoPlayerBaseView) {
                    ((WrapVideoPlayerBaseView) (Object) view).stopPlay();
                }
            }
            mLastPlayer = null;
        }
    };
    
    /**
     * 停止当前播放
     */
    public void stopAllPlayer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
            mStopRunnable.run();
        }
    }
    
    /**
     * Unlike stopAllPlayer, mLastPlayer stays referenced, so a later click or auto-play can resume
     * it.
     */
    public void pausePlayer(){
        if (mLastPlayer != null) {
            mLastPlayer.stopPlay();
        }
    }
    
    public void pauseAllPlayer() {
    	int num = getChildCount();
        for (int i = 0; i < num; i++) {
            AutoPlayItemView view = getViewForPosition(i);
            if (view == null) {
                continue;
            }
            if ((Object) view instanceof WrapVideoPlayerBaseView) {
                ((WrapVideoPlayerBaseView) (Object) view).stopPlay();
            }
        }
    }
    
    
    /**
     * Passes the updated VideoInfo to every visible HotItemView or LongItemCoverView row so they
     * can refresh their counts.
     */
    public void updateNumView(VideoInfo target)
    {
        int num = ((AbsListView) getRefreshableView()).getChildCount();
        for(int i=0; i<num; i++)
        {
            View view = getViewByPosition(i);
            if(view != null && view instanceof HotItemView){
            	((HotItemView) view).updateNumData(target);
            }else if(view != null && view instanceof LongItemCoverView) {
            	((LongItemCoverView)view).updateNumData(target);
            }
        }
    }
    
    /**
     * Forwards resume only to visible HotItemView rows; returns early when there is no inner list.
     */
    public void onResume(){
    	if(this.getRefreshableView() == null){
    		return;
    	}
        int num = ((AbsListView) this.getRefreshableView()).getChildCount();
        for(int i=0; i<num; i++){
            View view = getViewByPosition(i);
            if(view != null && view instanceof HotItemView){
            	((HotItemView) view).onResume();
            }
        }
    }

    private class StopOutPositionRunnable implements Runnable
    {

        @Override
        public void run()
        {
            if (mLastPlayer != null)
            {
                int[] location = new int[2];
                mLastPlayer.getLocationOnScreen(location);
                int topY = location[1];
                // Pauses only when the player is entirely out of the band: its top at or past the
                // band end, or its bottom above 0.
                if (topY >= mScreenHeight || topY + mLastPlayer.getHeight() < 0)
                {
                    pauseCurrentPlayer();
                }
            }
        }
        
    }
    
    private void stopOutPlayer(){
        if (mHandler == null)
        {
            mHandler = new Handler();
        }
        // Removing before posting keeps at most one copy queued.
        mHandler.removeCallbacks(mStopOutPositionRunnable);
        mHandler.post(mStopOutPositionRunnable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);
        // 滚动停止时，进行播放判断
        if (scrollState == SCROLL_STATE_IDLE)
        {
            playCurrentPosition();
        }
        else if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
        {
            // A finger-driven scroll cancels any queued auto-play so playback does not start
            // mid-drag.
            if (mHandler != null)
            {
                mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
            }
        }
    }

    private boolean equqlsPausePosition(int position)
    {
        // Example: after the user pauses at click position 4, the row at position 5 matches and is
        // not auto-played.
        return position - 1 == mUserPausePosition;
    }

    public void setAutoPlayListener(AutoPlayListener listener)
    {
        mAutoPlayListener = listener;
    }

    /**
     * Pauses the previous player only when switching to a different one, then records and starts
     * the new one with startPlay(false); clicks use startPlay(true).
     */
    private void playFile(WrapVideoPlayerBaseView wrapVideoPlayerBaseView)
    {
        if (wrapVideoPlayerBaseView == null) {
			return;
		}
		if(wrapVideoPlayerBaseView != mLastPlayer){
	        pauseCurrentPlayer();
		}
		mLastPlayer = wrapVideoPlayerBaseView;
		mLastPlayer.startPlay(false);
    }
    
    public WrapVideoPlayerBaseView getPlayerView()
    {
        if(mLastPlayer != null)
        {
            return mLastPlayer;
        }
        return null;
    }
    
    public boolean isLastPlayerCanPlay()
    {
        boolean canScroll = false;
        if (mLastPlayer != null)
        {

            int[] location = new int[2];
            mLastPlayer.getLocationOnScreen(location);
            int topY = location[1];
            int h = mLastPlayer.getHeight();
            // True while any part of the player lies in 0..mScreenHeight; e.g. top -100 and height
            // 300 ends at 200 and passes.
            if (topY < mScreenHeight && topY + h >= 0)
            {
                canScroll = true;
            }
        }
        return canScroll;
    }

    public void pauseCurrentPlayer()
    {
        if (mLastPlayer != null)
        {
            mLastPlayer.stopPlay();
        }
    }
    
    /**
     * Runs the choice on a later pass of the handler, dropping any earlier queued request so only
     * one choice is made.
     */
    public void playCurrentPosition()
    {
        if (mHandler == null)
        {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
        mHandler.post(mPlayCurrentPositionRunnable);
    }

    public void cancelDelay(){
    	if(mHandler != null){
    		mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
    	}
    }
    
    /**
     * Compares by video id with TextUtils.equals; false whenever either view is null.
     */
    private boolean playerViewEquals(WrapVideoPlayerBaseView playerView1, WrapVideoPlayerBaseView playerView2){
    	if(playerView1 == null || playerView2 == null){
    		return false;
    	}
		String vid1 = playerView1.getVid();
		String vid2 = playerView2.getVid();
		return TextUtils.equals(vid1, vid2);
    }

    @Override
    public void onVideoClick(int mClickPosition, WrapVideoPlayerBaseView view)
    {
    	// With no current player, every visible player is stopped first.
    	if(mLastPlayer == null){
    		pauseAllPlayer();
    	}
    	//只有滑动到其它位置时才要停止mLastPlayer，如果点击播放之前的，则不需要停止。
        if(mLastPlayer != view || !playerViewEquals(mLastPlayer, view)){
        	if(!view.isDlnaCasting()){
        		pauseCurrentPlayer();
        	}
        }
        // The clicked view becomes current whether or not the previous one was paused.
        mLastPlayer = view;
        
        // A click on a playing video stops it and records the position so auto-play skips that
        // row; while casting, it restarts playback and clears the pause instead. A click on a
        // stopped video starts it and clears the pause.
        if (mLastPlayer.isPlaying())
        {
            mUserPausePosition = mClickPosition;
            if(view.isDlnaCasting()){
            	view.stopPlay();
            	mUserPausePosition = -1;
        	    mLastPlayer.startPlay(true);
            }else{
            	mLastPlayer.stopPlay();
            }
            
        }
        else
        {
            mUserPausePosition = -1;
            mLastPlayer.startPlay(true);
        }
    }
}
