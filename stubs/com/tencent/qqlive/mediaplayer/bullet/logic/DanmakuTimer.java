package com.tencent.qqlive.mediaplayer.bullet.logic;

/**
 * Stand-in for the engine's clock: the play time, in ms, that the layer draws.
 */
public class DanmakuTimer {
    public volatile long currMillisecond;

    public void update(long millis) {
        currMillisecond = millis;
    }
}
