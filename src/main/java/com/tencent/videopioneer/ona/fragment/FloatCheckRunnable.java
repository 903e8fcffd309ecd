package com.tencent.videopioneer.ona.fragment;

/**
 * If the playing cover has left the visible list, the player shrinks to the small window when
 * allowed and is reset otherwise. While the cover is in view, only the translation is updated.
 */
class FloatCheckRunnable implements Runnable {
    FloatCheckRunnable(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void run() {
        if (fragment.shouldMoveOut(fragment.listView)) {
            if (!fragment.playerView.canChangeToSmallWindow()) {
                fragment.resetPlayerState();
            } else {
                fragment.changeToSmallWindow(0);
            }
        } else {
            fragment.resetTranslation();
        }
    }
}
