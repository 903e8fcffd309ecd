/*
 * On each layout pass, reads the list's visible Y from the fragment and passes it with the static
 * player state to the player view, only when it changed.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.ViewTreeObserver;

class FloatLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    FloatLayoutChangeListener(FloatVideoFragment fragment) {
        this.fragment = fragment;
        // Starting at -1 makes the first layout with any other Y push a location.
        lastY = -1;
    }
    final FloatVideoFragment fragment;
    int lastY;
    @Override
    public void onGlobalLayout() {
        int curY = fragment.getListVisibleCurY();
        if (lastY!= curY && fragment.playerView!=null) {
            lastY=curY;
            fragment.playerView.updateSWindowLocation(FloatVideoFragment.playerState,lastY);
        }

    }
}
