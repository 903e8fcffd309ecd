package com.tencent.qqlive.mediaplayer.bullet.ui;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

/**
 * Stand-in for the engine's danmaku helpers: the order of danmakus, and whether two in one row
 * would touch.
 */
public class DanmakuUtils {
    /** By time, then higher priority first, then text; equal only for the same item. */
    public static int compare(BaseDanmaku d1, BaseDanmaku d2) {
        if (d1 == d2) {
            return 0;
        }
        int result = Long.compare(d1.time, d2.time);
        if (result == 0) {
            result = Integer.compare(d2.majorPriority, d1.majorPriority);
        }
        if (result == 0) {
            result = String.valueOf(d1.text).compareTo(String.valueOf(d2.text));
        }
        if (result == 0) {
            result = Integer.compare(System.identityHashCode(d1), System.identityHashCode(d2));
        }
        return result;
    }

    /** d2, just entering at the right, would overlap d1 in its row now or before d1 leaves. */
    public static boolean willHitInDuration(IDisplayer disp, BaseDanmaku d1, BaseDanmaku d2, long duration, long currTime) {
        if (d1 == null || d1.isOutside()) {
            return false;
        }
        disp.measure(d2);
        if (d1.getRight() > disp.getWidth()) {
            return true;
        }
        // the faster d2 (longer text) must not catch d1 before d1 has left the layer
        long d1Left = d1.time + duration - currTime;
        float speed2 = (disp.getWidth() + d2.paintWidth) / (float) duration;
        return disp.getWidth() - speed2 * d1Left < 0;
    }
}
