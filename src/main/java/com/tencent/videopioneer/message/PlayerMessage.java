package com.tencent.videopioneer.message;

/**
 * An event the player posts on the EventBus: what happened (what) to the video it plays (vid).
 * 30310: like tapped on the end view; 30311: end view shown; 30312: end view dismissed.
 */
public class PlayerMessage {
    public final String vid;
    public final int what;

    public PlayerMessage(String vid, int what) {
        this.vid = vid;
        this.what = what;
    }
}
