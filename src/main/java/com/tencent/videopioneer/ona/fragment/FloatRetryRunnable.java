package com.tencent.videopioneer.ona.fragment;

/**
 * Acts only once the playing cover is back in the visible list. A float video that is not playing
 * is stopped; a playing one is brought back into the list.
 */
class FloatRetryRunnable implements Runnable {
    FloatRetryRunnable(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void run() {
        if (!fragment.shouldMoveOut(fragment.listView)) {
            if (!fragment.isPlaying()) {
                fragment.stopFloatVideo();
            } else {
                fragment.resetTranslation();
                fragment.changeToInList(0);
            }
        }
    }
}
