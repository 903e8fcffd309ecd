package com.tencent.qqlive.ona.player;

/**
 * The detail texts of a video's actions: its support, attention, comment and screenshot texts.
 */
public class VideoDetail {
    private final String support;
    private final String attention;
    private final String comment;
    private final String shotScreen;

    public VideoDetail(String support, String attention, String comment, String shotScreen) {
        this.support = support;
        this.attention = attention;
        this.comment = comment;
        this.shotScreen = shotScreen;
    }
}
