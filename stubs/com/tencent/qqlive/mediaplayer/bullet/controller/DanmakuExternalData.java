package com.tencent.qqlive.mediaplayer.bullet.controller;

/**
 * Stand-in for the engine's extra data of a danmaku: whose comment it is.
 */
public class DanmakuExternalData {
    public boolean isSelf;
    public int isOp;
    public boolean isFriend;

    public DanmakuExternalData(boolean isSelf, int isOp, boolean isFriend) {
        this.isSelf = isSelf;
        this.isOp = isOp;
        this.isFriend = isFriend;
    }
}
