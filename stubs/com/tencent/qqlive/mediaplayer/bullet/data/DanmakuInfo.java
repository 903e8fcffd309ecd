package com.tencent.qqlive.mediaplayer.bullet.data;

/**
 * Stand-in for the engine's description of a clicked danmaku: where it is and its comment.
 */
public class DanmakuInfo {
    public float x;
    public float top;
    public long commentID;
    public Object externalData;
}
