package com.tencent.videopioneer.ona.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the list's root layout. Returning true from every touch keeps the overlay modal.
 */
class LatestListTouchListener implements View.OnTouchListener {
    LatestListTouchListener(LatestListFragment fragment) {
        this.fragment = fragment;
    }
    final LatestListFragment fragment;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume touches so they don't reach the views below
        return true;
    }
}
