package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;

/**
 * Stand-in for the engine's danmaku collection type, which Danmakus implements.
 */
public interface IDanmakus {
    void addItem(BaseDanmaku danmaku);

    void removeItem(BaseDanmaku danmaku);

    boolean contains(BaseDanmaku danmaku);

    BaseDanmaku first();

    BaseDanmaku last();

    int size();

    void clear();

    IDanmakus sub(long start, long end);

    void traverse(IDanmakusVisitor visitor);
}
