package com.tencent.qqlive.mediaplayer.bullet.data;

import android.graphics.Color;

import com.tencent.qqlive.mediaplayer.bullet.utils;

/**
 * Stand-in for the engine's layer settings: rows, top margin, text size, move time. The base
 * config serves the right-to-left rows, config 10 the scene rows.
 */
public class Config {
    public final int DEFAULT_MARGIN_TOP = 0;
    public final int DEFAULT_MARGIN_TOP_HAS = 40;

    private static final Config BASE = new Config(3);
    private static final Config SCENE = new Config(1);

    private final int rowCount;
    private int marginTop = DEFAULT_MARGIN_TOP;

    private Config(int rowCount) {
        this.rowCount = rowCount;
    }

    public static Config getBaseConfig() {
        return BASE;
    }

    public static Config getConfig(int type) {
        return type == 10 ? SCENE : BASE;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /** 16 sp. */
    public float getTextSize() {
        return 16 * utils.getDeviceDisplayMetrics(null).scaledDensity;
    }

    /** Seconds a danmaku takes to cross. */
    public int getMoveTime() {
        return 8;
    }

    public int getPraisedColor() {
        return Color.YELLOW;
    }

    public boolean isPraiseEnable() {
        return true;
    }
}
