package com.tencent.qqlive.mediaplayer.bullet.entity;

import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

/**
 * Stand-in for the danmaku engine's item: one comment's text, its start time and where it is on
 * the layer. It crosses the layer from right to left in DURATION ms from its time on.
 */
public abstract class BaseDanmaku {
    public static final long DURATION = 8000;

    public String text;
    public long time;
    public long danmakuId;
    public float textSize;
    public int textColor;
    public int borderColor;
    public int majorPriority;
    public int minorPrioriy;
    public int repeatTime;
    public boolean canPraise;
    public String headImageUrl;
    public int headImageShape;
    public Object externalData;
    public float paintWidth;
    public float paintHeight;

    private DanmakuTimer timer;
    private float left;
    private float top = -1;

    public abstract int getType();

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    public long getDuration() {
        return DURATION;
    }

    /** Not on the layer at the timer's time: before its start or after it has crossed. */
    public boolean isOutside() {
        long now = timer == null ? 0 : timer.currMillisecond;
        return now < time || now > time + getDuration();
    }

    /** It has a row. */
    public boolean isShown() {
        return top >= 0 && !isOutside();
    }

    /** Measures the text, moves it to where the timer puts it, and takes row top Y (-1 keeps the row). */
    public void layout(IDisplayer disp, float x, float y) {
        disp.measure(this);
        long now = timer == null ? time : timer.currMillisecond;
        float distance = disp.getWidth() + paintWidth;
        left = disp.getWidth() - (now - time) * distance / getDuration();
        if (y >= 0) {
            top = y;
        }
    }

    /** Waits a moment for a free row while its repeat time lasts. */
    public boolean repeat() {
        if (repeatTime <= 0) {
            return false;
        }
        repeatTime -= 500;
        time += 500;
        return true;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return left + paintWidth;
    }

    public float getTop() {
        return top;
    }
}
