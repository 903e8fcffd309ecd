package com.tencent.ads.service;

import java.util.HashMap;

/**
 * Remembers, per vid, the free-video order of the pre-roll that was watched to its end, so that
 * continuing the same video shows no second pre-roll, and the video urls that ad pages ask for.
 */
public class AdFreeVideoController {
    private static AdFreeVideoController instance;

    private final HashMap<String, String> freeOrders = new HashMap<String, String>();
    private final HashMap<String, String> videoUrls = new HashMap<String, String>();

    public static synchronized AdFreeVideoController getInstance() {
        if (instance == null) {
            instance = new AdFreeVideoController();
        }
        return instance;
    }

    /**
     * Null orders clear the record of that vid.
     */
    public synchronized void recordFreeVideo(String vid, String orders, String params) {
        if (vid == null) {
            return;
        }
        if (orders == null) {
            freeOrders.remove(vid);
            videoUrls.remove(vid);
        } else {
            freeOrders.put(vid, orders);
            if (params != null) {
                videoUrls.put(vid, params);
            }
        }
    }

    public synchronized String getFreeVideoOrder(String vid) {
        return freeOrders.get(vid);
    }

    public synchronized String getVideoUrl(String vid) {
        return videoUrls.get(vid);
    }
}
