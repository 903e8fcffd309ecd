/*
 * Runs on the main thread and calls the owner's listener with the owner's current timePoint, doing
 * nothing when no listener is set.
 */
package com.tencent.videopioneer.ona.model;

class DanmakuNotifyRunnable implements Runnable {
    final DanmakuModel owner;

    DanmakuNotifyRunnable(DanmakuModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onTimeReached(owner.timePoint);
        }
    }
}
