/*
 * Wraps a scrollable child view in a vertical layout and adds pull-down-to-refresh at the top and
 * load-more at the bottom. onInterceptTouchEvent takes over a downward vertical drag only when the
 * subclass says the child is at its top. onTouchEvent then feeds each move to pullEvent, which
 * scrolls the whole layout by half the pull distance and switches between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH at the header height. On release the layout either starts refreshing with the
 * header fully shown or springs back, through SmoothScrollRunnable frames posted on a Handler. The
 * fields state and currentMode are shared by touch handling, direct refresh calls and
 * onRefreshComplete, which picks the header or footer reset from currentMode.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.tencent.videopioneer.VideoPioneerResources;
import com.tencent.videopioneer.views.pulltorefesh.LoadingLayout2;

public abstract class PullToRefreshBase2 extends LinearLayout implements LoadingLayout2.IFadeInOutAnimFinish {

    /**
     * Configured ends that may refresh, read from attribute index 0 in init (default
     * MODE_PULL_BOTH_TO_REFRESH); blockHeadRefresh and blockFootRefresh can narrow it later.
     */
    public int mode;

    /**
     * End that the current or last gesture or refresh belongs to; onRefreshComplete and
     * setRefreshingInternal branch on it rather than on mode.
     */
    public int currentMode = MODE_PULL_NULL_MODE;

    /**
     * The finger's pull distance is divided by this, so a 120 px drag moves the header 60 px.
     */
    public static final float FRICTION = 2.0f;
    
    public  static final int MODE_PULL_NULL_MODE = 0;

    public  static final int MODE_PULL_HEADER_TO_REFRESH = 1;

    public  static final int MODE_PULL_FOOTER_TO_REFRESH = 2;

    public  static final int MODE_PULL_BOTH_TO_REFRESH = 3;
    
    /**
     * Updated only on footer completions in resetHeader; the list subclass starts automatic footer
     * loads only while it is true.
     */
    public boolean mFooterHasMore = true;
    
    /*pull list state*/
    public int state = PULL_TO_REFRESH;
    
    /**
     * State values 4 to 6 do not overlap the mode values 0 to 3.
     */
    public static final int PULL_TO_REFRESH = 4;

    public static final int RELEASE_TO_REFRESH = 5;

    public static final int REFRESHING = 6;
    
    /**
     * Used by the list subclass to compute how long pullDownToRefresh waits before starting the
     * refresh.
     */
    public static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * Scaled platform slop; a vertical move must exceed it before a drag can start.
     */
    private int touchSlop;

    /**
     * Y of the down event; pullEvent measures the pull from here, not from the previous move.
     */
    private float initialMotionY;

    private float lastMotionY;

    private float lastMotionX;

    /**
     * Set only in onInterceptTouchEvent for a downward pull at the top; while true, onTouchEvent
     * follows moves and handles the release.
     */
    private boolean isBeingDragged = false;

    /**
     * Measured once in init; it is the release threshold and the scroll offset that shows the
     * header while refreshing. Stays 0 when no header is created.
     */
    private int headerHeight;

    private boolean isPullToRefreshEnabled = true;

    /**
     * Created only when mode includes the header end, otherwise null.
     */
    private LoadingLayout2 headerLayout;

    /**
     * Kept so a new smoothScrollTo can stop the animation still running.
     */
    private SmoothScrollRunnable currentSmoothScrollRunnable;
    
    /**
     * Bound to the thread that constructs the view, so scroll frames run there.
     */
    private final Handler handler = new Handler();

    OnRefreshListener onRefreshListener;

    View refreshableView;
    
    private AbsListView.OnScrollListener onScrollListener;
    
    public PullToRefreshBase2(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase2(Context context, int mode) {
        this(context);
    }

    public PullToRefreshBase2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public OnRefreshListener getOnRefreshListener() {
    	return this.onRefreshListener;
    }

    /*
     * set下面刷新
     */
    public void refreshFooterData() {
    	//需要先判断是否满足刷新的条件
    	if (this.mode == MODE_PULL_BOTH_TO_REFRESH || this.mode == MODE_PULL_FOOTER_TO_REFRESH) {
    		// No isRefreshing check here; the list subclass checks before calling. Setting
    		// REFRESHING blocks new header drags and makes onRefreshComplete take the footer
    		// branch.
    		currentMode = MODE_PULL_FOOTER_TO_REFRESH;
    		state = REFRESHING;
            if (null != onRefreshListener) {
            	onRefreshListener.onFooterRefresh();
            }
    	}
    }
    
    /**
     * True from pullDownToRefresh until its delayed runnable has started the refresh.
     */
    public boolean isDirectCall = false;
    
    /**
     * 执行下拉刷新
     */
    public void pullDownToRefresh() {
    	//只有模式满足条件, 可用,且不处于刷新状态才可进行下拉刷新
    	if((mode == MODE_PULL_HEADER_TO_REFRESH || mode == MODE_PULL_BOTH_TO_REFRESH) && isPullToRefreshEnabled && !isRefreshing()) {
    		// Drops any drag in progress so the touch path cannot also trigger a refresh.
    		isBeingDragged = false;
    		isDirectCall = true;
    		state = RELEASE_TO_REFRESH;
    		currentMode = MODE_PULL_HEADER_TO_REFRESH;
    		// Requires refreshableView to be a PullToRefreshListView2.InternalListView; any other
    		// child makes this cast throw ClassCastException. The returned delay is 100 ms when
    		// the list is already at its top and 300 ms otherwise.
    		int delayMills = ((PullToRefreshListView2.InternalListView)refreshableView).smoothScrollToHeaderRefresh();
    		
    		if (state == RELEASE_TO_REFRESH && null != onRefreshListener) {
				// Runs after the list has had time to reach its top, then reveals the header and
				// fires the header callback.
				PullToRefreshBase2.this.postDelayed(new Runnable() {
					@Override
					public void run() {
						setRefreshingInternal(true);
		                onRefreshListener.onHeaderRefresh();
		                isDirectCall = false;
					}
				}, delayMills);
			}
    	}
    }

    public void setDirectCall(boolean isDirectCall) {
		this.isDirectCall = isDirectCall;
	}
    
    public final View getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return state == REFRESHING;
    }
    
    /**
     * Private and only incremented below, so over the view's lifetime at most five completions
     * trigger onFooterRefreshing on their own.
     */
    private int autoLoadFooterDataTimes = 0;
    
    /**
     * A header completion only hands the tips to headerLayout and leaves state REFRESHING;
     * onAnimationFinish, the LoadingLayout2 callback, resets state and scrolls back. Footer and
     * null-mode completions reset state here and redraw the footer.
     */
    protected void resetHeader(boolean hasMore, int loadType, String refreshingTips) {
    	isBeingDragged = false;
    	
        if (currentMode == MODE_PULL_HEADER_TO_REFRESH) {
            headerLayout.reset(refreshingTips);
        } else if (currentMode == MODE_PULL_FOOTER_TO_REFRESH || currentMode == MODE_PULL_NULL_MODE) {
        	state = PULL_TO_REFRESH;
        	mFooterHasMore = hasMore;
        	if (null != getFooterView()) {
        		// With loadType 0 and more data, the footer stays in its waiting look and the
        		// subclass is asked to load the next page at once; any other loadType shows
        		// load-more or the end marker.
        		if (loadType == 0) {
        	        if (!mFooterHasMore) {
        	        	getFooterView().resetOver();
        	        } else {
        	        	//需要刷新，就定住，直到刷新完毕
        	        	getFooterView().footerRefreshing();//切换waiting view
        	        	if (autoLoadFooterDataTimes < 5) {
            	        	onFooterRefreshing();
        	        		autoLoadFooterDataTimes++;
        	        	}
        	        }
        		} else {
        			if (mFooterHasMore) {
        				getFooterView().resetLoadMore();
        			} else {
        				getFooterView().resetOver();
        			}
        		}
        	}
        }
    }

    public abstract void onFooterRefreshing();
    
    public final void onRefreshComplete(boolean hasMore, int loadType, String refreshingTips) {
    	//有刷新动作才复位
    	if (state != PULL_TO_REFRESH || currentMode == MODE_PULL_NULL_MODE) {
    		resetHeader(hasMore, loadType, refreshingTips);
    	}
    }

    public final void onRefreshComplete(boolean hasMore, int loadType) {
    	if (state != PULL_TO_REFRESH || currentMode == MODE_PULL_NULL_MODE) {
    		resetHeader(hasMore, loadType, null);
    	}
    }
    
    public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        this.isPullToRefreshEnabled = enabled;
        // getFooterView must be non-null in footer modes, or this call throws
        // NullPointerException.
        if (this.mode == MODE_PULL_BOTH_TO_REFRESH || this.mode == MODE_PULL_FOOTER_TO_REFRESH) {
        	if (isPullToRefreshEnabled) {
        		getFooterView().setVisibility(View.VISIBLE);
        	} else {
        		getFooterView().setVisibility(View.GONE);
        	}
        }
    }
    
    /**
     * 设置屏蔽顶部下拉刷新功能
     */
    public void blockHeadRefresh() {
    	// Only MODE_PULL_BOTH_TO_REFRESH is narrowed; the header view stays in the layout, but
    	// pullEvent ignores moves in footer-only mode, so a drag springs back without revealing
    	// it.
    	if (mode == MODE_PULL_BOTH_TO_REFRESH) {
    		mode = MODE_PULL_FOOTER_TO_REFRESH;
    	}
    }
    
    /**
     * 设置屏蔽底部下拉刷新功能
     */
    public void blockFootRefresh() {
    	// Hides the footer as well, since footer mode is no longer allowed.
    	if (mode == MODE_PULL_BOTH_TO_REFRESH) {
    		mode = MODE_PULL_HEADER_TO_REFRESH;
    		getFooterView().setVisibility(View.GONE);
    	}
    }
    
    public void initEmptyView(View emptyView) {
    	LoadingLayout2 loadingLayout = getFooterView();
    	if (null != loadingLayout) {
    		loadingLayout.initEmptyView(emptyView);
    	}
    }
    
    public void setEmptyViewVisibility(int visibility) {
    	LoadingLayout2 loadingLayout = getFooterView();
    	if (null != loadingLayout) {
    		loadingLayout.setEmptyViewVisibility(visibility);
    	}
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (!isPullToRefreshEnabled) {
            return false;
        }

        // A down that starts on a screen edge is not treated as a pull.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {

            // 按下
            case MotionEvent.ACTION_DOWN: {
                // isReadyForPull returns true, so each down reaching here is consumed and resets
                // the tracked start point.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            }

            // 滑动中
            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    this.pullEvent();
                    return true;
                }
            	break;
            }

            // 松开
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Released past the header height: keep the header shown and refresh; only a
                    // header pull notifies the listener here. Otherwise the layout springs back to
                    // 0.
                    if (state == RELEASE_TO_REFRESH && null != onRefreshListener) {
                		setRefreshingInternal(true);
                		if (currentMode == MODE_PULL_HEADER_TO_REFRESH) {
                			onRefreshListener.onHeaderRefresh();
                		}
                	} else {
                		smoothScrollTo(0);
                	}
                    return true;
                }
                break;
            }
        }
        return false;
    }
    
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (!isPullToRefreshEnabled) {
            return false;
        }

        final int action = event.getAction();

        // Up or cancel ends any drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.isBeingDragged = false;
            return false;
        }

        // Once a drag has started, every later event in the gesture goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {

                // No new drag starts while a refresh runs, so the header cannot be pulled twice.
                if (isRefreshing()) {
                	break;
                }
            	
                final float y = event.getY(), dy = y - lastMotionY;
                float xx = event.getX();
                float dx = xx - lastMotionX;
                final float yDiff = Math.abs(dy);
                final float xDiff = Math.abs(dx);
                // The move, measured from the down point, must pass the slop and be more vertical
                // than horizontal. Example: slop 8, dy 20, dx 5 passes; dy 20, dx 30 does not.
                if (yDiff > touchSlop && yDiff > xDiff) {
                	if (dy >= 0.0001f && isReadyForPullDown()) {
                		lastMotionY = y;
                		isBeingDragged = true;
                		currentMode = MODE_PULL_HEADER_TO_REFRESH;
                	} else if(dy <= 0.0001f){
                		lastMotionY = y;
                		isBeingDragged = false;
                		currentMode = MODE_PULL_FOOTER_TO_REFRESH;
                	}
                	break;
                }
                break;
            }
            
            case MotionEvent.ACTION_DOWN: {
                // While refreshing, a new down keeps the old start point.
                if (!isRefreshing()) {
                	isBeingDragged = false;
                    lastMotionY = initialMotionY = event.getY();
                	lastMotionX = event.getX();
                }
                break;
            }
        }

        // True only once a downward pull at the top has been detected, which routes the rest of
        // the gesture to onTouchEvent.
        return isBeingDragged;
    }

    protected final int getCurrentMode() {
        return currentMode;
    }

    protected final LoadingLayout2 getHeaderLayout() {
        return headerLayout;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Returns currentMode, like getCurrentMode, not the configured mode field.
     */
    protected final int getMode() {
    	return currentMode;
    }

    protected void setRefreshingInternal(boolean doScroll) {
    	state = REFRESHING;
        if (currentMode == MODE_PULL_HEADER_TO_REFRESH && null != headerLayout) {
            headerLayout.refreshing();
        }
        
        if (doScroll) {
        	// The negative offset scrolls the header, hidden by the negative top padding from
        	// init, fully into view; a footer refresh scrolls back to 0.
        	smoothScrollTo(currentMode == MODE_PULL_HEADER_TO_REFRESH ? -headerHeight : 0);
        }
    }

    protected abstract void addRefreshableView(Context context, View refreshableView);

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullUp();
    
    protected abstract boolean isReadyForPullDown();

    protected final void setHeaderScroll(int y) {

        // Scrolls this whole layout; negative y reveals the header.
        scrollTo(0, y);
        if (onScrollListener != null) {
            // With a listener set, refreshableView must be an InternalListView whose adapter is
            // set, or the cast or getAdapter call fails.
            onScrollListener.onScroll((PullToRefreshListView2.InternalListView) refreshableView, 0,
            		((PullToRefreshListView2.InternalListView) refreshableView).getChildCount(),
            		((PullToRefreshListView2.InternalListView) refreshableView).getAdapter().getCount());
        }

    }

    // 设置OnScrollListener接口
    protected void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
    
    protected final void smoothScrollTo(int newScrollValue) {

        // Stopping first keeps two animations from writing the scroll at once.
        if (null != currentSmoothScrollRunnable) {
            currentSmoothScrollRunnable.stop();
        }

        // Already at the target: no animation is started.
        if (getScrollY() != newScrollValue) {
            currentSmoothScrollRunnable = new SmoothScrollRunnable(handler, getScrollY(), newScrollValue);
            handler.post(currentSmoothScrollRunnable);
        }

    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.PullToRefresh);

        // The subclass reads mode in createRefreshableView, so it must be set before that call.
        mode = a.getInteger(0, MODE_PULL_BOTH_TO_REFRESH);//默认上下都支持刷新

        // Runs inside the base constructor, before subclass field initializers have run.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);

        if (this.mode == MODE_PULL_HEADER_TO_REFRESH || mode == MODE_PULL_BOTH_TO_REFRESH) {

            // Create Loading Views ready for use later
        	headerLayout = new LoadingLayout2(context, MODE_PULL_HEADER_TO_REFRESH);
            headerLayout.setFadeInOutAnimFinishListener(this);
            // Index 0 places the header above the refreshable view.
            addView(headerLayout, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measured by hand so headerHeight is known before the first layout pass.
            measureView(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }

        a.recycle();

        // 默认将头部隐藏
        if (this.mode == MODE_PULL_HEADER_TO_REFRESH || mode == MODE_PULL_BOTH_TO_REFRESH) {
            // Negative top padding of the header height pushes the header above the visible top
            // until the layout is scrolled.
            setPadding(0, -headerHeight, 0, 0);
        }

    }

	@Override
	public void onAnimationStart() {
		// Needs a listener set before the header tips animation starts.
		onRefreshListener.onTipsAnimationStart();
	}

	@Override
	public void onAnimationFinish(boolean canceled) {
		// End of the header tips animation closes a header refresh: state resets and the layout
		// scrolls back even when canceled; only an uncanceled finish is reported.
		state = PULL_TO_REFRESH;
		if (!canceled) {
			onRefreshListener.onTipsAnimationFinish();
		}
        smoothScrollTo(0);
	}
    
	private void measureView(View child) {
    	
        android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec 0 is UNSPECIFIED with size 0, so the child width follows its own layout
        // params.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // The header is added with WRAP_CONTENT, a negative height, so it is measured UNSPECIFIED
        // and takes its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
	
    private boolean pullEvent() {

    	// Footer-only mode never moves the header.
    	if (mode == MODE_PULL_FOOTER_TO_REFRESH) {
    		return false;
    	}
    	
        final int newScrollValue;
        int oldScrollValue = getScrollY();
        int oldmode = currentMode;
        // Only a downward pull counts: initial 100 and last 300 give min(-200, 0) / 2 = -100; a
        // finger above its start clamps to 0.
        newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        setHeaderScroll(newScrollValue);

        if (newScrollValue != 0 || state == RELEASE_TO_REFRESH) {
        	// With headerHeight 80, an offset of -100 switches to RELEASE_TO_REFRESH; pulling back
        	// to -70 switches to PULL_TO_REFRESH.
        	if (state == PULL_TO_REFRESH && headerHeight < Math.abs(
                    newScrollValue)) {
                state = RELEASE_TO_REFRESH;
                switch (oldmode) {
				case MODE_PULL_HEADER_TO_REFRESH:
                	if (this.mode == MODE_PULL_BOTH_TO_REFRESH || this.mode == MODE_PULL_HEADER_TO_REFRESH) {
                		headerLayout.releaseToRefresh();
                	}
					break;
				}
                return true;
            } else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(
                    newScrollValue)) {
            	
                state = PULL_TO_REFRESH;

                switch (oldmode) {
				case MODE_PULL_HEADER_TO_REFRESH:
                	if (this.mode == MODE_PULL_BOTH_TO_REFRESH || this.mode == MODE_PULL_HEADER_TO_REFRESH) {
                		headerLayout.pullToRefresh();
                	}
					break;
				}
                return true;
            }
         	
        }
        // Otherwise reports whether the layout actually moved.
        return oldScrollValue != newScrollValue;
    }

    private boolean isReadyForPull() {
        return true;
    }
    
    /**
     * Animates the layout scroll from one offset to another over 190 ms with accelerate-decelerate
     * easing, reposting itself on the handler each frame.
     */
    final class SmoothScrollRunnable implements Runnable {

        static final int ANIMATION_DURATION_MS = 190;

        private final Interpolator interpolator;

        private final int scrollToY;

        private final int scrollFromY;

        private final Handler handler;

        private boolean continueRunning = true;

        private long startTime = -1;

        private int currentY = -1;

        public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
            this.handler = handler;
            this.scrollFromY = fromY;
            this.scrollToY = toY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

        // 下面这段代码是滑动动画效果重要的实现代码
        @Override
        public void run() {
            /**
             * Only set startTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (startTime == -1) {
                // The first frame only records the start time; currentY stays -1, so it reposts.
                startTime = System.currentTimeMillis();
            } else {

            	//已执行时间, 归一化到0~1000
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / ANIMATION_DURATION_MS;
                // Elapsed time scaled to 0..1000 and clamped. Example: 95 ms gives 500, easing
                // 0.5; from -100 to 0, deltaY is -100, so currentY is -50.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                
                //起点到动画最终回弹位置的距离
                final float deltaY = scrollFromY - scrollToY;
                int normalizedDeltaY = Math.round(deltaY * interpolator.getInterpolation(normalizedTime / 1000f));
                
                currentY = scrollFromY - normalizedDeltaY;
                setHeaderScroll(currentY);
            }

            // If we're not at the target Y, keep going...
            if (continueRunning && scrollToY != currentY) {
                // From 190 ms on the easing returns 1 and currentY equals the target, which ends
                // the loop.
                handler.post(this);
            }
        }

        public void stop() {
            // The flag stops a frame already running from reposting; removeCallbacks drops a
            // pending one.
            this.continueRunning = false;
            this.handler.removeCallbacks(this);
        }
    }

	@Override
	public void setLongClickable(boolean longClickable) {
		// Only the child becomes long-clickable; this layout's own flag is not changed.
		getRefreshableView().setLongClickable(longClickable);
	}
	
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

    // 刷新回调接口
    public interface OnRefreshListener {
        void onHeaderRefresh();

        public void onFooterRefresh();
        
        public void onTipsAnimationStart();
        
        public void onTipsAnimationFinish();
    }
    
    /**
     * May return null; initEmptyView and setEmptyViewVisibility check for that, other callers do
     * not.
     */
    public abstract LoadingLayout2 getFooterView();
}
