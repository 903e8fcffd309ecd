package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh base for list views that reports when the last item
 * becomes visible.
 */
public abstract class PullToRefreshAdapterViewBase2 extends
		PullToRefreshBase2 implements AbsListView.OnScrollListener {
	private FrameLayout refreshableViewHolder;
	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean footerLoadingMutex;

	public PullToRefreshAdapterViewBase2(Context context) {
		// Depends on the superclass constructor having created refreshableView; this view takes
		// the list's scroll events and forwards them.
		super(context);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase2(Context context, int model) {
		super(context, model);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase2(Context context, AttributeSet attrs) {
		super(context, attrs);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	@Override
	protected void addRefreshableView(Context context, View refreshableView) {
		// Narrows the type, so a view that is not an AbsListView throws ClassCastException here.
		addRefreshableView(context, (AbsListView) refreshableView);
	}

	/**
	 * 重新开启footer刷新功能
	 */
	@Override
	public void onFooterRefreshing() {
		// Clears the guard so the next arrival at the last item fires onLastItemVisible again.
		footerLoadingMutex = false;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (onLastItemVisibleListener != null) {
			// Outside mode 2 or 3 with currentMode 2, the callback fires only when the whole list
			// fits on screen, and on every scroll event while it does.
			if ((mode != MODE_PULL_FOOTER_TO_REFRESH && mode != MODE_PULL_BOTH_TO_REFRESH) || currentMode != MODE_PULL_FOOTER_TO_REFRESH) {
				// Check if the last visible item is the same as the total item
				// count
				if (visibleItemCount > 1
						&& firstVisibleItem + visibleItemCount == totalItemCount
						&& firstVisibleItem == 0) {
					footerLoadingMutex = true;
					onLastItemVisibleListener.onLastItemVisible();
				}
			} else {
				// When the last item is scrolled out of view, the guard rearms.
				if (visibleItemCount > 0
						&& firstVisibleItem + visibleItemCount <= (totalItemCount - 1)) {// 最后一项不可见
					footerLoadingMutex = false;// 重新开启footer刷新功能
				}
				// Check if last visible item is the same as the total item
				// count
				if (visibleItemCount > 1
						&& firstVisibleItem + visibleItemCount == totalItemCount
						&& !footerLoadingMutex) {
					footerLoadingMutex = true;
					onLastItemVisibleListener.onLastItemVisible();
				}
			}
		}

		// Finally call OnScrollListener if we have one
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

	public final void setOnLastItemVisibleListener(
			OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	@Override
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		super.setOnScrollListener(listener);
		// Stored so that onScroll can forward events after its own last-item check.
		onScrollListener = listener;
	}

	/**
	 * Wraps the list in a FrameLayout and adds it so that it fills the
	 * remaining height.
	 * 
	 * @param context
	 *            Context
	 * @param refreshableView
	 *            AbsListView
	 */
	protected void addRefreshableView(Context context, AbsListView refreshableView) {
		refreshableViewHolder = new FrameLayout(context);
		refreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(refreshableViewHolder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/**
	 * Ready for pull down when the first item of the list is fully visible.
	 */
	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	/**
	 * Ready for pull up when the last item of the list is fully visible.
	 */
	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	/**
	 * Determines whether the first item in adapter is fully visible.
	 * 
	 * @return true if the list is empty or the first item is fully visible
	 */
	private boolean isFirstItemVisible() {
		boolean result = false;
		if (((AbsListView) refreshableView).getCount() == 0) {
			result = true;
		} else {
			// Check exactly the first child of the list
			if (((AbsListView) refreshableView).getFirstVisiblePosition() == 0) {
				final View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
				if (firstVisibleChild != null) {

					result = firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
				}
			}
		}
		return result;
	}

	/**
	 * Determines whether the last item in adapter is fully visible.
	 * 
	 * @return true if the list is empty or the last item is fully visible
	 */
	private boolean isLastItemVisible() {
		boolean result = false;
		final int count = ((AbsListView) refreshableView).getCount();
		final int lastVisibleItemPosition = ((AbsListView) refreshableView).getLastVisiblePosition();
		if (count == 0) {
			result = true;
		} else {
			// Check exactly the last child of the list
			if (lastVisibleItemPosition == count - 1) {
				// Get the right child at the position of the List
				final int childIndex = lastVisibleItemPosition
						- ((AbsListView) refreshableView).getFirstVisiblePosition();
				final View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(childIndex);
				if (lastVisibleChild != null) {
					result = lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom();
				}
			}
		}
		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// An index error while drawing is logged and that frame's drawing is skipped, instead of
		// crashing.
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// If dispatch throws, the event is reported as handled.
		boolean isHandled = true;
		try {
			isHandled = super.dispatchKeyEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isHandled;
	}

}
