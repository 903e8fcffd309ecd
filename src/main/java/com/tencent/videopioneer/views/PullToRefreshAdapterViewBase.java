/*
 * Adds scroll-driven pull and auto-load behaviour to a pull-to-refresh container whose refreshable
 * view is an AbsListView. Each constructor registers the container itself as the list's scroll
 * listener. onScroll forwards events to an optional outside listener, fires first-item and
 * last-item callbacks, and records the latest positions. checkAutoLoad reads those recorded
 * positions whenever the scroll state changes. The list sits inside a FrameLayout that also holds
 * the empty view and the pop stub, so both can be layered over the list. Pull readiness is decided
 * from the on-screen edges of the first and last children.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.videopioneer.views.pulltorefesh.EmptyViewMethodAccessor;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> 
implements AbsListView.OnScrollListener {
	
	
	/**
	 * Starts at -1 so the first time the end is reached always fires the last-item callback.
	 */
	private int mLastSavedFirstVisibleItem = -1;
	private FrameLayout mRefreshableViewHolder;
	
	private View mEmptyView;
	
	private OnFirstItemVisibleListener mOnFirstItemVisibleListener;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private AbsListView.OnScrollListener mOnScrollListener;
	
	private boolean isLastItemVisible = false;
	protected int lastVisiablePosition = Integer.MIN_VALUE + 1;
	protected int lastTotalItemCount = Integer.MIN_VALUE + 1;
	/**
	 * Starts at MAX_VALUE so the header auto-load check cannot pass until a real scroll event has
	 * recorded the first position.
	 */
	protected int lastfirstVisiablePosition=Integer.MAX_VALUE;
	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		// The list's own listener slot is taken by this class; callers who use setOnScrollListener
		// here are stored in mOnScrollListener and receive forwarded events.
		mRefreshableView.setOnScrollListener(this);
	}


	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
		mRefreshableView.setOnScrollListener(this);
	}
	
	@Override
	public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (null != mOnScrollListener) {
        	mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (firstVisibleItem == 0) {
        	if (null != mOnFirstItemVisibleListener) {
        		mOnFirstItemVisibleListener.onFirstItemVisible();
        	}
        }
        
        // Fires only when the last adapter row is on screen, and only once per distinct first
        // visible item, so repeated scroll events while resting at the bottom do not fire it
        // again.
        if (null != mOnLastItemVisibleListener 
        		&& visibleItemCount > 0 	
        		&& firstVisibleItem + visibleItemCount == totalItemCount)
        {
	        	if (firstVisibleItem != mLastSavedFirstVisibleItem) {
	                mLastSavedFirstVisibleItem = firstVisibleItem;
	                mOnLastItemVisibleListener.onLastItemVisible();
	            }
        }       
        
        lastfirstVisiablePosition=firstVisibleItem;
        // This is one past the last visible index, e.g. first 5 with 10 visible gives 15, which
        // equals a total of 15 once the end is reached; checkAutoLoad relies on that.
        lastVisiablePosition = firstVisibleItem + visibleItemCount;
        lastTotalItemCount = totalItemCount;
    }
	
	public int getLastVisiablePosition() {
		return lastVisiablePosition;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs on every state change, so auto-load can start as soon as a fling or drag begins or
		// ends at a list edge.
		checkAutoLoad();		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			refreshStubView();
		}
		
		if (null != mOnScrollListener) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}	 	
	}
	
	/**
	 * Footer loading takes priority: when the bottom is reached, the method returns before
	 * checking the header, even if no refreshing listener is set. Both paths also need the
	 * subclass to report its header or footer row inside the list, and those checks return false
	 * by default.
	 */
	public void checkAutoLoad() {
		if (isAutoUPRefreshMode() && !isFooterRefreshing()) {
			if (isRefreshFooterInList()) {
				if (lastVisiablePosition >= lastTotalItemCount) {
					if (null != mOnRefreshingListener) {
						setFooterRefreshing();
						mOnRefreshingListener.onFooterRefreshing();
					}   
					return;
				}
			}			
		} if (isAutoDownRefreshMode() && !isHeaderRefreshing()) {
			 if (isRefreshHeaderInList()) {
				if (lastTotalItemCount > 0 && 
						lastfirstVisiablePosition == 0) {

					if (null != mOnRefreshingListener) {
						setHeaderRefreshing();
						mOnRefreshingListener.onHeaderRefreshing();
					}
					
				}
			 }
		}

		return;
	}

	public final void setEmptyView(View newEmptyView) {
		if (null != mEmptyView) {
			mRefreshableViewHolder.removeView(mEmptyView);
		}

		if (null != newEmptyView) {
			// The empty view is added above the list in the same frame, so making it clickable
			// keeps touches from reaching the list beneath.
			newEmptyView.setClickable(true);

			// A view can have only one parent, so it is detached from any current parent before
			// being added to the frame.
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}

			mRefreshableViewHolder.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			if (mRefreshableView instanceof EmptyViewMethodAccessor) {
				((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
			} else {
				mRefreshableView.setEmptyView(newEmptyView);
			}
		}
		mEmptyView = newEmptyView;
	}

	public final void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
		mOnFirstItemVisibleListener = listener;
	}
	
	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}
	
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}
	
	@Override
	protected void addRefreshableView(Context context, T refreshableView) {	 
		mRefreshableViewHolder = new FrameLayout(context);
		
		mRefreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		// CENTER stacks vertically, so the frame takes the remaining height through weight; any
		// other direction gives it the remaining width instead.
		if (mDirection == Gravity.CENTER) { 
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
			addView(mRefreshableViewHolder, param);
		} else {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			addView(mRefreshableViewHolder, param);
		}
 
	}
	
	/**
	 * Adds the pop stub to the frame at most once, because a view with the stub's id already in
	 * the frame returns false. bringChildToFront then places it above the list and the empty view.
	 */
	protected boolean setStubAsPop() {
		boolean success = false;
		
		if (null == mRefreshableViewHolder 
				|| null == mPopStub 
				|| null != mRefreshableViewHolder.findViewById(mPopStub.getId())
				) {
			return success;
		}
		
		
		mRefreshableViewHolder.addView(mPopStub, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mRefreshableViewHolder.bringChildToFront(mPopStub);

		success = true;
		return success;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	public boolean isReadyForPullUp() {
		// Either the measured check or a flag set by a subclass through setLastItemVisible is
		// enough.
		return isLastItemVisible() || isLastItemVisible;
	}
	
	public boolean isFirstItemVisible() {
		
		// Returns true only when adapter position 0 is shown and its top edge is not scrolled
		// above the list's top.
		if (mRefreshableView.getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = mRefreshableView.getChildAt(0);
			
			if (firstVisibleChild != null) {
				return firstVisibleChild.getTop() >= mRefreshableView.getTop();
			}
		}		
		return false;
	}
	
	protected boolean isRefreshFooterInList() {
		return false;
	}
	
	protected boolean isRefreshHeaderInList() {
		return false;
	}
	
	private boolean isLastItemVisible() {
		final int count = mRefreshableView.getCount();
		final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
		
		// A count equal to the internal header and footer rows means there are no data rows, which
		// is treated as already at the end.
		if (count == getNumberInternalViews()) {
			return true;
		} else if (lastVisiblePosition >= count - 1 - getNumberInternalFooterViews()) {
			final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
			final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
			
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= mRefreshableView.getBottom();
			}
		}

		return false;
	}
	
	protected int getNumberInternalHeaderViews() {
		return 0;
	}
	
	protected int getNumberInternalFooterViews() {
		// One built-in footer row is assumed by default; subclasses with a different layout
		// override these counts.
		return 1;
	}

	protected int getNumberInternalViews() {
		return getNumberInternalHeaderViews() + getNumberInternalFooterViews();
	}
	
	protected void setLastItemVisible(boolean m) {		
		isLastItemVisible = m;
	}
}
