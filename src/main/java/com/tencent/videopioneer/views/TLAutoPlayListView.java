/*
 * Auto-plays the video row that is most on screen and tracks one current player across all
 * instances through the static mLastPlayer. Scroll events drive it. With auto-play on, going idle
 * schedules PlayCurrentPositionRunnable after 800 ms; it picks the first fully visible player, or
 * else the most visible one, and plays it unless playback is paused. Touch scrolling cancels that
 * pending play. With auto-play off, scrolling schedules a check that pauses the current player
 * once it is wholly off screen, and onVideoClick toggles a clicked player and records where the
 * user paused so auto-play skips that row.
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

import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.onaview.AutoPlayItemView;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.onaview.ONAViewLongVideoView;
import com.tencent.videopioneer.views.player.ITLViewClickListener;
import com.tencent.videopioneer.views.player.IVideoPlayerView;

public class TLAutoPlayListView extends PullToRefreshSimpleListView implements AbsListView.OnScrollListener, ITLViewClickListener {

    private final static String TAG = TLAutoPlayListView.class.getSimpleName();

    /**
     * Static, so every instance shares these bounds and the last init call sets them; 1 holds only
     * until an init runs.
     */
    private static int mScreenHeight = 1;

    private static int mHalfScreenHeight = 1;

    /**
     * The single player treated as current, shared across all instances; the play, pause, click
     * and stop paths all read or replace it.
     */
    private static IVideoPlayerView mLastPlayer;

    /**
     * Created in init on the constructing thread, so posted runnables run on that thread's looper.
     */
    private Handler mHandler;

    private PlayCurrentPositionRunnable mPlayCurrentPositionRunnable;

    private StopOutPositionRunnable mStopOutPositionRunnable;

    /**
     * Global switch read by onScrollStateChanged: on means play when scrolling stops, off means
     * only pause players that scroll away.
     */
    public static boolean isAutoPlay = false;

    /**
     * Row the user paused by clicking, as passed to onVideoClick; -1 means none.
     */
    private int mUserPausePosition = -1;

    /**
     * When true, PlayCurrentPositionRunnable pauses instead of starting playback.
     */
    public boolean isPaused = false;

    private SimplePlayer mSimplePlayer = null;

    private int statusBarHeight = 0;

    public TLAutoPlayListView(Context context) {
        super(context);
        init(context);
    }

    public TLAutoPlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The usable video area is the display height minus the estimated status bar and minus dip2px
     * of 55. Example: a 1920 px display, a 50 px icon (status bar 48) and dip2px returning 165
     * give mScreenHeight 1707 and mHalfScreenHeight 853.
     */
    private void init(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // status bar height estimated from a system status icon
		int iconHeight = getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight() ;
		statusBarHeight =  iconHeight - 2 ;
		
        mScreenHeight = dm.heightPixels - statusBarHeight - AppUtils.dip2px(getContext(), 55);
        mHalfScreenHeight = mScreenHeight / 2;
        mHandler = new Handler();
        mPlayCurrentPositionRunnable = new PlayCurrentPositionRunnable();
        mStopOutPositionRunnable = new StopOutPositionRunnable();
    }

    /**
     * Writes the chosen row's list position into postion[0] and returns its player. The first
     * child whose player lies fully between statusBarHeight and mScreenHeight wins at once;
     * otherwise the child showing the largest slice is used. Only AutoPlayItemView children with a
     * player and a placeholder count, and the player's screen top is paired with the placeholder's
     * height.
     */
    private IVideoPlayerView calculateCurrentPlayerView(int[] postion) {
        int iFirst = mRefreshableView.getFirstVisiblePosition() ;
        int count = mRefreshableView.getChildCount();
        int index = -1;
        int defIndex = -1;
        IVideoPlayerView currentPlayerView = null;

        int tempH = 0;
        int visHeight = 0;
        
        for (int i = 0; i < count; i++) {
            AutoPlayItemView dest = getViewForPosition(i);
            if (dest == null) {
                continue;
            }

            currentPlayerView = dest.getVideoPlayer();
            if (currentPlayerView == null || dest.getViewPlaceholder() == null) {
                continue;
            }
            int height = dest.getViewPlaceholder().getHeight();
            if (height > 0) {
                int[] location = new int[2];
                ((View) currentPlayerView).getLocationOnScreen(location);
                int y1 = location[1];
                // tempH is the visible slice of a row cut by one edge; a row inside both edges
                // keeps 0 here and is caught by the full-visibility test. Example: statusBarHeight
                // 48, mScreenHeight 1707 and height 600 give 572 for top 20 and 307 for top 1400,
                // so the first wins; on a tie the earlier row is kept.
                tempH = 0;
                if (y1 < statusBarHeight) {
                    tempH = y1 + height - statusBarHeight;
                } else if (y1 + height > mScreenHeight) {
                    tempH = mScreenHeight - y1;
                }
                
                if (visHeight < tempH) {
                    defIndex = i;
                    visHeight = tempH;
                }

                // The bottom must be strictly above mScreenHeight; a row ending exactly there
                // fails both this test and the slice test.
                if (y1 >= statusBarHeight && y1 + height < mScreenHeight) {
                    //找到了一个全部可见的子项目
                    index = i + iFirst;
                    postion[0] = index;
                    return currentPlayerView;
                }
            }
        }//end for

        postion[0] = index;
        // If nothing was even partly visible, defIndex is still -1, getChildAt(-1) gives null, and
        // null is returned with postion[0] one less than the first visible position.
        if (index == -1) {
            index = defIndex + iFirst;
            postion[0] = index;
            AutoPlayItemView dest = getViewForPosition(defIndex);
            currentPlayerView = dest != null ? dest.getVideoPlayer() : null;
        }

        return currentPlayerView;
    }

    /**
     * Returns 0 whatever the scroll state; the player search reads the first visible position from
     * mRefreshableView instead.
     */
    private int getFirstVisiblePosition() {

        return 0;
    }

    /** @see ListView#getChildAt(int) */
    public AutoPlayItemView getViewForPosition(int childPosition) {
        // childPosition is an index among the laid-out child rows, not an adapter position; a row
        // of any other type gives null.
        View item = getRefreshableView().getChildAt(childPosition);
        if (item != null && item instanceof AutoPlayItemView) {
            item = (AutoPlayItemView) item;
        } else {
            item = null;
        }
        return (AutoPlayItemView) item;
    }

    /**
     * Same child-index lookup, without the type filter.
     */
    public View getViewByPosition(int childPosition) {
        View item = getRefreshableView().getChildAt(childPosition);
        return item;
    }

    /**
     * Cancels any pending auto-play so it cannot restart a player, then queues one stop pass in
     * place of any stop already queued.
     */
    public void stopAllPlayer() {
        if (mHandler != null) {
        	mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
            mHandler.removeCallbacks(mStopRunnable);
            mHandler.post(mStopRunnable);
        }
    }

    /**
     * Stops the current player, then every visible AutoPlayItemView row that is itself a player,
     * and then forgets the current player.
     */
    Runnable mStopRunnable = new Runnable() {
        public void run() {
            if (mLastPlayer != null) {
                mLastPlayer.stopPlay();
            }
            
            int count = mRefreshableView.getChildCount();
            for (int i = 0; i < count; i++) {
                View dest = getViewForPosition(i);
                if (dest == null) {
                    continue;
                } else if (dest instanceof IVideoPlayerView) {
                    ((IVideoPlayerView) dest).stopPlay();
                }        
            }
            mLastPlayer = null;
                
        }
    };

    /**
     * Stops visible player rows at once and, unlike mStopRunnable, leaves mLastPlayer as it is.
     */
    public void pauseAllPlayer() {
        int count = mRefreshableView.getChildCount();
        for (int i = 0; i < count; i++) {
            View dest = getViewForPosition(i);
            if (dest == null) {
                continue;
            } else if (dest instanceof IVideoPlayerView) {
                ((IVideoPlayerView) dest).stopPlay();
            }
        }
    }

    /**
     * Forwards closeLikeView to visible AutoPlayItemView and ONAViewLongVideoView rows; other rows
     * are ignored.
     */
    public void closeLikeView() {
        int count = mRefreshableView.getChildCount();
        for (int i = 0; i < count; i++) {
            View dest = getViewByPosition(i);
            if (dest == null) {
                continue;
            } else if (dest != null && dest instanceof AutoPlayItemView) {
                ((AutoPlayItemView) dest).closeLikeView();
            }else if (dest != null && dest instanceof ONAViewLongVideoView) {
                ((ONAViewLongVideoView) dest).closeLikeView();
            }
        }
    }
    
    public void closeLikeView(MotionEvent ev) {
        int count = mRefreshableView.getChildCount();
        for (int i = 0; i < count; i++) {
            View dest = getViewByPosition(i);
            if (dest == null) {
                continue;
            } else if (dest != null && dest instanceof AutoPlayItemView) {
                ((AutoPlayItemView) dest).closeLikeView(ev);
            }else if (dest != null && dest instanceof ONAViewLongVideoView) {
                ((ONAViewLongVideoView) dest).closeLikeView(ev);
            }
        }
    }

    /**
     * Hands videoInfo to updateNumData of each visible HotItemView or ONAViewLongVideoView row.
     */
    public void updateNumView(VideoInfo videoInfo) {
        int count = mRefreshableView.getChildCount();
        for (int i = 0; i < count; i++) {
            View dest = getViewByPosition(i);
            if (dest == null) {
                continue;
            } else if (dest != null && dest instanceof HotItemView) {
                ((HotItemView) dest).updateNumData(videoInfo);
            }else if (dest != null && dest instanceof ONAViewLongVideoView) {
                ((ONAViewLongVideoView) dest).updateNumData(videoInfo);
            }
        }
    }

    /**
     * Each call replaces the pending check and reschedules it 10 ms later, so a burst of scroll
     * events leads to a single check.
     */
    private void stopOutPlayer() {
        if (mHandler == null) {
            mHandler = new Handler();
        }

        mHandler.removeCallbacks(mStopOutPositionRunnable);
        mHandler.postDelayed(mStopOutPositionRunnable, 10);
    }

    /**
     * Calls the base handler first. With auto-play on, idle schedules a play and touch scrolling
     * cancels a pending one, while a fling changes nothing here. With auto-play off, every state
     * change schedules the off-screen check.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	super.onScrollStateChanged(view, scrollState);
        if(isAutoPlay){
        	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){ //SCROLL_STATE_IDLE	空闲状态
        		playCurrentPosition();
        	}else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){//SCROLL_STATE_TOUCH_SCROLL 触摸后滚动
        		if (mHandler != null) {
        			mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
        		}
        	}
        }else{
        	stopOutPlayer();
        }  

        if (mSimplePlayer != null) {
            mSimplePlayer.onPageScroll(scrollState);
        }
    }
    
    /**
     * position counts headers; subtracting this view's header count makes it comparable with
     * mUserPausePosition. Example: position 3 with 1 header gives 2.
     */
    private boolean equqlsPausePosition(int position){
    	int realPos = position - getHeaderViewsCount() ;
    	if(realPos == mUserPausePosition){
    		return true ;
    	}
    	return false ;
    }

    /**
     * True when part of the current player lies between the screen top and mScreenHeight; false
     * with no current player. Example: mScreenHeight 1707, top -500 and height 600 end at 100, so
     * it can play.
     */
    public boolean isLastPlayerCanPlay() {
        boolean canPlay = false;
        if (mLastPlayer != null) {
            int[] location = new int[2];
            ((View) mLastPlayer).getLocationOnScreen(location);
            int y1 = location[1];
            int height = ((View) mLastPlayer).getHeight();
            canPlay = y1 < mScreenHeight && (y1 + height >= 0);
        }
        return canPlay;
    }

    /**
     * The previous player is paused only when playerEquals says it differs, so starting the same
     * player again does not stop it first.
     */
    private void playFile(IVideoPlayerView videoView) {
        if (videoView == null)
            return;

        if (!videoView.playerEquals(mLastPlayer)) {
            pauseCurrentPlayer();
        }

        mLastPlayer = videoView;
        videoView.startPlay(false);
    }

    public IVideoPlayerView getPlayerView() {
        return mLastPlayer;
    }

    public void pauseCurrentPlayer() {
        if (mLastPlayer != null) {
        	
            mLastPlayer.stopPlay();
        }
    }

    /**
     * Each call pushes auto-play back to 800 ms after the latest call.
     */
    public void playCurrentPosition() {
        if (mHandler == null) {
            mHandler = new Handler();
        }

        mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
        mHandler.postDelayed(mPlayCurrentPositionRunnable, 800);
    }


    public void cancelDelay(){
        if (mHandler != null) {
            mHandler.removeCallbacks(mPlayCurrentPositionRunnable);
        }  

    }
    private class PlayCurrentPositionRunnable implements Runnable {

        public void run() {
            int[] postion = new int[] { -1 };
            IVideoPlayerView view = calculateCurrentPlayerView(postion);
            boolean userPaused = equqlsPausePosition(postion[0]);
            // isPaused or the user's pause mark on this row blocks auto-play. In that case, or
            // when nothing was found, the current player is paused only if the chosen view differs from it.
            if (view != null && !isPaused && !userPaused) {
                playFile(view);
                // Starting auto-play clears the user's pause mark, so it no longer blocks any row.
                mUserPausePosition = -1;
            } else {
            	if(mLastPlayer != view){
            		pauseCurrentPlayer();
            	}
            }
        }
    }

    /**
     * The opposite test to isLastPlayerCanPlay: pauses only when the player's top is at or below
     * mScreenHeight or its bottom is above the screen top. mLastPlayer is kept.
     */
    private class StopOutPositionRunnable implements Runnable {
        public void run() {
            if (mLastPlayer != null) {
                int[] location = new int[2];
                ((View) mLastPlayer).getLocationOnScreen(location);
                int y1 = location[1];
                int height = ((View) mLastPlayer).getHeight();
                if (y1 >= mScreenHeight || (y1 + height < 0)) {
                    pauseCurrentPlayer();
                }
            }
        }
    }
    
    /**
     * Compares current video ids with TextUtils.equals; false when either player is null.
     */
    private boolean playerViewEquals(IVideoPlayerView player1, IVideoPlayerView player2){
    	if(player1 != null && player2 != null){
    		return TextUtils.equals(player1.getCurrentVideoId(), player2.getCurrentVideoId());
    	}
    	
    	return false;
    }    

    /**
     * playerView must not be null, as it is dereferenced. With no current player, all visible
     * player rows are stopped first. The old player is paused unless it is the same instance with
     * the same video id. The clicked player then toggles: pausing stores position as the user
     * pause mark, and starting clears it.
     */
    @Override
    public void onVideoClick(int position,IVideoPlayerView playerView) {
    	if(mLastPlayer == null){
    		pauseAllPlayer();
    	}
    	if(mLastPlayer != playerView || !playerViewEquals(mLastPlayer, playerView)){
    		pauseCurrentPlayer();
    	}
    	mLastPlayer = playerView;
        if(mLastPlayer.isPlaying()){
        	mUserPausePosition = position;
        	playerView.stopPlay() ;
        }else{
        	mUserPausePosition = -1;
        	playerView.startPlay(true) ;
        }
    }

}
