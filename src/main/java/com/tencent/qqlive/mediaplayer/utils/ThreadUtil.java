package com.tencent.qqlive.mediaplayer.utils;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The player's worker threads: a pool for requests and one looper thread for their answers.
 */
public class ThreadUtil {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    private static HandlerThread sLooperThread;

    public static synchronized Looper getThreadLooper() {
        if (sLooperThread == null) {
            sLooperThread = new HandlerThread("TVK_ThreadUtil");
            sLooperThread.start();
        }
        return sLooperThread.getLooper();
    }
}
