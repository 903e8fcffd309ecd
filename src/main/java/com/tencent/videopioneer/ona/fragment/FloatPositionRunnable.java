/*
 * Applies a new list position to the float video fragment after data changes, logging it first.
 * When the list exists and the position is not negative, it handles the list as idle unless the
 * user is scrolling.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;
import android.widget.AbsListView;

class FloatPositionRunnable implements Runnable {
    FloatPositionRunnable(FloatVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    final FloatVideoFragment fragment;
    final int position;
    @Override
    public void run() {
        fragment.logEvent("onDataChanged newPos="+position);
        fragment.updatePosition(position);
        if (fragment.listView != null && position >= 0) {
            // Subtracts the first visible position to turn the fragment's list position into a
            // child index; an off-screen row gives null.
            View newView = fragment.listView.getChildAt(fragment.getPositionInList() - fragment.listView.getFirstVisiblePosition());
            if (!fragment.isUserScrolling(newView)) {
                fragment.handleListScrollState(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
    }
}
