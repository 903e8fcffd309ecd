/*
 * Process-wide executor for offline work, held as one eagerly created instance. start must create
 * the pool before execute is called, and start rebuilds the pool after a shutdown, so the start,
 * execute, stop cycle can repeat.
 */
package com.tencent.ads.offline;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OfflineThreadPool {

    private static final OfflineThreadPool INSTANCE = new OfflineThreadPool();
    private ThreadPoolExecutor mThreadPool;

    private OfflineThreadPool() {
        // do nothing..
    }

    public static OfflineThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            mThreadPool.execute(runnable);
        }
    }

    public boolean isRunning() {
        try {
            return mThreadPool != null && !mThreadPool.isShutdown();
        } catch (Throwable e) {
            // ignore
        }
        return true;
    }

    public void start() {
        if (mThreadPool == null || mThreadPool.isShutdown()) {
            // Two fixed threads and a queue of 20. When both threads are busy and the queue is
            // full, the oldest queued task is dropped to admit the new one.
            mThreadPool = new ThreadPoolExecutor(2, 2, 2, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    public void stop() {
        try {
            if (mThreadPool != null && !mThreadPool.isShutdown()) {
                BlockingQueue<Runnable> queue = mThreadPool.getQueue();
                if (queue != null) {
                    // Only an empty queue triggers shutdown, and shutdown still lets running tasks
                    // finish, so a task calling stop as it ends does not cut off its peers.
                    if (queue.isEmpty()) {
                        mThreadPool.shutdown();
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
