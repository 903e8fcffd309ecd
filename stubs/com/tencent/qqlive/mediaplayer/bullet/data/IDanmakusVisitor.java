package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;

/**
 * Stand-in for the engine's visitor of a danmaku collection; visitDanmaku's result bit 0 removes
 * the item, bit 1 stops.
 */
public interface IDanmakusVisitor {
    boolean beforeVisit(int size);

    int visitDanmaku(int index, BaseDanmaku danmaku);

    void afterVisit();
}
