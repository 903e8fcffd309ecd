/*
 * Wraps its content in a FrameLayout that, while canSlide is set, handles touches itself to drag
 * the content sideways and dismiss it. dispatchTouchEvent records where and when a touch went
 * down, moves the content with scrollBy during a drag, and on release tells a tap from a fling or
 * a drop judged by distance. Removal animates through the Scroller, which computeScroll steps, and
 * it calls onVideoRemove and the IStatsChangeListener right away. A tap calls onFloatClick, unless
 * both its down and up points fall on mDeleteView, which removes instead. This class only ever
 * clears canSlide and never assigns mDeleteView.
 */
package com.tencent.videopioneer.views.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.util.DensityUtil;

public class SlideRemoveView extends FrameLayout {
    protected View mDeleteView;
    /**
     * Measured in pixels per second, because getScrollVelocity computes over 1000 ms.
     */
    private static final int SNAP_VELOCITY = 500;
    private long downTime;
    private int downX;
    private int downY;
    private float curX, curY;
    protected boolean canSlide;
    protected IStatsChangeListener mOnStatsChangeListener;

    public SlideRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideRemoveView(Context context) {
        super(context);
        init(context);
    }

    public SlideRemoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void setOnStatsChangeListener(IStatsChangeListener onStatsChangeListener) {
        this.mOnStatsChangeListener = onStatsChangeListener;
    }

    private int screenWidth;

    protected void init(Context context) {

        // Sets the removal distance and, at a quarter of its value, the threshold for removing a
        // slow drop.
        screenWidth = DensityUtil.getScreenWidth();
        scroller = new Scroller(context);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();// 移动距离最小值
    }

    private Scroller scroller;
    private int moveX;
    private boolean isSlide = false;

    public enum RemoveDirection {
        RIGHT, LEFT
    }

    private RemoveDirection removeDirection;

    private int mTouchSlop;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!canSlide) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                addVelocityTracker(event);
                if (!scroller.isFinished()) {
                    return super.dispatchTouchEvent(event);
                }
                downX = (int) event.getX();
                moveX = downX;
                isSlide = false;

                downY = (int) event.getY();
                downTime = System.currentTimeMillis();
                // Stops a scrolling parent from stealing the horizontal drag until ACTION_UP gives
                // interception back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int diff = Math.abs(getScrollVelocity());
                // A drag begins once the horizontal speed passes 500 px/s or the finger moves
                // beyond the touch slop from the last X.
                if (isSlide || diff > SNAP_VELOCITY || Math.abs(event.getX() - moveX) > mTouchSlop) {// 如果此时已经开始滑动或者速率达到要求

                    isSlide = true;
                    Rect rect = new Rect(0, 0, getWidth(), getHeight());
                    if (canSlide && rect.contains((int) event.getX(), (int) event.getY())) {
                        addVelocityTracker(event);
                        int curX = (int) event.getX();
                        int dX = moveX - curX;
                        moveX = curX;
                        // A positive dX means the finger moved left, and scrollBy(0, 0) ignores
                        // it, so the content follows only rightward moves. For example, a finger
                        // going from 100 to 130 gives dX -30, which lowers scrollX by 30 and
                        // shifts the content 30 px right.
                        if (dX > 0)
                            scrollBy(0, 0);
                        else {
                            scrollBy(dX, 0);
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // An X of exactly 0 is treated as missing, and the position stored by an earlier
                // release is kept.
                if (event.getX() != 0) {
                    curX = event.getX();
                    curY = event.getY();
                }
                // A tap is under 500 ms, moves less than 20 raw pixels on each axis, and never
                // starts a drag. A downTime of 0 means no ACTION_DOWN has been seen.
                if (downTime != 0 && System.currentTimeMillis() - downTime < 500 && Math.abs(curX
                        - downX) < 20 && Math.abs(curY - downY) < 20 && !isSlide) {
                    isSlide = false;
                    if (mDeleteView != null) {
                        Rect mDeleteViewRect = new Rect();
                        mDeleteView.getHitRect(mDeleteViewRect);
                        // Both the down and up points must lie on the delete view, so a tap that
                        // slides onto it does not remove.
                        if (mDeleteViewRect.contains((int) curX, (int) curY)
                                && mDeleteViewRect.contains(downX, downY)) {
                            scrollRight();
                            ReportUtils.reportClick("videoSmallWindow", "closeBtn");
                            return true;
                        }
                    }
                    onFloatClick(this);
                    if (mOnStatsChangeListener != null) {
                        mOnStatsChangeListener.onFloatClick(this);
                    }
                    scrollLeft();
                    return true;
                }
                getParent().requestDisallowInterceptTouchEvent(false);// 只要收到UP事件，就允许上层View做拦截
                Rect r = new Rect(0, 0, getWidth(), getHeight());
                // A drag released inside the bounds is removed above +500 px/s, snaps back below
                // -500 px/s, and otherwise is judged by distance. The velocity tracker is recycled
                // only on this path.
                if (isSlide && canSlide && (r.contains((int) event.getX(), (int) event.getY()))) {
                    int velocity = getScrollVelocity();
                    if (velocity > SNAP_VELOCITY) {
                        ReportUtils.reportClick("videoSmallWindow", "rightSlide");
                        scrollRight();
                    } else if (velocity < -SNAP_VELOCITY) {
                        scrollLeft();
                    } else {
                        scrollByDistanceX();
                    }
                    isSlide = false;
                    recycleVelocityTracker();
                    return true;
                }
                // A release outside the bounds, or with no drag, snaps straight back.
                scrollLeft();
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollLeft();
                break;
        }
        return true;
    }

    protected void onFloatClick(View view) {}

    protected boolean isCanSilde(int x, int y) {
        return true;
    }

    protected View getRemoveView() {
        return this;
    }

    /**
     * Animates from the current scrollX to -screenWidth, moving the content fully off the right
     * edge, with one ms of duration per pixel. With a width of 1080 and scrollX -300, delta is 780
     * and the animation lasts 780 ms. The listeners fire at the start, not when it ends.
     */
    public void scrollRight() {
        removeDirection = RemoveDirection.RIGHT;
        final int delta = screenWidth + getScrollX();
        scroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
        onVideoRemove(removeDirection);
        if (mOnStatsChangeListener != null) {
            mOnStatsChangeListener.onRemove(removeDirection);
        }
    }

    private void scrollLeft() {

        scrollTo(0, 0);
    }

    /**
     * With a width of 1080 the threshold is 270. A drop at scrollX -300 removes, while one at -200
     * snaps back.
     */
    private void scrollByDistanceX() {

        if (getScrollX() >= screenWidth / 4) {
            scrollLeft();
        } else if (getScrollX() <= -screenWidth / 4) {
            ReportUtils.reportClick("videoSmallWindow", "rightSlide");
            scrollRight();
        } else {
            scrollTo(0, 0);
        }
    }

    public void cancelScroll() {
        // Sends later touches through normal dispatch until canSlide is set again.
        isSlide = false;
        canSlide = false;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished()) {
                scrollTo(0, 0);
            }
            postInvalidate();
        }
    }

    protected void onVideoRemove(RemoveDirection removeDirection) {
    }

    private VelocityTracker velocityTracker;
    private void addVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Positive values mean rightward motion. With no tracker the result is 0, which never starts a
     * drag on speed alone.
     */
    private int getScrollVelocity() {
        int velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = (int) velocityTracker.getXVelocity();
        }
        return velocity;
    }

    /**
     * Of these callbacks, this class calls only onRemove and onFloatClick.
     */
    public interface IStatsChangeListener {
        /**
         * 显示视频小窗口
         */
        void onShowSmallWindow();

        /**
         * 播放完毕
         */
        void onPlayerComplete();

        /**
         * 播放出错
         */
        void onPlayerError(int errorCode);

        /**
         * playerEngView 消失
         */
        void playerEndViewDismiss();

        /**
         * 小窗口被移除
         */
        void onRemove(RemoveDirection removeDirection);

        /**
         * 点击浮窗
         */
        void onFloatClick(View view);
    }
}
