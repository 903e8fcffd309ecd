/*
 * Measures and draws danmakus on the canvas last set; with no canvas, width and height are 0 and
 * draw does nothing. Row height comes from the configured text size, not each danmaku's own.
 */
package com.tencent.qqlive.mediaplayer.bullet.paint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;

/**
 * Stand-in for the engine's canvas displayer: each danmaku is its text in its colour with a dark
 * outline, a border when it has a border colour.
 */
public class AndroidDisplayer implements IDisplayer {
    public static final int BORDER_WIDTH = 4;
    public static final int UNDERLINE_HEIGHT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvas;

    /** The height of one row of text at the configured size. */
    public static float getLineHeight() {
        Paint p = new Paint();
        p.setTextSize(Config.getBaseConfig().getTextSize());
        Paint.FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent + BORDER_WIDTH * 2;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public int getWidth() {
        return canvas == null ? 0 : canvas.getWidth();
    }

    @Override
    public int getHeight() {
        return canvas == null ? 0 : canvas.getHeight();
    }

    @Override
    public void measure(BaseDanmaku danmaku) {
        paint.setTextSize(danmaku.textSize);
        danmaku.paintWidth = paint.measureText(danmaku.text == null ? "" : danmaku.text) + BORDER_WIDTH * 2;
        danmaku.paintHeight = getLineHeight();
    }

    @Override
    public void draw(BaseDanmaku danmaku) {
        if (canvas == null || danmaku.text == null) {
            return;
        }
        paint.setTextSize(danmaku.textSize);
        float baseline = danmaku.getTop() + BORDER_WIDTH - paint.getFontMetrics().ascent;
        float x = danmaku.getLeft() + BORDER_WIDTH;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.BLACK);
        canvas.drawText(danmaku.text, x, baseline, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(danmaku.textColor);
        canvas.drawText(danmaku.text, x, baseline, paint);
        if (danmaku.borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(danmaku.borderColor);
            canvas.drawRect(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(),
                    danmaku.getTop() + danmaku.paintHeight, paint);
        }
    }
}
