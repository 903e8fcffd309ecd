package com.tencent.videopioneer.ona.fragment;

/**
 * Acts only while the list is hidden. A float video that is not playing is stopped; a playing one
 * is brought back into the list.
 */
class FloatRetryRunnable implements Runnable {
    FloatRetryRunnable(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void run() {
        if (!fragment.isViewVisible(fragment.listView)) {
            if (!fragment.isPlaying()) {
                fragment.stopFloatVideo();
            } else {
                fragment.resetTranslation();
                fragment.changeToInList(0);
            }
        }
    }
}
