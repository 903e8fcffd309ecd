/*
 * Lays out every adapter item as a child, side by side, shifted left by the scroll offset
 * mCurrentX, which each layout clamps to 0..mMaxX. Touches reach a GestureDetector through
 * GestureTouchListener: a drag changes mCurrentX directly, while a fling or setSelection drives
 * the Scroller. onLayout reads the Scroller and posts another layout until it finishes. The
 * adapter observer flags data changes so the next layout rebuilds all children. Scroll-state
 * callbacks fire only when the state actually changes.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list whose items stand side by side and scroll sideways by drag and fling. A tap on an item
 * goes to the item click listener; a divider of getDividerWidth() pixels stands between items.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** Told when the list starts or stops moving. */
    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    private ListAdapter mAdapter;
    private int mDividerWidth;
    private int mCurrentX;
    private int mMaxX;
    private int mFirstVisible;
    private int mLastVisible = -1;
    private final Scroller mScroller;
    final GestureDetector mGestureDetector;
    /**
     * Starts true so the first layout with an adapter creates the children; onLayout clears it
     * after rebuilding.
     */
    boolean mDataChanged = true;
    boolean mHasNotifiedRunningLowOnData;
    private View mTouchedChild;
    private OnScrollStateChangedListener mScrollStateListener;
    private OnScrollStateChangedListener.ScrollState mScrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
    private final DataSetObserver mObserver = new AdapterObserver(this);

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        // Every touch reaches the gesture detector through this listener rather than through
        // onTouchEvent.
        setOnTouchListener(new GestureTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes cause relayouts.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // reset drops the children and the scroll offset, so a new adapter starts at the left
        // edge.
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the item at position stands at the left edge. */
    @Override
    public void setSelection(int position) {
        setSelectionSmoothScroll(position, 0);
    }

    /** Scrolls so that the item at position stands offset pixels from the left edge. */
    public void setSelectionSmoothScroll(int position, int offset) {
        // itemLeft sums only existing children. Before the first layout every target is therefore
        // 0 - offset. With widths of 100 and a divider of 10, position 2 gives 220.
        int target = itemLeft(position) - offset;
        mScroller.forceFinished(true);
        // startScroll takes the distance from the current offset. The clamp in onLayout keeps the
        // end result within 0..mMaxX even when the target lies outside it.
        mScroller.startScroll(mCurrentX, 0, target - mCurrentX, 0);
        requestLayout();
    }

    public int getDividerWidth() {
        return mDividerWidth;
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        mScrollStateListener = listener;
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstVisible;
    }

    @Override
    public int getLastVisiblePosition() {
        return mLastVisible;
    }

    /**
     * The left edge of a child in content coordinates, without padding: the widths of the earlier
     * children plus one divider after each. For example, widths 100 and 80 with a divider of 10
     * give itemLeft(2) = 200.
     */
    private int itemLeft(int position) {
        int x = 0;
        for (int i = 0; i < position && i < getChildCount(); i++) {
            x += getChildAt(i).getMeasuredWidth() + mDividerWidth;
        }
        return x;
    }

    /**
     * Package-private so that AdapterObserver.onInvalidated can call it. Setting mDataChanged
     * makes the next onLayout rebuild the children.
     */
    void reset() {
        removeAllViewsInLayout();
        mCurrentX = 0;
        mMaxX = 0;
        mScroller.forceFinished(true);
        mDataChanged = true;
    }

    void unpressTouchedChild() {
        if (mTouchedChild != null) {
            mTouchedChild.setPressed(false);
            mTouchedChild = null;
        }
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mScrollStateListener != null) {
                mScrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    /** Without an exact height, as in a list's row, the list is as high as its first item. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a height that is not EXACTLY is replaced. The first item is built fresh from the
        // adapter just to measure it, and its height sets the whole list's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            int padding = getPaddingTop() + getPaddingBottom();
            View first = mAdapter.getView(0, null, this);
            // The item gets the parent's height limit minus vertical padding, so AT_MOST 200 with
            // 10 + 10 padding gives AT_MOST 180. resolveSize then adds the padding back and keeps
            // the result within the spec.
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padding), MeasureSpec.getMode(heightMeasureSpec)));
            setMeasuredDimension(getMeasuredWidth(), resolveSize(first.getMeasuredHeight() + padding, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        // There is no view recycling: on a data change or a count mismatch, every item view is
        // made again with a null convertView, and all of them exist at once.
        if (mDataChanged || getChildCount() != mAdapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                // A positive fixed width is used exactly. MATCH_PARENT and WRAP_CONTENT are not
                // positive, so those widths are measured unconstrained. Height is capped at the
                // inner height.
                int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
            mDataChanged = false;
        }
        int width = right - left;
        // itemLeft(count) adds a divider after the last child too, so one divider is taken off.
        // For example, widths 100 and 80 with a divider of 10 give 200 - 10 = 190.
        int total = itemLeft(getChildCount()) - (getChildCount() > 0 ? mDividerWidth : 0);
        // The farthest the content can scroll. With 190 of content, a width of 150 and padding of
        // 10 on each side, mMaxX = 190 - 150 + 20 = 60. Content narrower than the view gives 0.
        mMaxX = Math.max(0, total - width + getPaddingLeft() + getPaddingRight());
        // While the scroller runs, its position wins and another layout is posted. Once it has
        // stopped, a fling state drops back to idle.
        if (mScroller.computeScrollOffset()) {
            mCurrentX = mScroller.getCurrX();
            post(new LayoutRequester(this));
        } else if (mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        // This clamp covers drags past either end as well as scroller targets outside the range.
        mCurrentX = Math.max(0, Math.min(mCurrentX, mMaxX));
        int x = getPaddingLeft() - mCurrentX;
        mFirstVisible = -1;
        mLastVisible = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            if (x + w > 0 && x < width) {
                if (mFirstVisible < 0) {
                    mFirstVisible = i;
                }
                mLastVisible = i;
            }
            x += w + mDividerWidth;
        }
        // When no child is in view, first becomes 0 while last stays -1.
        if (mFirstVisible < 0) {
            mFirstVisible = 0;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A down event stops any fling in progress, so touching a moving list halts it.
            mScroller.forceFinished(true);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only the x coordinate is tested, so a touch on a divider presses no child.
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                    mTouchedChild = child;
                    child.setPressed(true);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            unpressTouchedChild();
            // Once a drag starts, the parent is asked not to intercept, so a vertically scrolling
            // parent cannot take over a sideways drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            // distanceX is the old x minus the new x, so a drag to the left raises the offset and
            // moves the content left.
            mCurrentX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
            // The velocity is negated so that a leftward fling (negative velocity) increases
            // mCurrentX. The fling's end is bounded to 0..mMaxX.
            mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            unpressTouchedChild();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Index i is also the adapter position, because the children are all the items in
                // adapter order.
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                    performItemClick(child, i, mAdapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    }

    private static class GestureTouchListener implements View.OnTouchListener
    {
      final HorizontalListView listView;

      GestureTouchListener(HorizontalListView listView)
      {
        this.listView = listView;
      }

      public boolean onTouch(View view, MotionEvent event)
      {
        // A release or cancel ends a drag state, but a fling stays FLING until onLayout sees the
        // scroller finish.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
          this.listView.unpressTouchedChild();
          if (this.listView.mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            this.listView.setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
          }
        }
        // onDown returns true, so the detector, and through it this listener, consumes each
        // gesture from its down event onward.
        return this.listView.mGestureDetector.onTouchEvent(event);
      }
    }

    private static class AdapterObserver extends DataSetObserver
    {
      final HorizontalListView listView;

      AdapterObserver(HorizontalListView listView)
      {
        this.listView = listView;
      }

      public void onChanged()
      {
        // Keeps the scroll offset and only forces the children to be rebuilt; onInvalidated below
        // also resets the list to the start.
        this.listView.mDataChanged = true;
        this.listView.mHasNotifiedRunningLowOnData = false;
        this.listView.unpressTouchedChild();
        this.listView.invalidate();
        this.listView.requestLayout();
      }

      public void onInvalidated()
      {
        this.listView.mHasNotifiedRunningLowOnData = false;
        this.listView.unpressTouchedChild();
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
      }
    }

    /**
     * Posted from onLayout so that the next layout runs after the current pass rather than inside
     * it.
     */
    private static class LayoutRequester implements Runnable
    {
      final HorizontalListView listView;

      LayoutRequester(HorizontalListView listView)
      {
        this.listView = listView;
      }

      public void run()
      {
        this.listView.requestLayout();
      }
    }
}
