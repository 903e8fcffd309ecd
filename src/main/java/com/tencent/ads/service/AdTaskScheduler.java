package com.tencent.ads.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background worker of the ad classes: pings and reports run here, one after another, off
 * the player's threads.
 */
public class AdTaskScheduler {
    private static AdTaskScheduler instance;

    private ExecutorService executor;

    public static synchronized AdTaskScheduler getInstance() {
        if (instance == null) {
            instance = new AdTaskScheduler();
        }
        return instance;
    }

    public synchronized void start() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void execute(Runnable task) {
        start();
        executor.execute(task);
    }
}
