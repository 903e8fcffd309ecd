package com.tencent.qqlive.ona.player.shortvideo;

/**
 * Holds the URL of the short MP4 preview that the long-video page plays in place of a vid.
 */
public class ShortVideoManager {
    private static ShortVideoManager instance;
    private String currentUrl;

    public static synchronized ShortVideoManager getInstance() {
        if (instance == null) {
            instance = new ShortVideoManager();
        }
        return instance;
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }
}
