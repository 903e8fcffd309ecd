/*
 * Hosts a floating video player over a scrolling list and moves it between modes kept in the
 * static playerState: 0 idle, 1 over its list cover, 2 small window, 3 detail page, 4 full screen.
 * List scroll callbacks feed updateListPlayback, which uses shouldMoveOut to compare the cached
 * cover view's on-screen Y with a visible band and then posts listRunnable or smallWindowRunnable
 * on the player view. startPlay and playInPlayer begin playback, and applyPlayerState then picks
 * the first mode. Detail-page callbacks and host pause/resume switch modes; onHostPause can save
 * position, mode and item in a FloatVideoInfo that onHostResume replays through restartPlay and
 * restoreState. stopFloatVideo is the shared teardown: it reports the play count and returns the
 * mode to 0.
 */
package com.tencent.videopioneer.ona.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.views.ITouchEventHandler;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.videopioneer.views.player.FloatVideoInfo;
import com.tencent.videopioneer.views.player.FloatVideoMtaReportManager;
import com.tencent.videopioneer.views.player.FloatVideoPlayerView;
import com.tencent.videopioneer.views.player.FloatVideoRecommendHelper;
import com.tencent.videopioneer.views.player.SlideRemoveView;
import com.tencent.videopioneer.views.player.VideoPlayerView;

/**
 * playerState is static, so every instance and the static isPlayerActive, isInList and
 * isInSmallWindow read one value; it is set only by resetPlayerState (0), changeToInList (1),
 * changeToSmallWindow (2, Wi-Fi only), setDetailState (3) and changeToFullScreen (4).
 */
public class FloatVideoFragment extends FrameLayout implements DetailFragment.FloatStateListener,
        ITouchEventHandler, SlideRemoveView.IStatsChangeListener {
    /** 播放器状态 */
    public static int playerState = 0;

    /** 列表播放器view的初始Y */
    private int translationY = -5000;
    /** 当前列表播放器的view */
    private View currentCoverView;
    /** 播放数据 */
    RmdVideoItem currentVideoItem;

    /** 列表播放器的位置 */
    private int currentPosition;
    /** 第一个可见view的下标 */
    private int firstVisibleIndex;
    /** 最后一个可见view的下标 */
    private int lastVisibleIndex;
    /** 起播时对应的点击区域 */
    private int videoFromType = 0;
    /** list view */
    AbsListView listView;
    /** 列表最近的滑动状态 */
    private int listScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /** 用户正在拖动列表时不移动浮窗 */
    final boolean isUserScrolling(View itemView) {
        // True only while the last state passed to handleListScrollState is
        // SCROLL_STATE_TOUCH_SCROLL, that is while a finger drags the list; fling and idle give
        // false.
        return listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    }
    /** 列表头部view数量 */
    private int headerViewsCount = 0;

    /** 小浮窗播放器view */
    FloatVideoPlayerView playerView;
    /** 最外层的Container */
    private View rootView;
    /** 是否正在刷新 */
    private boolean isRefreshing = false;
    /** 是否已经开始播放 */
    private boolean isStarted = false;
    /** 是否第一次播放，用来控制提示 */
    private boolean isFirstPlay = true;

    private View secondHintView;
    /**
     * First-play hint; changeToInList positions it from the cover height plus translationY minus
     * 110dp and shows it once, together with maskView.
     */
    View hintView;
    /**
     * Covers the page while the first-play hint shows; a click runs FloatCloseClickListener, and
     * performMaskClick triggers that same click from code.
     */
    View maskView;

    /**
     * Every constructor ends in initViews, so the layout and listeners exist before any other
     * call; the context must be an Activity because initViews casts it.
     */
    public FloatVideoFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public FloatVideoFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FloatVideoFragment(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 列表滑动状态变化后处理小浮窗显示状态
     */
    public void handleListScrollState(AbsListView view, int scrollState) {
        // Stored before the animation check so isUserScrolling sees the newest state even when the
        // playback update is skipped during an animation.
        listScrollState = scrollState;
        if (isAnimating())
            return;
        updateListPlayback(view);
    }

    /**
     * Bottom edge of the window's visible display frame, or -1 while updateListPlayback has not
     * yet attached a list.
     */
    final int getListVisibleCurY() {
        int listVisibleCurY = -1;
        if (listView != null) {
            Rect rect = new Rect();
            listView.getWindowVisibleDisplayFrame(rect);
            listVisibleCurY = rect.bottom;
        }
        return listVisibleCurY;
    }

    public void initViews(Context context) {
        // inflate布局文件
        rootView = View.inflate(context, R.layout.fragment_float_video_layout, this);
        // This fragment registers as the player view's stats-change listener, which is how player
        // events such as onRemove reach it.
        playerView = (FloatVideoPlayerView) rootView.findViewById(R.id.float_player_view);
        playerView.setOnStatsChangeListener(this);
        // The cast needs an Activity context; the global-layout listener goes on the window's
        // decor view, so it fires for layout passes anywhere in the window.
        Window win = ((Activity) context).getWindow();
        View root = win.getDecorView();

        hintView = rootView.findViewById(R.id.test);
        secondHintView = rootView.findViewById(R.id.test1);
        maskView = rootView.findViewById(R.id.maskkkk);
        maskView.setOnClickListener(new FloatCloseClickListener(this));
        root.getViewTreeObserver().addOnGlobalLayoutListener(new FloatLayoutChangeListener(this));
        // Starts hidden: isStarted is cleared and the player view is GONE until a play call makes
        // it visible.
        hideFloatVideo();
    }

    public void performMaskClick() {
        // The null check lets this be called before initViews has found the mask.
        if (maskView != null) {
            maskView.performClick();
        }
    }

    /**
     * 列表滑动监听
     */
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        this.firstVisibleIndex = firstVisibleItem;
        // Inclusive range; e.g. first 3 and count 5 give indices 3 to 7, which shouldMoveOut
        // compares with getPositionInList.
        this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        updateListPlayback(view);
    }

    final int getPositionInList() {
        // Adds the header count so the adapter position matches list child indices; e.g. position
        // 4 with 2 headers gives 6.
        return currentPosition + headerViewsCount;
    }

    final String getCurrentVid() {
        return currentVideoItem != null ? currentVideoItem.vid : null;
    }

    /**
     * 列表滑动后更新播放器状态
     */
    private void updateListPlayback(AbsListView view) {
        // Caches the list so later calls that take no list (restartPlay, changeToSmallWindow,
        // onHideDetailStart) use the most recently scrolled one.
        this.listView = view;
        playerView.setListView(listView);
        // 小窗状态的动画或全屏播放、详情页播放直接返回，不更新列表
        if (isAnimating()
                || playerState == 4
                || playerState == 3)
            return;

        // In the list, a playing cover that has left the band shifts the player up by
        // LIST_VIDEO_HEIGHT and posts listRunnable after 10 ms; otherwise the player follows the
        // cover.
        if (playerState == 1) {
            // 列表已经显示了播放view，检测播放位置
            if (shouldMoveOut(view) && isPlaying()) {
                // 播放view移出列表可见区域
                ViewHelper.setTranslationY(playerView, -FloatVideoPlayerView.LIST_VIDEO_HEIGHT);
                // 在指定位置进入小窗口播放
                playerView.removeCallbacks(smallWindowRunnable);
                // Both runnables are removed before reposting, so quick scroll events leave only
                // one pending check.
                playerView.removeCallbacks(listRunnable);
                playerView.postDelayed(listRunnable, 10);
            } else {
                resetTranslation();
            }
        } else if (playerState == 2) {
            // 小浮窗状态
            if (shouldMoveOut(view) || isRefreshing)
                return;

            // In the small window, a cover back inside the band with no refresh running reposts
            // smallWindowRunnable the same way, debounced to 10 ms.
            playerView.removeCallbacks(listRunnable);
            playerView.removeCallbacks(smallWindowRunnable);
            playerView.postDelayed(smallWindowRunnable, 10);

        }
    }

    public void playFromList(RmdVideoItem videoItem, int pos) {
        // Passes no cover and position -1, so startPlay keeps the cached currentPosition.
        startPlay(null, videoItem, -1, pos);
    }

    public void restartPlay() {
        logEvent("restart");
        // Runs only with a known position and a stale cover (missing, detached or tagged with
        // another vid); the child at the expected index is tried first, then every visible child.
        if (currentPosition >= 0 && needsHolderRefresh(listView)) {
            // 当前视频view不存在，去列表中找一个同样的view
            View child = listView.getChildAt(getPositionInList() - listView.getFirstVisiblePosition());
            if (!updateCurrentHolder(child)) {
                hasCoverInList(listView);
            }
        }
        // 开始播放
        playInPlayer(currentVideoItem, currentPosition);
    }

    /**
     * 
     * @param cover 视频封面
     * @param videoItem 播放的视频
     * @param position 视频在列表中的位置
     * @param fromType 视频从哪个入口进来的
     */
    public void startPlay(View cover, RmdVideoItem videoItem, int position, int fromType) {
        logEvent("startPlay videoFromType=" + fromType);
        logEvent("startPlay position=" + position);
        logEvent("startPlay playerState=" + playerState);
        if (cover == null) {
            logEvent("view == null");
        }
        this.videoFromType = fromType;
        // Counts as the same video when the ids match and the position is -1 or unchanged; e.g.
        // calling startPlay(cover, itemA, 5, 1) twice with currentPosition 5 takes this branch the
        // second time.
        if ((position == -1 || currentPosition == position)
                && currentVideoItem != null
                && videoItem != null
                && TextUtils.equals(currentVideoItem.id, videoItem.id)) {
            // 当前视频已经在播放
            if (!isPlaying()) {
                // 当前没有播放
                if (videoFromType == 3) {
                    // 详情页
                    if (playerState == 4) {
                        // For fromType 3 the player returns to full screen if it was there and to
                        // the detail page otherwise; any other fromType puts it back in the list
                        // before playback restarts.
                        changeToFullScreen();
                    } else {
                        changeToDetailPage(0);
                    }
                } else {
                    // 列表
                    changeToInList(0);
                }
                playInPlayer(videoItem, position);
            } else {
                // 当前正在播放
                playerView.performClickVideo();
            }
        } else {
            // A different video: isStarted is cleared, and cover and position are cached only when
            // supplied, so a null cover or a negative position keeps the previous values.
            resetData();
            // cache the view
            if (cover != null)
                currentCoverView = cover;
            // cache the position
            if (position >= 0)
                currentPosition = position;
            // cache the play from type
            videoFromType = fromType;
            // cache the video data
            currentVideoItem = videoItem;
            // Playback starts before the mode is chosen; applyPlayerState reads the position and
            // cover cached just above.
            playInPlayer(videoItem, currentPosition);
            applyPlayerState(currentPosition);
        }
    }

    /**
     * 播放 - 根据播放数据
     * 
     * @param videoItem 播放的视频
     * @param videoPosition 视频在列表中的位置
     */
    private void playInPlayer(RmdVideoItem videoItem, int videoPosition) {
        logEvent("start");
        // isStarted is what isPlaying reports and stays true through pauses; clearing
        // pendingShowDetail stops a later onHideDetailEnd(6) from resuming.
        isStarted = true;
        pendingShowDetail = false;
        // play new
        if (playerView.getVisibility() != VISIBLE) {
            playerView.setVisibility(VISIBLE);
        }
        playerView.startPlay(videoItem, videoPosition);
    }

    /**
     * Picks the mode: detail or full screen for fromType 3; the small window when the position is
     * negative or shouldMoveOut(null) finds the cover out of the band (with a null list no holder
     * lookup runs, so only the cached cover and visible range decide); otherwise the list.
     */
    private void applyPlayerState(int listPosition) {
        // 根据播放位置决定播放器状态
        if (videoFromType == 3) {
            if (playerState == 4) {
                changeToFullScreen();
            } else {
                changeToDetailPage(0);
            }
        } else if (shouldMoveOut(null) || listPosition < 0) {
            // 初始化后播放位置不在指定区域：直接进入小浮窗模式
            changeToSmallWindow(0);
        } else {
            // 在指定播放区域： 进入列表播放状态
            if (isFirstPlay) {
                // The first play switches to the list at once; later plays post FloatShowRunnable,
                // so the switch waits for a later pass of the message loop.
                changeToInList(0);
                resetTranslation();
                // 更改first status
                isFirstPlay = false;
            } else {
                // 延时显示
                post(new FloatShowRunnable(this));
            }
        }
    }

    public void pausePlayer() {
        logEvent("pause");
        // Pausing leaves isStarted set, so isPlaying stays true while paused.
        playerView.pause();
    }

    public void resumePlayer() {
        logEvent("resume");
        playerView.resume();
        isStarted = true;
    }

    /** 列表播放器位置跟随上下滑动 */
    final void resetTranslation() {
        // Example: a cover at screen Y 600 with SCROLL_OFFSET 100 puts the player at translation
        // 500.
        ViewHelper.setTranslationY(playerView, translationY - FloatVideoPlayerView.SCROLL_OFFSET);
    }

    public void changeToSmallWindow(int duration) {
        logEvent("changeToSmallWindow");
        // The small window is only used on Wi-Fi; otherwise a playing player out of the band is
        // moved up out of view, paused and reset to mode 0 with position -1, and one still in the
        // band follows its cover.
        if (UpdateManager.getInstance(getContext()).isWifi()) {
            playerState = 2;
            playerView.setThumbPlaySize(duration);
            // mta统计
            FloatVideoMtaReportManager.getInstance().startRecordPlayTime();
            if (currentVideoItem != null) {
                ReportUtils.reportDisplayWithSubtype("videoSmallWindow", currentVideoItem.vid);
            }
        } else {
            if (shouldMoveOut(listView) && isPlaying()) {
                ViewHelper.setTranslationY(playerView, -FloatVideoPlayerView.LIST_VIDEO_HEIGHT);

                pausePlayer();
                resetPlayerState();
            } else {
                resetTranslation();
            }
        }
    }

    public void changeToInList(int duration) {
        logEvent("changeToInList");
        // The mode is set before the resize call, so isInList is already true while it runs.
        playerState = 1;
        if(playerView != null){
            playerView.setListPlaySize(duration, translationY, new FloatAnimationListener(this));
        }
        // Any pending layoutRunnable is removed first, so only one copy stays queued.
        resetLayoutRunnable();

        // The preference flag limits the hint to the first in-list play ever; it is written true
        // right after the hint shows.
        boolean setted = AppUtils.getValueFromPrefrences("first_played_video", false);
        if (!setted) {
            // 第一次播放小浮层
            int height = currentCoverView.getHeight();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hintView.getLayoutParams();
            // Top margin is cover height + cover Y − 110dp; e.g. height 400, Y 300 and 110dp =
            // 330px give 370.
            lp.topMargin = height + translationY - AppUtils.dip2px(getContext(), 110.0F);
            hintView.setLayoutParams(lp);
            maskView.setVisibility(View.VISIBLE);

            hintView.setVisibility(View.VISIBLE);

            AppUtils.setValueToPrefrences("first_played_video", true);
        }
    }

    private void resetLayoutRunnable() {
        removeCallbacks(layoutRunnable);
        post(layoutRunnable);
    }

    public boolean isAnimating() {
        // False before initViews has created the player view.
        return playerView != null ? playerView.isFloatVideoAnimRunning() : false;
    }

    private void changeToFullScreen() {
        logEvent("changeToFullScreen");
        playerState = 4;
        playerView.setFullScreenPlaySize();
    }

    private void changeToDetailPage(int duration) {
        changeToDetail(duration, null);
    }

    private void changeToDetail(int duration, FloatVideoPlayerView.OnFloatStateChangeListener listener) {
        logEvent("changeToDetail");
        // Mode 3 and translationY = SCROLL_OFFSET are set before the resize, so updateListPlayback
        // already sees mode 3 and returns early.
        setDetailState();
        playerView.setDetailPlaySize(duration, listener);
        resetLayoutRunnable();
    }

    private void setDetailState() {
        playerState = 3;
        translationY = FloatVideoPlayerView.SCROLL_OFFSET;
    }

    /*
     * 检查是否移出列表可见区域
     */
    boolean shouldMoveOut(AbsListView view) {
        // Defaults to true: with no position (-1), with no cover, or with the position outside
        // firstVisibleIndex..lastVisibleIndex, the player counts as out of the band.
        boolean result = true;
        if (currentPosition >= 0) {
            int position = getPositionInList();
            // Refreshes translationY from the cached cover's screen position before testing.
            updateHolderTranslation();
            if (needsHolderRefresh(view)) {
                // The child index is the list position minus firstVisibleIndex; if that child is
                // not the current video, every visible child is searched.
                if (!updateCurrentHolder(view.getChildAt(position - firstVisibleIndex))) {
                    hasCoverInList(view);
                }
            }

            if (currentCoverView != null && firstVisibleIndex <= position
                    && lastVisibleIndex >= position) {
                // Out when the cover's bottom is at or above SCROLL_OFFSET + 45dp, or its top is
                // at or below screen height − 45dp; e.g. offset 100, 45dp = 135px, height 400 and
                // top −170 give bottom 230 ≤ 235, so true.
                result = translationY + currentCoverView.getHeight() <= FloatVideoPlayerView.SCROLL_OFFSET
                        + DensityUtil.dip2px(getContext(), 45.0F)
                        || translationY >= DensityUtil.getScreenHeight()
                                - DensityUtil.dip2px(getContext(), 45.0F);
            }
        }
        return result;
    }

    /**
     * 遍历列表查找当前播放数据对应的视频封面view
     */
    private boolean hasCoverInList(AbsListView view) {
        boolean result = false;
        // Stops at the first matching child; that match has already updated cover, position and
        // translationY.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (updateCurrentHolder(child)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 判断 传入的view是否为当前播放数据对应的视频封面，并且更新currentCoverView 和 currentPosition
     */
    private boolean updateCurrentHolder(View child) {
        // Only HotItemView children count; items match by vid, and the child's own position
        // replaces currentPosition.
        if (child != null && child instanceof HotItemView) {
            RmdVideoItem curData = ((HotItemView) child).getRmdVideoItem();
            if (curData != null && currentVideoItem != null
                    && TextUtils.equals(curData.vid, getCurrentVid())) {
                currentCoverView = ((HotItemView) child).getVideoCoverView();
                currentPosition = ((HotItemView) child).getPosition();
                logEvent("update mCurrentVideoHolder newpostion = " + currentPosition);
                updateHolderTranslation();
                return true;
            }
        }
        return false;
    }

    private boolean needsHolderRefresh(AbsListView view) {
        // True when a position and a list exist and the cover is null, detached from the window,
        // or tagged with a different vid; the tag is cast to String.
        return currentPosition >= 0
                && view != null
                && (currentCoverView == null
                        || !currentCoverView.isAttachedToWindow() || (currentVideoItem != null && !TextUtils.equals((String) currentCoverView.getTag(), getCurrentVid())));
    }

    private void updateHolderTranslation() {
        if (currentCoverView != null) {
            int coords[] = new int[2];
            // getLocationOnScreen fills [x, y]; only y is kept.
            currentCoverView.getLocationOnScreen(coords);
            translationY = coords[1];
        }
    }

    public boolean isPlaying() {
        // Cleared only by resetData and by playerEndViewDismiss in full screen, never by pausing.
        return isStarted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Never consumes a touch itself, so touches on the overlay go on to other views.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev, boolean fromRecyclerView) {
        // Never intercepts touches coming from the list.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e, boolean fromRecyclerView) {
        // Only lift or cancel acts: while the player plays unpaused in the list, the shared
        // player's controls are hidden.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 判断是否需要处理播控
                if (!isPlaying() || playerState != 1 || playerView.isPaused())
                    break;
                SimplePlayer.getInstance().sendHideControls();
                break;
        }
        return false;
    }

    /**
     * The page tag that the floating player's events carry on the EventBus.
     */
    public String getEventTarget() {
        return "FloatVideoFragment";
    }

    public static boolean isPlayerActive() {
        // Any mode other than 0 counts as active, detail and full screen included.
        return playerState != 0;
    }

    public static boolean isInList() {
        return playerState == 1;
    }

    public static boolean isInSmallWindow() {
        return playerState == 2;
    }

    @Override
    public void onRemove(SlideRemoveView.RemoveDirection direction) {
        // Sliding the player away tears it down fully.
        stopFloatVideo();
    }

    /* Player State Change Callbacks */

    /**
     * 列表页退出触发隐藏小浮窗
     */
    public void hideFloatVideo() {
        logEvent("hideFloatVideo ");
        // Clears isStarted and hides the view but keeps mode, item and position, so showFloatVideo
        // can bring it back.
        resetData();
        playerView.showSmallWindowView(false);
        playerView.setVisibility(GONE);
    }

    /**
     * 列表页退出触发隐藏小浮窗
     */
    public void removeFloatVideo(boolean releaseData) {
        logEvent("removeFloatVideo ");
        // Acts only in the small window; in other modes nothing changes.
        if (FloatVideoFragment.playerState == 2) {
            playerView.removeFloatVideo(releaseData);
            resetData();
        }
    }

    /* Player Reset Tools */

    private void resetData() {
        logEvent("resetData ");
        isStarted = false;
    }

    private void resetPosition() {
        // -1 means no list position: shouldMoveOut then returns true and restartPlay skips the
        // cover lookup.
        currentPosition = -1;
    }

    final void resetPlayerState() {
        logEvent("resetPlayerState");
        playerState = 0;
        resetPosition();
    }

    public void showFloatVideo() {
        logEvent("showFloatVide");
        playerView.setVisibility(VISIBLE);
        // Re-applies the current mode; in mode 0 the view is shown with no size change.
        restoreState();
    }

    /*
     * 小浮窗播放器点击区域回调
     */
    @Override
    public void onFloatClick(View view) {
        logEvent("onFloatClick");
        // 跳到详情
        if (currentVideoItem != null && currentVideoItem.operateData != null
                && !TextUtils.isEmpty(currentVideoItem.operateData.videoDetailKey)) {
            // Only an item with a non-empty detail key opens the detail page; the outer listener
            // is told first, then the player resizes to the detail layout with duration 400.
            if (stateChangeListener != null) {
                stateChangeListener.onShowDetailFromSW(currentVideoItem, false);
            }
            changeToDetail(400, new FloatStateChangeListener(this));
        }
    }

    /**
     * Outer listener told when the small window opens the detail page; may be null.
     */
    FloatVideoPlayerView.OnFloatStateChangeListener stateChangeListener;

    public void setStateChangeListener(FloatVideoPlayerView.OnFloatStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * 详情页恢复且还有其他操作未完成
     */
    public void onHideDetailStart(int from, int newPos, int currentY) {
        logEvent("onHideDetailStart fromType=" + from);
        logEvent("onHideDetailStart position=" + newPos);
        logEvent("onHideDetailStart y=" + currentY);
        switch (from) {
            case 1:
                // 列表进入 回到列表需要更新当前view数据
                translationY = currentY;
                currentCoverView = null;
                updatePosition(newPos);
                // Out of the band it goes to the small window or stops; in the band it resizes
                // back into the list.
                if (shouldMoveOut(listView)) {
                    restoreAfterDetail();
                } else {
                    changeToInList(400);
                }
                break;
        }
    }

    private void restoreAfterDetail() {
        // Off Wi-Fi the float stops; on Wi-Fi it goes to the small window.
        if (!UpdateManager.getInstance(getContext()).isWifi()) {
            stopFloatVideo();
        } else {
            changeToSmallWindow(400);
        }
    }

    public void onHideDetailEnd(int from) {
        logEvent("onHideDetailEnd fromType=" + from);
        switch (from) {
            // Sources 2 and 3 restore, then drop the position so later band checks report out; 4
            // stops; 5 restores and keeps the position; 6 resumes only what onShowDetail(6)
            // paused.
            case 2:
            case 3:
                restoreAfterDetail();
                resetPosition();
                break;
            case 4:
                stopFloatVideo();
                break;
            case 5:
                restoreAfterDetail();
                break;
            case 6:
                if (pendingShowDetail) {
                    pendingShowDetail = false;
                    // A mode still active is resumed and shown; mode 0 falls back to onHostResume,
                    // which replays any saved snapshot.
                    if (playerState != 0) {
                        resumePlayer();
                        showFloatVideo();
                    } else {
                        onHostResume();
                    }
                }
                break;
        }
    }

    /**
     * Set only by onShowDetail(6) after pausing; while set, onHostResume restores nothing and
     * onHostPause saves a snapshot.
     */
    private boolean pendingShowDetail;

    public void onShowDetail(int from, RmdVideoItem videoItem) {
        logEvent("onShowDetail fromType=" + from);
        switch (from) {
            case 1:
                // Compares object references; another item removes the small window first, which
                // only acts in mode 2.
                if (videoItem != currentVideoItem) {
                    removeFloatVideo(true);
                }
                // 从列表进入详情页
                if (isPlaying()) {
                    changeToDetailPage(400);
                } else {
                    playerView.setFloatVideoAnimRunning(true);
                    hideFloatVideo();
                }
                break;
            case 2:
                stopFloatVideo();
                break;
            case 5:
                break;
            case 6:
                // 从其他页面进入详情 暂停播放
                if (isPlaying() && playerView.canChangeToSmallWindow()) {
                    pendingShowDetail = true;
                    pausePlayer();
                    hideFloatVideo();
                } else {
                    pendingShowDetail = false;
                }
                break;
            default:
                // 其他入口进入详情 停止播放
                removeFloatVideo(true);
                break;
        }
    }

    public void onRefreshStart() {
        logEvent("onRefreshStart");
        if (isPlayerActive()) {
            // While set, updateListPlayback does not repost the small-window check; updatePosition
            // clears it.
            isRefreshing = true;
            if (!isPlaying()) {
                hideFloatVideo();
            }
        }
    }

    public void updatePosition(int newPos) {
        logEvent("updatePostion newPos=" + newPos);
        isRefreshing = false;
        // Only the position changes here; the cached cover is left as is.
        currentPosition = newPos;
    }

    public void onDataChanged(String vid, int newPos) {
        // Deleting the playing video stops it; the position update is posted in every case and
        // runs after the current message.
        if (TextUtils.equals(vid, getCurrentVid())) {
            // 当前播放视频被删除
            logEvent("onDataChanged stopFloatVideo pos=" + newPos);
            stopFloatVideo();
        }
        post(new FloatPositionRunnable(this, newPos));
    }

    public RmdVideoItem getCurrentVideoItem() {
        return currentVideoItem;
    }

    public void onHostPause() {
        logEvent("onPause");
        // Pausing mid-animation discards everything, saved snapshot included.
        if (isAnimating()) {
            stopCompletely();
        } else if (!VideoPlayerView.toLandActivity) {
            // 保存当前
            if (isPlaying() && playerView.canChangeToSmallWindow() || pendingShowDetail
                    || isShareDialogShowing) {
                // A snapshot is saved when the player plays and can switch to the small window, a
                // detail show is pending, or the share dialog is open; && binds tighter than ||.
                // The info object is reused across pauses.
                if (info == null) {
                    info = new FloatVideoInfo();
                }
                info.mPosition = currentPosition;
                info.playerState = playerState;
                info.mRmdVideoItem = currentVideoItem;
                stopFloatVideo();
            } else if (isPlaying() && playerView.isPaused() && playerState == 4) {
                // A paused full-screen player is left running its state but forgets any snapshot;
                // every other case stops completely.
                info = null;
            } else {
                stopCompletely();
            }
        } else {
            // While VideoPlayerView.toLandActivity is set, the player is left untouched and only
            // the snapshot is dropped.
            info = null;
        }
    }

    /**
     * Snapshot from onHostPause, null when nothing is to be restored; the orientation methods may
     * rewrite its mode.
     */
    private FloatVideoInfo info;

    public void onHostResume() {
        logEvent("FloatVideoFragment onResume");
        // Skipped while a detail show is pending; a mode-0 snapshot, or a small-window one without
        // Wi-Fi, is dropped.
        if (!pendingShowDetail && info != null) {
            if (info.playerState == 0) {
                info = null;
                return;
            }
            if (info.playerState == 2
                    && !UpdateManager.getInstance(getContext()).isWifi()) {
                info = null;
                return;
            }
            // Fields are restored and the snapshot cleared; restartPlay then finds the cover and
            // plays before restoreState applies the mode.
            currentPosition = info.mPosition;
            playerState = info.playerState;
            currentVideoItem = info.mRmdVideoItem;
            info = null;

            restartPlay();
            restoreState();
        }
    }

    private void restoreState() {
        // Mode 0 matches no case, so nothing is applied.
        switch (playerState) {
            case 3:
                changeToDetailPage(0);
                break;
            case 4:
                changeToFullScreen();
                break;
            case 1:
                changeToInList(0);
                break;
            case 2:
                changeToSmallWindow(0);
                break;
        }
    }

    /**
     * Empty body, so logEvent calls have no effect, though their string concatenation still runs.
     */
    void logEvent(String descript) {
    }

    public void stopFloatVideo() {
        logEvent(" stopFloatVideo");
        playerView.showSmallWindowView(false);
        // Removes the player with data release; the play count is then reported once per stop,
        // with a TraceInfo parsed from recAlgInfo.
        playerView.removeFloatVideo(true);
        if(currentVideoItem != null){
            //mta统计 小浮窗只要从开始到最后都是一次播放
            TraceInfo traceInfo = new TraceInfo();
            traceInfo.parseJson(currentVideoItem.recAlgInfo);
            FloatVideoMtaReportManager
                    .getInstance()
                    .reportPlayCount(traceInfo);
        }
        // Clears item, started flag, mode (0) and position, and re-arms the first-play path of
        // applyPlayerState.
        currentVideoItem = null;
        resetData();
        resetPlayerState();
        isFirstPlay = true;
        resetLayoutRunnable();
    }

    public void stopCompletely() {
        logEvent(" stopCompletely");
        stopFloatVideo();
        // Unlike stopFloatVideo, also drops the snapshot, so onHostResume restores nothing.
        info = null;
    }

    @Override
    public void onPlayerComplete() {
        logEvent("onPlayerComplete");
        // In list or detail, completion hides the player; in the small window the next recommended
        // item plays at position -1 with autoplay off, and with no next item the player just stops
        // reporting as started.
        if (playerState == 1 || playerState == 3) {
            hideFloatVideo();
            resetData();
        } else if (playerState == 2) {
            resetData();
            // 获取下一个视频
            RmdVideoItem nextVideo = FloatVideoRecommendHelper.getInstance().getNextRmdVideoItem();
            if (nextVideo != null) {
                resetPosition();
                currentVideoItem = nextVideo;
                playInPlayer(currentVideoItem, -1);
                SimplePlayer.getInstance().setAutoPlay(false);
                changeToSmallWindow(0);
                FloatVideoMtaReportManager
                        .getInstance()
                        .IncrementContinuPlayCount();

            }
        }
    }

    @Override
    public void onPlayerError(int errorCode) {
        logEvent(" onPlayerError");
        // Every error code ends in the same teardown.
        stopFloatVideo();
    }

    @Override
    public void playerEndViewDismiss() {
        logEvent("playerEndViewDismiss");
        // Full screen keeps the player and only clears isStarted.
        if (playerState != 4) {
            stopFloatVideo();
        } else {
            isStarted = false;
        }
    }

    /**
     * 切换到竖屏
     */
    public void changeToPortrait() {
        logEvent("changeToPortrait");
        if (isAnimating())
            return;
        // A saved full-screen snapshot is rewritten to detail (3) and the live player still goes
        // to the detail page; without one, only live mode 4 switches and any other mode returns.
        if (info != null && info.playerState == 4) {
            info.playerState = 3;
        } else if (playerState != 4) {
            return;
        }
        changeToDetailPage(0);
    }

    /**
     * 切换到横屏
     */
    public void changeToLandScape() {
        logEvent("changeToLandScape");
        if (isAnimating())
            return;
        // A saved detail state is set to full screen so resume comes back in landscape. Otherwise
        // only the detail page switches.
        if (info != null && info.playerState == 3) {
            info.playerState = 4;
        } else if (playerState != 3) {
            return;
        }
        // Reached after rewriting a saved detail snapshot or from live mode 3.
        changeToFullScreen();
    }

    /**
     * 不处理
     */
    @Override
    public void onShowSmallWindow() {

    }

    /**
     * 更改设置是否有首页
     */
    public void setHasHomeTab(boolean isHomeActivity) {
        if (playerView != null) {
            playerView.setHasHomeTab(isHomeActivity);
        }
    }

    /**
     * 设置HeaderView个数
     */
    public void setHeaderViewsCount(int count) {
        // Added to currentPosition in getPositionInList; it must equal the list's header count, or
        // visible-range checks shift.
        this.headerViewsCount = count;
    }

    public FloatVideoPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * When true, onHostPause saves a snapshot even if nothing is playing.
     */
    private boolean isShareDialogShowing = false;

    /**
     * 是否显示分享弹窗
     */
    public void setIsShareDialogShow(boolean show) {
        this.isShareDialogShowing = show;
    }

    /**
     * 是否正在显示分享弹窗
     */
    public boolean isShareDialogShowing() {
        return isShareDialogShowing;
    }
    
    /** 列表播放器移出可见区域后延时执行 */
    Runnable listRunnable = new FloatCheckRunnable(this);
    
    /** 小浮窗模式下延时执行 */
    Runnable smallWindowRunnable = new FloatRetryRunnable(this);

    /** 播放器页面layout更新 */
    Runnable layoutRunnable = new FloatReportRunnable(this);

}
