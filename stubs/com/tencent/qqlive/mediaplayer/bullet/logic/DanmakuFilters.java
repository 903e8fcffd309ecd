package com.tencent.qqlive.mediaplayer.bullet.logic;

/**
 * Stand-in for the engine's shared danmaku filters: the stand-in filters nothing.
 */
public class DanmakuFilters {
    private static final DanmakuFilters DEFAULT = new DanmakuFilters();

    public static DanmakuFilters getDefault() {
        return DEFAULT;
    }

    public void clear() {
    }
}
