package com.tencent.qqlive.mediaplayer.bullet.logic;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.entity.Danmaku;

/**
 * Stand-in for the engine's factory: a right-to-left danmaku (1) or a scene one (10), else null.
 */
public class DanmakuFactory {
    public static BaseDanmaku createDanmaku(int type) {
        return type == 1 || type == 10 ? new Danmaku("", type) : null;
    }
}
