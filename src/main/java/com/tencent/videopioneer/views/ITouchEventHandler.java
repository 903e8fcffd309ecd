package com.tencent.videopioneer.views;

import android.view.MotionEvent;

/**
 * Sees the touches of a list first: returning true takes the event from the list.
 */
public interface ITouchEventHandler {
	boolean onInterceptTouchEvent(MotionEvent ev, boolean fromRecyclerView);

	boolean onTouchEvent(MotionEvent ev, boolean fromRecyclerView);
}
