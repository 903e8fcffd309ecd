/*
 * Keeps one shared queue whose worker pool is built lazily by add and torn down by stop. The
 * pending list holds requests handed to the pool that have not finished yet. Every change to the
 * list takes the queue's lock, including the removal a worker makes after its request has run.
 */
package com.tencent.ads.service;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ad image requests two at a time. stop cancels those not yet done and ends the workers; a
 * later add starts new ones.
 */
public class AdRequestQueue {
    private static AdRequestQueue instance;

    private ExecutorService executor;
    private final ArrayList<AdImageRequest> pending = new ArrayList<AdImageRequest>();

    public static synchronized AdRequestQueue getInstance() {
        if (instance == null) {
            instance = new AdRequestQueue();
        }
        return instance;
    }

    public synchronized void add(final AdImageRequest request) {
        // After stop the pool is null, and a pool can also be shut down, so the next add builds a
        // fresh one rather than handing work to a dead executor.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        }
        pending.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.run();
                // Takes the same lock as add and stop, so the list never changes while stop is
                // iterating it.
                synchronized (AdRequestQueue.this) {
                    pending.remove(request);
                }
            }
        });
    }

    public synchronized void stop() {
        for (AdImageRequest request : pending) {
            request.cancel();
        }
        pending.clear();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
