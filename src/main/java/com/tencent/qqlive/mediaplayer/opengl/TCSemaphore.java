package com.tencent.qqlive.mediaplayer.opengl;

import java.util.concurrent.Semaphore;

/**
 * A counting semaphore: sem_acquire waits for a permit that sem_realse gives.
 */
public class TCSemaphore {
    private final Semaphore mSemaphore;

    public TCSemaphore(int permits) {
        mSemaphore = new Semaphore(permits);
    }

    public void sem_acquire() {
        mSemaphore.acquireUninterruptibly();
    }

    public void sem_realse() {
        mSemaphore.release();
    }
}
