/*
 * Turns a mostly horizontal rightward swipe across this layout into a slide-back callback.
 * onInterceptTouchEvent watches raw touches and claims the gesture once horizontal movement passes
 * the touch slop at a shallow angle. onTouchEvent then feeds the claimed events to the
 * GestureDetector built in onFinishInflate. The detector's scroll callback accumulates mMoveX, and
 * its fling callback notifies the registered SlideBackObserver. The enable flag, the
 * activity-animation flag and RoofSlideIntercepter can each switch the whole mechanism off.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class SlideOutRelativeLayout extends RelativeLayout {

    public interface SlideBackObserver {
       void onSlideBack();
    }

    /**
     * Receives onSlideBack from the fling callback; a null observer means a qualifying fling does
     * nothing.
     */
    SlideBackObserver mSlideBackObserver;
    
	private GestureDetector mGestureDetector;
	/**
	 * Running sum of 0.9 times each scroll delta; a negative value means the finger moved right,
	 * e.g. three scrolls of -30 px add -27 each for -81, which passes the -60 threshold.
	 */
	int mMoveX = 0;
	private float mLastMotionX = -1;
	private float mLastMotionY = -1;
	private int mTouchSlop = 0;
	
	/**
	 * Set once a horizontal drag is recognised and returned as the intercept decision, so true
	 * hands the rest of the gesture to onTouchEvent.
	 */
	private boolean mIsDraging = false;
    /**
     * Minimum rightward fling speed in pixels per second, the unit GestureDetector reports.
     */
    private static final int SLIDE_OUT_MINI_VELOCITY = 300;
    private static final int SLIDE_OUT_MINI_DISTANCE = 60;
    
    /**
     * While true, a fling does not notify the observer.
     */
    boolean mSlideOuted = false;
    
    private boolean mEnableSlideBack = true;
    
    /**
     * While true, both touch methods let events pass through untouched; the delayed runnable in
     * onFinishInflate sets it false 500 ms after inflation.
     */
    boolean mIsMakingActivityAnim = false;
	public SlideOutRelativeLayout(Context context) {
		super(context);
	}

	public SlideOutRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlideOutRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The slop and the detector are created here, so touch handling depends on onFinishInflate
		// having run.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current x, so a rightward move adds a
				// negative amount, scaled by 0.9 and truncated to int.
				mMoveX = mMoveX + (int)(0.9*distanceX);
				if(mMoveX < -SLIDE_OUT_MINI_DISTANCE && !mSlideOuted){
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Requires a rightward velocity above 300 px/s and a vertical-to-horizontal ratio
				// under 0.6, e.g. vx 1000 and vy 500 give 0.5 and pass.
				if(velocityX > SLIDE_OUT_MINI_VELOCITY && !mSlideOuted && 0.6f > (velocityY/velocityX)){
					// The fling counts only after the accumulated rightward drag has passed 60 px.
					if(mMoveX < -SLIDE_OUT_MINI_DISTANCE) {
                        if (mSlideBackObserver != null) {
                            mSlideBackObserver.onSlideBack();
                        }
					}
				}
				return true;
			}

			@Override
			public boolean onDown(MotionEvent arg0) {
				
				return false;
			}});

        // Clears the animation flag half a second after inflation so swipes are ignored until
        // then.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                mIsMakingActivityAnim = false;
            }
            
        }, 500);
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    if (!mEnableSlideBack || mIsMakingActivityAnim) {
	        return super.onInterceptTouchEvent(ev);
	    }
		int action = ev.getAction();
		boolean intercept = false;
		// While another component holds the gesture, the drag state is dropped and nothing is
		// intercepted.
		if(RoofSlideIntercepter.isBeingIntercepted()
                ){
			mIsDraging = false;
			return intercept;
		}
		int xPos = (int) ev.getX(0);
		int yPos = (int) ev.getY(0);
		switch(action){
			case MotionEvent.ACTION_DOWN:
			    mMoveX = 0;
				mIsDraging = false;
				mLastMotionX = xPos;
				mLastMotionY = yPos;
				// The detector gets the down event here so later scroll and fling callbacks have a
				// starting point.
				mGestureDetector.onTouchEvent(ev);
				break;
				
			case MotionEvent.ACTION_CANCEL:	
			case MotionEvent.ACTION_UP:
				mIsDraging = false;
			    break;
			    
			case MotionEvent.ACTION_MOVE:
				// Example: xDiff 20, yDiff 10 and slop 8 give a ratio of 0.5 and start a drag;
				// yDiff 15 gives 0.75 and does not.
				final int xDiff = (int) Math.abs(xPos - mLastMotionX);
				final int yDiff = (int) Math.abs(yPos - mLastMotionY);
				if (xDiff > mTouchSlop
						&& (yDiff + 0.0f) / xDiff < 0.6f) {
					mIsDraging = true;
					
					// Resetting here makes mMoveX count only from the point where this layout
					// takes over the gesture.
					mMoveX = 0;
					mLastMotionX = xPos;
					mLastMotionY = yPos;
				}
				break;
		}

		intercept = mIsDraging;
		return intercept;
		
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    if (!mEnableSlideBack || mIsMakingActivityAnim ||RoofSlideIntercepter.isBeingIntercepted()) {
            return false;
        }
        int action = ev.getAction();
		
		// Only events whose first pointer has id 0 are handled; others return false.
		if(ev.getPointerId(0)==0)
		{
		    // Scroll and fling callbacks return true, so this branch runs for events the detector
		    // did not consume, and an up or cancel ends the drag.
		    if(!mGestureDetector.onTouchEvent(ev)){
	            
	            switch(action){
	                
	                case MotionEvent.ACTION_CANCEL:
	                case MotionEvent.ACTION_UP:
	                case MotionEvent.ACTION_POINTER_UP:
	                    mIsDraging = false;
	                    if(mMoveX < -SLIDE_OUT_MINI_DISTANCE && !mSlideOuted){
	                    }
	            }
	        }
		    return true;//这样滑动的时候ACTION_MOVE,ACTION_CANCEL,ACTION_UP都会收到。
		}
		return false;
		
	}
	
	public void setOnSlideBackListener(SlideBackObserver observer) {
        mSlideBackObserver = observer;
    }
	
	/**
	 * Both toggles are read at the start of each touch method, so they take effect on the next
	 * event.
	 */
	public void enableSlideBack() {
	    mEnableSlideBack = true;
	}
	
	public void disableSlideBack() {
	    mEnableSlideBack = false;
	}
}
