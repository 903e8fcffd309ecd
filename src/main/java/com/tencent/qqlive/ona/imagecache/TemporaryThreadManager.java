/*
 * Runs background tasks on two fixed pools of ten threads each, one of whose threads run at
 * minimum priority, and schedules timed tasks through a dedicated handler thread. The single
 * shared instance is built when the class loads, which starts both pools and the handler thread. A
 * task passed to startAtTime waits as a message with what 0 on the handler's looper. When it
 * fires, handleMessage hands the Runnable to the normal pool, so the handler thread only
 * dispatches and never runs task code. removeCallbacks matches pending messages by that same what
 * value and the task object.
 */
package com.tencent.qqlive.ona.imagecache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可以使用缓存机制的临时线程管理器，降低高频率申请销毁线程的频次
 */
public class TemporaryThreadManager implements Handler.Callback {
    /**
     * Upper bound on threads per pool; extra submissions wait in the fixed pool's unbounded queue
     * instead of creating threads.
     */
    private static final int MAX_RUNNING_THREAD = 10;
    /**
     * Created eagerly, so the pools and the handler thread exist as soon as any code touches this
     * class.
     */
    private static TemporaryThreadManager _instance = new TemporaryThreadManager();
    private ExecutorService lowExecutor;
    private ExecutorService normalExecutor;
    private Handler handler;

    /** 临时线程的优先级比较低 */
    private static class LowThreadFactory implements ThreadFactory {
        /**
         * Shared by all factory instances so each factory gets its own number in thread names,
         * e.g. the first gives "pool-1-temporary-thread-1".
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        LowThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's group when one is installed, otherwise the creating
            // thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-temporary-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of zero lets the VM choose its default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from their creator, so both are
            // forced here whatever thread happens to create them.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.MIN_PRIORITY)
                t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }

    private TemporaryThreadManager() {
        lowExecutor = Executors.newFixedThreadPool(MAX_RUNNING_THREAD, new LowThreadFactory());
        normalExecutor = Executors.newFixedThreadPool(MAX_RUNNING_THREAD);
        // Timed tasks run on this thread's own looper, so they do not depend on the main thread
        // being free.
        HandlerThread worker = new HandlerThread("temp-thread-mgr");
        worker.start();
        handler = new Handler(worker.getLooper(), this);
    }

    public static TemporaryThreadManager getInstance() {
        return _instance;
    }

    public void start(Runnable task) {
        normalExecutor.submit(task);
    }

    public <T> Future<T> start(Callable<T> task) {
        return normalExecutor.submit(task);
    }

    public void startLow(Runnable task) {
        lowExecutor.submit(task);
    }

    public <T> Future<T> startLow(Callable<T> task) {
        return lowExecutor.submit(task);
    }

    /**
     * time is an absolute uptimeMillis value, not a delay; SystemClock.uptimeMillis() + 500 runs
     * the task about half a second later, on the normal pool.
     */
    public void startAtTime(Runnable task, long time) {
        Message msg = handler.obtainMessage(0, task);
        handler.sendMessageAtTime(msg, time);
    }

    public void removeCallbacks(Runnable task) {
        // Removes only messages still waiting; a task already handed to the pool is not stopped.
        handler.removeMessages(0, task);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            start((Runnable) msg.obj);
        }
        // Returning false lets Handler fall through to its own handleMessage, which the plain
        // Handler built in the constructor leaves empty.
        return false;
    }

}
