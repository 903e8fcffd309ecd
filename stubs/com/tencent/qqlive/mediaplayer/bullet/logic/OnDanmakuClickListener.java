package com.tencent.qqlive.mediaplayer.bullet.logic;

import com.tencent.qqlive.mediaplayer.bullet.data.DanmakuInfo;

/**
 * Stand-in for the engine's click callback on one danmaku.
 */
public interface OnDanmakuClickListener {
    void onClick(DanmakuInfo item);

    boolean beforeClick();
}
