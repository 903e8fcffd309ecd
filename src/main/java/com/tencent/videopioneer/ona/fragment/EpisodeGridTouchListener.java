package com.tencent.videopioneer.ona.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the grid's root layout. Returning true from every touch keeps the overlay modal.
 */
class EpisodeGridTouchListener implements View.OnTouchListener {
    EpisodeGridTouchListener(EpisodeGridFragment fragment) {
        this.fragment = fragment;
    }
    final EpisodeGridFragment fragment;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume touches so they don't reach the views below
        return true;
    }
}
