package com.tencent.videopioneer.ona.fragment;

/**
 * If the list is visible, the player shrinks to the small window when allowed and is reset
 * otherwise. If the list is hidden, only the translation is cleared.
 */
class FloatCheckRunnable implements Runnable {
    FloatCheckRunnable(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void run() {
        if (fragment.isViewVisible(fragment.listView)) {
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
