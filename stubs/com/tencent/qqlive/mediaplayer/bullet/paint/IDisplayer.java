package com.tencent.qqlive.mediaplayer.bullet.paint;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;

/**
 * Stand-in for the engine's drawing surface of one frame.
 */
public interface IDisplayer {
    int getWidth();

    int getHeight();

    void measure(BaseDanmaku danmaku);

    void draw(BaseDanmaku danmaku);
}
