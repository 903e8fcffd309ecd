/*
 * Returns the float player to its in-list mode first and then resets its translation.
 */
package com.tencent.videopioneer.ona.fragment;

class FloatShowRunnable implements Runnable {
    FloatShowRunnable(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void run() {
        fragment.changeToInList(0);
        fragment.resetTranslation();
    }
}
