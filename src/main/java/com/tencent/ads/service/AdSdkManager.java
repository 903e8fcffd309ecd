package com.tencent.ads.service;

/**
 * Counts the AdViews that use the ad classes; the SDK runs while one does.
 */
public class AdSdkManager {
    private static AdSdkManager instance;

    private int users;

    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public synchronized void start() {
        users++;
    }

    public synchronized void stop() {
        if (users > 0) {
            users--;
        }
    }
}
