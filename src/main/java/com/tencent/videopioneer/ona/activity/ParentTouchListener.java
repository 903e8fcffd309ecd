package com.tencent.videopioneer.ona.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the touch view of a shown detail: it takes every touch, so the video list beneath the
 * detail gets none.
 */
class ParentTouchListener implements View.OnTouchListener {
	final ParentActivity activity;

	ParentTouchListener(ParentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
