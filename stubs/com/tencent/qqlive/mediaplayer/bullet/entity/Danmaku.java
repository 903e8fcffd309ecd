package com.tencent.qqlive.mediaplayer.bullet.entity;

/**
 * Stand-in for the engine's plain danmaku: text that crosses from right to left (type 1), or the
 * scene row type 10.
 */
public class Danmaku extends BaseDanmaku {
    private final int type;

    public Danmaku(String text) {
        this(text, 1);
    }

    public Danmaku(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
