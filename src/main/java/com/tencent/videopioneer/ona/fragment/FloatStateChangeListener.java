/*
 * Forwards the player view's request to show the detail page from the small window to the
 * fragment's stateChangeListener, passing the item and toggle flag unchanged. Does nothing when no
 * listener is set.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.views.player.FloatVideoPlayerView;

class FloatStateChangeListener implements FloatVideoPlayerView.OnFloatStateChangeListener {
    FloatStateChangeListener(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void onShowDetailFromSW(RmdVideoItem item, boolean isTogglePlayer) {
        if (fragment.stateChangeListener != null) {
            fragment.stateChangeListener.onShowDetailFromSW(item, isTogglePlayer);
        }
    }
}
