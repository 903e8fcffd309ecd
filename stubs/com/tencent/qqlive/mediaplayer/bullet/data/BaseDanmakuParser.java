package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;

/**
 * Stand-in for the engine's parser base: it parses its source once, on the layer's timer.
 */
public abstract class BaseDanmakuParser {
    protected DanmakuTimer mTimer = new DanmakuTimer();
    private Danmakus danmakus;

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }

    public synchronized Danmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract Danmakus parse();
}
