package com.tencent.ads.data;

/**
 * An in-video (IVB) ad slot: its type and its time in the video. State -1 marks a slot too close
 * to a mid-roll break.
 */
public class IvbInfo {
    private int type;
    private int time;
    private int state;

    public IvbInfo(int type, int time) {
        this.type = type;
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "IvbInfo[type=" + type + ",time=" + time + ",state=" + state + "]";
    }
}
