/*
 * Clears canvas to transparent; draws red text near bottom-left.
 */
package com.tencent.qqlive.mediaplayer.bullet.logic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Stand-in for the engine's canvas helpers.
 */
public class DrawHelper {
    public static void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public static void drawFPS(Canvas canvas, String text) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(24);
        canvas.drawText(text, 10, canvas.getHeight() - 10, paint);
    }
}
