/*
 * Turns a list into a pull-to-refresh list: a header above the first row shows by pulling down,
 * and a footer starts the same refresh by tap. onTouchEvent turns finger travel into the header's
 * top padding, starting from minus its measured height (hidden), and moves mCurrentState among
 * DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, AUTO_FLING, REFRESHING and ERROR through
 * changeHeaderViewByState. Animated padding changes run in UpdateSuccessAnimationRunnable, which
 * reposts itself each frame and then posts a finish action. A refresh starts on release past the
 * threshold or from update2RefreshStatus, fires OnPullDownListener.onRefresh once the header is
 * fully open, and is ended by calling refreshComplete or refreshError.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;

import java.util.ArrayList;
import java.util.List;

public class TLScrollOverListView extends TLAutoScrollListView implements AbsListView.OnScrollListener {

    // 实际的padding的距离与界面上偏移距离的比例
    private final static int RATIO = 2;

    /**
     * Private state used after release past the threshold or on a requested refresh; the header
     * animates fully open in it, then moves on to REFRESHING.
     */
    private final static int AUTO_FLING = 6;
    
    /**
     * Raw-pixel distance from the down point within which onMotionMove reports the move as
     * handled.
     */
    private final static int START_PULL_DEVIATION = 50;
    
    /**
     * Values held in mCurrentState and returned by getCurState.
     */
    public static final int RELEASE_To_REFRESH = 0;
    public static final int PULL_To_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int DONE = 3;
    private static final int LOADING = 4;
    private static final int ERROR = 5;
    
    /**
     * Longest padding animation in milliseconds; shorter travels get a shorter time in
     * setAnimationPosition.
     */
    private static final int UPDATE_SUCCESS_ANIMATION_DURATION = 150;
    
    /**
     * Measured height of the loading view, set in init: hidden padding is its negative, it is the
     * release threshold in padding pixels, and it divides animation durations.
     */
    private int headContentHeight = 1;

    private OnScrollListener onScrollListener;

    OnPullDownListener mOnPullDownListener;

    private LayoutInflater inflater;
    
    /**
     * True once this gesture's pull baseline startY has been taken with the first item at the top;
     * cleared on up or cancel.
     */
    private boolean isRecored;
    
    /**
     * When false, move events skip all pull handling and go to the normal list scrolling.
     */
    public boolean mIsShowRefreshing = true;

    /**
     * View-relative Y (getY) of the pull baseline, whereas mLastY holds raw screen Y.
     */
    private int startY;
    /**
     * First visible position, kept current by onScroll; a pull can only begin while it is 0.
     */
    private int firstItemIndex;
    private int mBottomPosition;
    /**
     * Set when a pull reaches the release threshold, cleared on up or cancel.
     */
    private boolean isBack;
    private int mLastY;

    /**
     * Gates the onRefresh callback: set by a release past the threshold or by
     * update2RefreshStatus, cleared when the callback fires.
     */
    public boolean mCanRefleash = false;
    
    /**
     * Largest padding allowed while in RELEASE_To_REFRESH; init replaces the 370 with 150 dp in
     * pixels.
     */
    private int mScrollLimit = 370;
    
    /**
     * When true, onTouchEvent hands every event straight to the list without pull handling.
     */
    private boolean isForbidTouch = false; 
    
    
    /**
     * Current header state; REFRESHING and DONE are only stored when their animation ends, so
     * until then it keeps the earlier value.
     */
    volatile int mCurrentState;
    
    ViewGroup mHeaderLayout;
    TLLoadingView mLoadingView;
    int mFooterLeftPadding = 0;
    /**
     * Every view passed to addHeaderView, including the pull header added in init.
     */
    private List mHeaderViewList = new ArrayList();
    /**
     * Application context, so the view does not keep the caller's context in this field.
     */
    protected Context mContext;
    

    /**
     * Each constructor stores the application context but passes the caller's context to init,
     * which inflates with it.
     */
    public TLScrollOverListView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        init(context);
    }

    public TLScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        init(context);
    }

    public TLScrollOverListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();
        init(context);
    }


    /**
     * An IllegalStateException from the list's layout pass is swallowed, so that layout is dropped
     * instead of ending the app.
     */
    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (final IllegalStateException e) {
        }
    }
    
    /**
     * Needs no earlier setup: inflates and hides the header, registers this list as its own scroll
     * listener, adds the footer and starts in DONE.
     */
    private void init(Context context) {
        // reset mBottomPosition.
        mBottomPosition = 0;
        // Cache color hint 0 and no fading edges on either axis.
        setCacheColorHint(0);
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);
        inflater = LayoutInflater.from(context);
        mHeaderLayout = (ViewGroup)inflater.inflate(R.layout.pull_down_head, null);
        mLoadingView = (TLLoadingView)mHeaderLayout.findViewById(R.id.view_4_loading);
        
        mHeaderLayout.setId(R.id.header_view);

        // Measured here, before any layout, so the hidden offset is known at once; a 180 px
        // loading view gives top padding -180.
        measureView(mLoadingView);
        headContentHeight = mLoadingView.getMeasuredHeight();

        mHeaderLayout.setPadding(0, headContentHeight * -1, 0, 0);
        mHeaderLayout.invalidate();
        
        // Added first, so the header is list position 0; that is why firstItemIndex == 0 means the
        // list is at its top.
        addHeaderView(mHeaderLayout, null, false);
        
        // The super call is needed because this class's own setOnScrollListener only stores an
        // outside listener.
        super.setOnScrollListener(this);
        initFooterViewAndListView(context);
        
        mCurrentState = DONE;
        
        // At density 2.0 the cap is 300 px.
        mScrollLimit = dip2px(150);
    }

    /**
     * Pull distance d = tempY - startY sets padding d / RATIO - headContentHeight; with a 100 px
     * header, a 150 px drag stays in PULL_To_REFRESH with padding -25, and a 260 px drag reaches
     * RELEASE_To_REFRESH with padding 30.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if(isForbidTouch){
        	return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        int y = (int) ev.getRawY();
        // Cancelled on every event, so a pull cannot also end in a row's long press.
        this.cancelLongPress();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The baseline is only taken when the header row is the first visible one and none
                // is held for this gesture.
                if (firstItemIndex == 0 && !isRecored) {
                    isRecored = true;
                    startY = (int) ev.getY();
                }
                mIsOnInterceptTouchEvent = false;
                mLastY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // While a refresh is running, lifting the finger leaves the header as it is;
                // PULL_To_REFRESH springs back to hidden, RELEASE_To_REFRESH starts the automatic
                // refresh.
                if (mCurrentState != REFRESHING && mCurrentState != LOADING) {
                    if (mCurrentState == PULL_To_REFRESH) {
                        changeHeaderViewByState(DONE);
                    } 
                    if (mCurrentState == RELEASE_To_REFRESH) {
                        changeHeaderViewByState(AUTO_FLING);
                        mCanRefleash = true;
                    }
                }
                mIsOnInterceptTouchEvent = false;
                isRecored = false;
                isBack = false;
                break;

            case MotionEvent.ACTION_MOVE: {
            	
            	int tempY = (int) ev.getY();
                
            	if(mIsShowRefreshing){
            		if (!isRecored && firstItemIndex == 0) {
                        isRecored = true;
                        startY = tempY;
                    }
                    
                    // No pull handling while refreshing, showing an error, auto-flinging or
                    // loading.
                    if (mCurrentState != REFRESHING
                            && mCurrentState != ERROR 
                            && mCurrentState != AUTO_FLING
                            && isRecored && mCurrentState != LOADING) {

                        // 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
                        if (mCurrentState == RELEASE_To_REFRESH) {
                            setSelection(0);

                            // 往上推了推一点就已经释放了松开刷新状态
                            if ((((tempY - startY) / RATIO < headContentHeight)
                                    && (tempY - startY) > 0)) {
                                // Integer division decides the boundary: with a 100 px header, d =
                                // 199 gives 99, so the state falls back to PULL_To_REFRESH.
                                changeHeaderViewByState(PULL_To_REFRESH);
                            } else if (tempY - startY <= 0) {
                                // Stored right away because DONE's animation sets the state only
                                // when it ends, and the checks below in this same event must see
                                // DONE.
                                mCurrentState = DONE;
                                changeHeaderViewByState(DONE);
                            }
                        }

                        // 还没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
                        if (mCurrentState == PULL_To_REFRESH) {
                            setSelection(0);

                            // 下拉到可以进入RELEASE_TO_REFRESH的状态
                            if (((tempY - startY) / RATIO) >= headContentHeight) {
                                // With a 100 px header, the release state starts once d reaches
                                // 200.
                                isBack = true;
                                changeHeaderViewByState(RELEASE_To_REFRESH);
                            } 
                            else if (tempY - startY <= 0) {
                                // Set at once for the same reason as the DONE case above.
                                mCurrentState = DONE;
                                changeHeaderViewByState(DONE);
                            }
                        }

                        // done状态下
                        if (mCurrentState == DONE) {
                            // These checks are plain ifs in order, so a change made here is
                            // handled by the padding update in the same event.
                            if (tempY - startY > 0) {
                                changeHeaderViewByState(PULL_To_REFRESH);
                            }
                        }

                        // 更新headView的size
                        if (mCurrentState == PULL_To_REFRESH) {
                            // Marks that this gesture pulled the header, so later moves back in
                            // DONE are consumed instead of scrolling the list.
                            mIsOnInterceptTouchEvent = true;
                            setHeaderPadding(PULL_To_REFRESH, (tempY - startY)
                                    / RATIO + headContentHeight * -1);
                            // In PULL_To_REFRESH the move still reaches the list itself.
                            return super.onTouchEvent(ev);
                        }

                        // 更新headView的paddingTop
                        if (mCurrentState == RELEASE_To_REFRESH) {
                        	mIsOnInterceptTouchEvent = true;
                        	// Padding beyond the threshold: a 300 px drag with a 100 px header
                        	// gives 150 - 100 = 50, capped at mScrollLimit.
                        	int distance = (tempY - startY) / RATIO - headContentHeight;
                            setHeaderPadding(RELEASE_To_REFRESH, distance > mScrollLimit ? mScrollLimit : distance);
                            // Consumed here, so the list does not scroll while the header is
                            // pulled past the threshold.
                            return true;
                        }
                        if(mIsOnInterceptTouchEvent && mCurrentState == DONE) {
                        	return true;
                        }
                        
                    }
                    
            	}
            	
            	// An empty list gets the move straight away, without the mLastY update below.
            	if(getChildCount() == 0){
            		return super.onTouchEvent(ev);
            	}
            	
                break;
            }
        }
        mLastY = y; 
        // Exceptions from the list's own handling are swallowed; the event then counts as not
        // handled.
        try {
            ret = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return ret;
    }
    
    /**
     * 设置头部的paddingTop
     * @param state：所处的状态
     * @param paddingTop
     */
    private void setHeaderPadding(int state, int paddingTop){
        // Only the top padding changes; the other three sides are set to 0.
        mHeaderLayout.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * Needs an adapter set first (NullPointerException otherwise) and a position of 0 or more
     * (IllegalArgumentException otherwise).
     */
    public void setTopPosition(int topPosition) {
        if (getAdapter() == null) {
            throw new NullPointerException(
                    "You must set adapter before setTopPosition!");
        }

        if (topPosition < 0) {
            throw new IllegalArgumentException("Top position must > 0");
        }
    }

    /**
     * Same checks as setTopPosition; 0 is accepted, and the value is stored in mBottomPosition.
     */
    public void setBottomPosition(int bottomPosition) {
        if (getAdapter() == null) {
            throw new NullPointerException(
                    "You must set adapter before setBottonPosition!");
        }

        if (bottomPosition < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }

        this.mBottomPosition = bottomPosition;
    }

    /**
     * Overrides the index onScroll keeps, which decides whether a pull can begin.
     */
    public void setFirstItemIndex(int firstItemIndex) {
        this.firstItemIndex = firstItemIndex;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Recorded before forwarding, so the outside listener sees the list already up to date.
        this.firstItemIndex = firstVisibleItem;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Width comes from a zero parent spec; height is exact when the layout params give a positive
     * height, otherwise unspecified so the view reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A view inflated without a parent may have no layout params; match-parent width and
        // wrap-content height are assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec
                    .makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);

    }

    // 刷新完成的方法
    final void onRefreshComplete() {
            // Animates the header back to hidden; the state becomes DONE only when that ends.
            changeHeaderViewByState(DONE);
    }

    // 刷新失败
    final void onRefreshError(String errorMsg) {
            // The header opens fully at once in ERROR, then after 2000 ms animates back to hidden.
            changeHeaderViewByState(ERROR);
            this.postDelayed(new Runnable(){

                @Override
                public void run() {
                    changeHeaderViewByState(DONE);
                }
                
            }, 2000);
    }
    
    /***
     * 
     * @Title: changeHeaderViewByState 
     * @Description: 根据状态改变头部视图
     */
    final void changeHeaderViewByState(int state) {
        // RELEASE_To_REFRESH, PULL_To_REFRESH, ERROR and AUTO_FLING store the state at once;
        // REFRESHING and DONE store it in their finish action; LOADING does nothing. AUTO_FLING
        // animates to padding 0 and then calls REFRESHING, which fires onRefresh.
        switch (state) {
            case RELEASE_To_REFRESH:
                mLoadingView.fadeIn();
                mCurrentState = state;
                break;
                
            case PULL_To_REFRESH:
                mLoadingView.fadeOut();
                mCurrentState = state;
                break;

            case REFRESHING: {
                mLoadingView.startLoading();
                UpdateSuccessAnimationRunnable runnable = new UpdateSuccessAnimationRunnable();
                // Reached after AUTO_FLING, when the padding is usually already 0, so the duration
                // is 0 and the finish action is posted on the first run.
                runnable.setAnimationPosition(mHeaderLayout.getPaddingTop(), 0);
                runnable.setFinishAction(new Runnable(){
                    public void run() {
                        mHeaderLayout.setPadding(0, 0, 0, 0);
                        mCurrentState = state;
                        // Cleared before the call, so one refresh fires onRefresh at most once.
                        if (mCanRefleash){ 
                            mCanRefleash = false;
                            if (mOnPullDownListener != null) {
                                mOnPullDownListener.onRefresh();
                            }
                        }
                    }
                });
                mHeaderLayout.post(runnable);
                break;
            }
            case LOADING:
                break;
            case DONE: {
                UpdateSuccessAnimationRunnable runnable = new UpdateSuccessAnimationRunnable();
                // From fully open with a 100 px header, the trip to -100 takes the full 150 ms.
                runnable.setAnimationPosition(mHeaderLayout.getPaddingTop(), -headContentHeight);
                runnable.setFinishAction(new Runnable(){
                    public void run() {
                        mLoadingView.stopLoading();
                        mLoadingView.fadeOut();
                        mCurrentState = state;
                    }
                });
                mHeaderLayout.post(runnable);
                break;
            }
            case ERROR:
                // Fully open without animation.
                mHeaderLayout.setPadding(0, 0, 0, 0);
                mCurrentState = state;
                break;
            case AUTO_FLING:
                
                mLoadingView.fadeIn();
                mLoadingView.startLoading();
                // Stored first, so move events during the animation skip all pull handling.
                mCurrentState = state;
                UpdateSuccessAnimationRunnable runnable = new UpdateSuccessAnimationRunnable();
                runnable.setAnimationPosition(mHeaderLayout.getPaddingTop(), 0);
                runnable.setFinishAction(new Runnable(){
                    public void run() {
                        changeHeaderViewByState(REFRESHING);
                    }
                });
                mHeaderLayout.post(runnable);
                break;
        }
    }
    
    public void update2RefreshStatus(){
            // Ignored while a refresh or error is showing; otherwise jumps to the top and runs the
            // AUTO_FLING chain with the callback enabled.
            if (mCurrentState == REFRESHING || mCurrentState == ERROR) {
                return;
            }
            setSelection(0);
            mCanRefleash = true;
            changeHeaderViewByState(AUTO_FLING);
    }

    public void refreshComplete() {
        // Waits 500 ms; if ERROR is showing by then, nothing happens, since onRefreshError already
        // plans its own return to DONE.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mCurrentState == ERROR){
                    return;
                }
                onRefreshComplete();
            }
        }, 500);
    }

    public void refreshError(final String errorMsg) {
        // View.post puts the work on the UI thread, so this can be called from another thread.
        this.post(new Runnable() {
            public void run() {
                onRefreshError(errorMsg);
            }
        });
    }
    
    /***
     * 
     * @ClassName: UpdateSuccessAnimationRunnable   
     * @Description: 刷新完成后的动画
     */
    private class UpdateSuccessAnimationRunnable implements Runnable{
        /**
         * Each instance animates once: mIsStart is never reset, and a new instance is made per
         * state change.
         */
        int mStartHeight;
        int mEndHeight;
        Runnable mFinishAction;
        int mDuration;
        
        public void setAnimationPosition(int start, int end){
            mStartHeight = start;
            mEndHeight = end;
            // Time scales with travel: from -50 to 0 with a 100 px header gives 50 * 150 / 100 =
            // 75 ms, and anything longer is capped at 150 ms.
            mDuration = Math.abs(mStartHeight - mEndHeight) * UPDATE_SUCCESS_ANIMATION_DURATION / headContentHeight;
            if(mDuration > UPDATE_SUCCESS_ANIMATION_DURATION){
                mDuration = UPDATE_SUCCESS_ANIMATION_DURATION;
            }
        }
        
        public void setFinishAction(Runnable runnable){
            mFinishAction = runnable;
        }
        
        long mStartTime;
        boolean mIsStart;
        DecelerateInterpolator mInterpolator = new DecelerateInterpolator(1);
        
        @Override
        public void run() {            
            if(!mIsStart){
                // The clock starts at the first run, not when the runnable is made.
                mStartTime = System.currentTimeMillis();
                mIsStart = true;
            }
                
            long now = System.currentTimeMillis() - mStartTime;
            if(now < mDuration) {
                // DecelerateInterpolator with factor 1 gives 1 - (1 - t)^2; halfway from -100 to 0
                // that is 0.75, so the padding becomes -100 - 0.75 * (-100) = -25.
                float interpolation = mInterpolator.getInterpolation(now / (float)(mDuration));
                // An interpolation of 0 would leave the padding unchanged, so that frame is
                // skipped.
                if(interpolation != 0) {
                    int tempHeight = mStartHeight - (int) (interpolation * (mStartHeight - mEndHeight));
                    setHeaderPadding(mCurrentState, tempHeight);
                }
                // Reposted on the header until the elapsed time reaches mDuration.
                mHeaderLayout.post(this);
            } else {
                // Snaps to the exact end value, since the last frame seldom lands on it.
                setHeaderPadding(mCurrentState, mEndHeight);
                if(mFinishAction != null){
                    // Posted on the list, so the next state change runs after this frame.
                    TLScrollOverListView.this.post(mFinishAction);
                }
            }
        }
    };

    public void setOnPullDownListener(OnPullDownListener onPullDownListener) {
        mOnPullDownListener = onPullDownListener;
    }

    public OnPullDownListener getOnPullDownListener() {
        return mOnPullDownListener;
    }

    /**
     * Gets onRefresh once per refresh, when REFRESHING's animation ends with mCanRefleash set.
     */
    public interface OnPullDownListener {
        /**
         * 开始刷新列表.
         */
        public void onRefresh();
    }

    /**
     * 初始化Footer布局.
     * 
     * @param context
     *            the context
     */
    protected void initFooterViewAndListView(Context context) {
        // Protected so a subclass can supply its own footer; the one built here is added with
        // addFooterView after the pull header.
        View footerView = View.inflate(context,R.layout.layout_timeline_footer,null);
        TextView footer_tip_text1 = (TextView) footerView.findViewById(R.id.footer_tip_text1);
        TextView footer_tip_text2 = (TextView) footerView.findViewById(R.id.footer_tip_text2);
        ImageView page_indicator = (ImageView) footerView.findViewById(R.id.page_indicator);
        TextView refresh=(TextView)footerView.findViewById(R.id.refresh);
        // One shared listener: tapping the page indicator or the refresh text starts the same
        // refresh as a pull.
        OnClickListener listener=new OnClickListener(){
            @Override
            public void onClick(View v){
                    update2RefreshStatus();
            }
        };
        page_indicator.setOnClickListener(listener);
        refresh.setOnClickListener(listener);
        this.addFooterView(footerView);
    }

    private boolean isFillScreenItem() {
        // True when not all content rows are on screen: first 0 and last 10 with one footer gives
        // 10 visible rows against 21 - 1 = 20, so true.
        int firstCompletlyItem = this.getFirstVisiblePosition();
        int lastCompletlyItem = this.getLastVisiblePosition() - this.getFooterViewsCount();

        int validItemCount = lastCompletlyItem - firstCompletlyItem + 1;

        int listViewContentCount = this.getCount() - this.getFooterViewsCount();

        return validItemCount < listViewContentCount;
    }

    
    /**
     * Set while a pull is moving the header; cleared on down, up and cancel.
     */
    private boolean mIsOnInterceptTouchEvent;
  

    /**
     * 回调函数(子类实现)
     * @param delta
     * @return
     */
    public boolean onListViewTopAndPullDown(int delta) {
        // Returns true here; subclasses may override it.
        return true;
    }

    /**
     * Callbacks for pulls past either end and for touch down, move and up.
     */
    public interface OnScrollOverListener {
        public boolean onListViewTopAndPullDown(int delta);
        public boolean onListViewBottomAndPullUp(int delta);
        /**响应触摸按下操作*/
        public boolean onMotionDown(MotionEvent ev);        
        /**响应触摸移动操作*/
        public boolean onMotionMove(MotionEvent ev, int delta);  
        /**响应触摸抬起操作*/
        public boolean onMotionUp(MotionEvent ev);    
        
    }
    
    private float mMotionDownLastY;
    private boolean mIsPullUpDone;

    public boolean onMotionDown(MotionEvent ev)
    {
        // Clears the pull-up flag and records the raw down Y; returns false so the event is not
        // consumed.
        mIsPullUpDone = false;
        
        mMotionDownLastY = ev.getRawY();
        
        return false;
    }
    
    public boolean onMotionMove(MotionEvent ev, int delta)
    {
        // True while a pull-up is done or the finger is within START_PULL_DEVIATION of the down
        // point: down at 400, now 430 gives true; at 460, false.
        if(mIsPullUpDone)
            return true;
        
        if(  Math.abs(ev.getRawY() - mMotionDownLastY) < START_PULL_DEVIATION)
            return true;
        
        return false;
    }

    public void setHideHeader() {
        // Pull handling in onTouchEvent is skipped while this is false.
        this.mIsShowRefreshing = false;
    }

    public void setShowHeader() {
        this.mIsShowRefreshing = true;
    }
    
    public int dip2px(float dpValue) {
        // Rounds to the nearest pixel: 150 dp at density 2.75 is 412.5 + 0.5, giving 413.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    
     @SuppressWarnings("deprecation")
    public void setFooterLeftAndRightPadding(int dipValue){
        // Only stores the pixel value in mFooterLeftPadding.
        mFooterLeftPadding = dip2px(dipValue);
    }
    
    public void addHeaderView (View view) {
    	// The one-argument form adds the view as selectable.
    	addHeaderView(view, null, true);
    }
    
    public void addHeaderView(View v, Object data, boolean isSelectable) {
    	
    	// Recorded before delegating, so the list keeps every header, including the pull header.
    	mHeaderViewList.add(v);
    	
    	super.addHeaderView(v, data, isSelectable);
      
    }
    
    public int getCurState() {
    	return mCurrentState;
    }
    
	/**
	 * Stores the outside listener; the list keeps itself registered through super, and onScroll
	 * and onScrollStateChanged forward to this one.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		this.onScrollListener = l;
	}
	
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A cancel with non-zero coordinates is reported to the outside listener as the list going
		// idle.
		if (ev.getAction() == MotionEvent.ACTION_CANCEL && (ev.getX() != 0 || ev.getY() != 0) && onScrollListener != null){
			onScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
		}

		boolean ret = true;
		// Starts true, so if dispatch throws, the swallowed exception leaves the event counted as
		// handled.
		try {
			ret = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}

		return ret;
	}
	
	public void returnTopByPosition(int position, int offset, int duration){
		//不在顶部时回到顶部
		if(getCount() > (getLastVisiblePosition() - getFirstVisiblePosition()) && getFirstVisiblePosition() != 0){
			setSelection(0);
		}
	}
	
	public void returnTopByPosition(int position, int offset){
		// Passes 100 as the duration.
		returnTopByPosition(position , offset , 100);
	}

	public void returnTopByDistance(int distance, int times, int duration){
		//不在顶部时回到顶部
		if(getCount() > (getLastVisiblePosition() - getFirstVisiblePosition()) && getFirstVisiblePosition() != 0){
				setSelection(0);
		}
	
	}

	public void returnTopByDistance(int distance, int times){
		// Passes 100 as the duration.
		returnTopByDistance(distance, times, 100);
	}
	
	/**
	 * Callback for a padding change together with a header scroll-over amount.
	 */
	public interface OnPaddingChangeListener {
		public void onPaddingChage(int padding, int headerScrollOverY);
	}
	/**
	 * An empty body with no call to super, so window focus changes are not passed on to the list's
	 * own handling.
	 */
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}
    
}
