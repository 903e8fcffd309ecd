package com.tencent.qqlive.ona.player.preload;

import java.util.LinkedHashSet;

/**
 * Remembers the short preview URLs that the long-video page asked to preload, newest last.
 */
public class PreloadManager {
    private static PreloadManager instance;
    private final LinkedHashSet<String> urls = new LinkedHashSet<String>();

    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    public synchronized void preload(String url) {
        urls.remove(url);
        urls.add(url);
    }
}
