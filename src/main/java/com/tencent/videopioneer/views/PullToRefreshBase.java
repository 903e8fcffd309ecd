/*
 * Wraps a subclass-made view T in a vertical LinearLayout, with a header LoadingLayout at index 0
 * and a footer appended after T, both at height 0 until pulled. onInterceptTouchEvent starts a
 * drag once a move passes the touch slop and the subclass reports T at its top or bottom.
 * onTouchEvent then grows the header or footer by half the drag and switches its state between
 * pull and release. On up or cancel a released end starts refreshing and calls the listener; the
 * caller ends it with onHeaderRefreshComplete or onFooterLoadComplete. The protected on... hooks
 * drive the base's own layouts and can be overridden.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.pulltorefesh.ChannelActionBar;
import com.tencent.videopioneer.views.pulltorefesh.LoadingLayout;

/**
 * Vertical layout around a refreshable view T. A header above it is pulled down to refresh and a
 * footer below it is pulled up (or reached) to load more; both end in IRefreshingListener calls.
 * Modes: 0x10 bit header, 0x20 bit footer; low bits 1 pull, 2 click, 4 auto. Header 17 or 20,
 * footer 33, 34 or 36; any other value turns that end off.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface IRefreshingListener {
		void onHeaderRefreshing();

		void onFooterRefreshing();
	}

	public interface OnFirstItemVisibleListener {
		void onFirstItemVisible();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** Height of the footer that subclasses measure before adding it. */
	public static class ScrollDistance {
		/**
		 * Static, so one value is shared by every instance.
		 */
		public static int mFooterDistance;
	}

	/** States of header and footer: pull, release, refreshing, reset. */
	protected static final int STATE_PULL = 0;
	protected static final int STATE_RELEASE = 1;
	protected static final int STATE_REFRESHING = 2;
	protected static final int STATE_RESET = 3;

	/**
	 * Static, so updateTheme on any instance changes the path for all, while themeEnable stays per
	 * instance.
	 */
	protected static String THEME_URL;

	protected Context mContext;
	protected T mRefreshableView;
	protected int mDirection = Gravity.CENTER;
	/**
	 * Header mode 17 and footer mode 33 are the only values for which the base builds its own
	 * LoadingLayouts.
	 */
	protected int mHeaderMode = 17;
	protected int mFooterMode = 33;
	protected int mHeaderState = STATE_RESET;
	protected int mFooterState = STATE_RESET;
	protected LoadingLayout mHeaderLayout;
	protected LoadingLayout mFooterLayout;
	protected ChannelActionBar mHeaderStub;
	protected ChannelActionBar mPopStub;
	protected String mReleaselabel;
	protected String mPullUpLabel;
	protected String mPageOverLabel;
	protected IRefreshingListener mOnRefreshingListener;
	protected boolean themeEnable;
	/**
	 * Milliseconds at which the base header last entered refreshing; set only when a header layout
	 * exists.
	 */
	protected long refreshingContinueTime;

	private boolean mPullToRefreshEnabled = true;
	private int mTouchSlop;
	/**
	 * Slop is tested against this Y, which stays at the down point until a drag starts.
	 */
	private float mLastMotionY;
	/**
	 * Down-point Y; onTouchEvent measures the pull from here, so the slop counts toward the
	 * distance.
	 */
	private float mInitialMotionY;
	private boolean mIsBeingDragged;
	/**
	 * Measured heights of the loading layouts; a pull reaching them switches that end to the
	 * release state.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		// A mode with the 0x10 bit, such as 17 or 20, sets the header, any other sets the footer;
		// it is set before init so the add hooks see it.
		if ((mode & 0x10) != 0) {
			mHeaderMode = mode;
		} else {
			mFooterMode = mode;
		}
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		// Labels must be loaded before the header and footer are built, and T must exist because
		// it is passed to the add hooks.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaselabel = context.getString(R.string.pull_to_refresh_release);
		mPullUpLabel = context.getString(R.string.pull_to_refresh_load_more);
		mPageOverLabel = context.getString(R.string.pull_to_refresh_no_more);
		mRefreshableView = createRefreshableView(context, attrs);
		addRefreshableView(context, mRefreshableView);
		addLoadingHeaderView(context, mRefreshableView);
		addLoadingFooterView(context, mRefreshableView);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	protected void addRefreshableView(Context context, T refreshableView) {
		// Height 0 with weight 1 makes T take all the space the header and footer leave.
		addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshingListener(IRefreshingListener listener) {
		mOnRefreshingListener = listener;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		mPullToRefreshEnabled = enabled;
	}

	public void setHeaderMode(int mode) {
		// Removal comes first because addLoadingHeaderView does nothing while mHeaderLayout is
		// non-null; a mode other than 17 leaves no base header.
		if (mode != mHeaderMode) {
			removeLoadingHeaderView();
			mHeaderMode = mode;
			addLoadingHeaderView(mContext, mRefreshableView);
		}
	}

	public void setFooterMode(int mode) {
		if (mode != mFooterMode) {
			removeLoadingFooterView();
			mFooterMode = mode;
			addLoadingFooterView(mContext, mRefreshableView);
		}
	}

	public void setFooterText(String label) {
		mPageOverLabel = label;
	}

	public void updateTheme(String imgPath) {
		THEME_URL = imgPath;
		themeEnable = imgPath != null;
	}

	// ---- header and footer of this layout (mode 17 and 33); subclasses add list rows ----

	protected void addLoadingHeaderView(Context context, View view) {
		if (mHeaderMode == 17 && mHeaderLayout == null) {
			mHeaderLayout = new LoadingLayout(context, mHeaderMode, mReleaselabel, "", mPageOverLabel);
			mHeaderHeight = measureView(mHeaderLayout);
			// Index 0 puts the header above T; height 0 hides it until a pull or refresh sets a
			// height.
			addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		}
	}

	protected void removeLoadingHeaderView() {
		if (mHeaderLayout != null) {
			removeView(mHeaderLayout);
			mHeaderLayout = null;
		}
	}

	protected void addLoadingFooterView(Context context, View view) {
		if (mFooterMode == 33 && mFooterLayout == null) {
			mFooterLayout = new LoadingLayout(context, mFooterMode, mReleaselabel, mPullUpLabel, mPageOverLabel);
			mFooterHeight = measureView(mFooterLayout);
			addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		}
	}

	protected void removeLoadingFooterView() {
		if (mFooterLayout != null) {
			removeView(mFooterLayout);
			mFooterLayout = null;
		}
	}

	protected int measureView(View view) {
		AppUtils.measureView(view);
		return view.getMeasuredHeight();
	}

	// ---- stubs: a header row of the list and a bar that pops over it ----

	protected void initForStub() {
		if (mHeaderStub == null) {
			mHeaderStub = new ChannelActionBar(mContext);
			mHeaderStub.setId(AppUtils.generateViewId());
		}
		if (mPopStub == null) {
			mPopStub = new ChannelActionBar(mContext);
			mPopStub.setId(AppUtils.generateViewId());
			mPopStub.setVisibility(View.GONE);
		}
	}

	protected boolean isHeaderWithPopMode() {
		return mHeaderStub != null && mPopStub != null;
	}

	/** 0: no header stub in the list, 1: stub scrolled away, 2: stub in sight. */
	protected int getListHeaderState() {
		return 0;
	}

	public boolean isReadyForPop() {
		return false;
	}

	protected void refreshStubView() {
		// In this class getListHeaderState returns 0, so nothing happens unless a subclass reports
		// a header state.
		if (mPopStub == null || !isHeaderWithPopMode() || getListHeaderState() == 0) {
			return;
		}
		boolean pop = isReadyForPop();
		// The pop bar is shown or removed only when its visibility has to change, so repeated
		// calls while scrolling do nothing extra.
		if (pop && mPopStub.getVisibility() != View.VISIBLE) {
			mPopStub.showPopView();
		} else if (!pop && mPopStub.getVisibility() == View.VISIBLE) {
			mPopStub.removePopView();
		}
	}

	protected void backToTop() {
		mRefreshableView.scrollTo(0, 0);
	}

	// ---- refresh states ----

	public boolean isAutoUPRefreshMode() {
		// Mode 36 is the footer bit with auto (0x20 | 4); mode 20 below is the header bit with
		// auto (0x10 | 4).
		return mFooterMode == 36;
	}

	public boolean isAutoDownRefreshMode() {
		return mHeaderMode == 20;
	}

	public boolean isHeaderRefreshing() {
		return mHeaderState == STATE_REFRESHING;
	}

	public boolean isFooterRefreshing() {
		return mFooterState == STATE_REFRESHING;
	}

	protected void setHeaderRefreshing() {
		mHeaderState = STATE_REFRESHING;
		onHeaderRefreshing();
	}

	protected void setFooterRefreshing() {
		mFooterState = STATE_REFRESHING;
		onFooterRefreshing();
	}

	protected void cancelHeaderRefreshing() {
		mHeaderState = STATE_RESET;
		onHeadrReset(true, true);
	}

	protected void cancelFooterRefreshing() {
		mFooterState = STATE_RESET;
		onFooterReset(true, true);
	}

	/** Starts a header refresh from a click or a release and tells the listener. */
	protected void performHeaderRefreshing(View view) {
		// Without a listener no refresh starts, and the up handler then resets the header; an end
		// already refreshing also blocks a second start.
		if (!isHeaderRefreshing() && mOnRefreshingListener != null) {
			setHeaderRefreshing();
			// State is refreshing before the listener runs, so a listener that calls
			// onHeaderRefreshComplete at once leaves the state reset.
			mOnRefreshingListener.onHeaderRefreshing();
		}
	}

	protected void performFooterRefreshing(View view) {
		if (!isFooterRefreshing() && mOnRefreshingListener != null) {
			setFooterRefreshing();
			mOnRefreshingListener.onFooterRefreshing();
		}
	}

	/** The load the header started is over: hasNextPage false shows the page-over state. */
	public void onHeaderRefreshComplete(boolean hasNextPage, int errCode) {
		mHeaderState = STATE_RESET;
		// The second argument is true when errCode is 0.
		onHeadrReset(hasNextPage, errCode == 0);
	}

	public void onFooterLoadComplete(boolean hasNextPage, int errCode) {
		mFooterState = STATE_RESET;
		// hasNextPage true restores the normal footer; false shows the page-over state through
		// resetOver.
		onFooterReset(hasNextPage, errCode == 0);
	}

	// ---- hooks; the base moves its own header and footer ----

	protected void onHeaderPullToRefresh() {
		if (mHeaderLayout != null) {
			mHeaderLayout.pullToRefresh();
		}
	}

	protected void onHeaderReleasToRefresh() {
		if (mHeaderLayout != null) {
			mHeaderLayout.releaseToRefresh();
		}
	}

	protected void onFooterPullToRefresh() {
		if (mFooterLayout != null) {
			mFooterLayout.pullToRefresh();
		}
	}

	protected void onFooterReleasToRefresh() {
		if (mFooterLayout != null) {
			mFooterLayout.releaseToRefresh();
		}
	}

	protected void onHeaderRefreshing() {
		if (mHeaderLayout != null) {
			refreshingContinueTime = System.currentTimeMillis();
			mHeaderLayout.refreshing();
			// Holding the header at its full measured height keeps it in view while loading.
			mHeaderLayout.setHeight(mHeaderHeight);
		}
	}

	protected void onFooterRefreshing() {
		if (mFooterLayout != null) {
			mFooterLayout.refreshing();
			mFooterLayout.setHeight(mFooterHeight);
		}
	}

	protected void onHeadrReset(boolean reachEnd, boolean hasError) {
		if (mHeaderLayout != null) {
			mHeaderLayout.reset();
			// The base header collapses to height 0 whatever the two flags are.
			mHeaderLayout.setHeight(0);
			mHeaderLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void onFooterReset(boolean reachEnd, boolean hasError) {
		if (mFooterLayout != null) {
			if (reachEnd) {
				mFooterLayout.reset();
			} else {
				mFooterLayout.resetOver();
			}
			mFooterLayout.setHeight(0);
			mFooterLayout.setVisibility(View.VISIBLE);
		}
	}

	// ---- pulling ----

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While disabled or refreshing, the child keeps every touch.
		if (!mPullToRefreshEnabled || isHeaderRefreshing() || isFooterRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = mInitialMotionY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mLastMotionY;
			// dy still counts from the down point until a drag starts, so the finger must pass the
			// slop downward with T at its top and a header present, or upward with T at its bottom
			// and a footer present.
			if ((dy > mTouchSlop && mHeaderLayout != null && isReadyForPullDown())
					|| (dy < -mTouchSlop && mFooterLayout != null && isReadyForPullUp())) {
				mLastMotionY = event.getY();
				mIsBeingDragged = true;
			}
			break;
		default:
			// Up, cancel and any other action end a drag.
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsBeingDragged) {
			return false;
		}
		// The drag is halved: a finger 120 px below the down point gives distance 60, and with a
		// header height of 50 that sets the release state.
		int distance = (int) ((event.getY() - mInitialMotionY) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Moving back to or above the down point collapses the header and puts it back in pull
			// state.
			if (distance <= 0 && mHeaderLayout != null) {
				mHeaderLayout.setHeight(0);
				mHeaderState = STATE_PULL;
				onHeaderPullToRefresh();
			}
			if (distance > 0 && mHeaderLayout != null) {
				mHeaderLayout.setHeight(distance);
				if (distance >= mHeaderHeight) {
					mHeaderState = STATE_RELEASE;
					onHeaderReleasToRefresh();
				} else {
					mHeaderState = STATE_PULL;
					onHeaderPullToRefresh();
				}
			} else if (distance < 0 && mFooterLayout != null) {
				// The footer grows by the upward distance: 80 px up gives 40.
				mFooterLayout.setHeight(-distance);
				if (-distance >= mFooterHeight) {
					mFooterState = STATE_RELEASE;
					onFooterReleasToRefresh();
				} else {
					mFooterState = STATE_PULL;
					onFooterPullToRefresh();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			// The header release is checked first, so at most one end starts refreshing per
			// gesture.
			if (mHeaderState == STATE_RELEASE) {
				performHeaderRefreshing(mHeaderLayout);
			} else if (mFooterState == STATE_RELEASE) {
				performFooterRefreshing(mFooterLayout);
			}
			// Any end not left refreshing collapses to reset, including a release that found no
			// listener.
			if (!isHeaderRefreshing()) {
				mHeaderState = STATE_RESET;
				onHeadrReset(true, true);
			}
			if (!isFooterRefreshing()) {
				mFooterState = STATE_RESET;
				onFooterReset(true, true);
			}
			return true;
		default:
			return true;
		}
	}
}
