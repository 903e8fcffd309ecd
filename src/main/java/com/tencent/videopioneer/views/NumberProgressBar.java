/*
 * Draws a horizontal progress bar whose reached part, percentage text and unreached part are laid
 * out left to right from progress and max. Sizes default to dp and sp values and are replaced by
 * XML attributes when present. The paints take their colors once in the constructor. setProgress
 * stores a value and redraws, onMeasure sizes the height to the text or the thicker bar, and
 * onDraw recomputes every position on each frame.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.videopioneer.VideoPioneerResources.StyleableIds;

/**
 * A horizontal progress bar with its percentage written at the end of the reached part: the
 * reached bar, then "NN%", then the unreached bar.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private int reachedColor = 0xFF3498DB;
    private int unreachedColor = 0xFFCCCCCC;
    private int textColor = 0xFF3498DB;
    private float reachedHeight;
    private float unreachedHeight;
    private float textSize;
    private float textOffset;
    private boolean textVisible = true;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are set before attributes are read, so each attribute lookup falls back to
        // them.
        reachedHeight = dp(1.5f);
        unreachedHeight = dp(1.0f);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        textOffset = dp(3.0f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.NumberProgressBar);
            progress = a.getInt(StyleableIds.NumberProgressBar_progress_current, progress);
            max = a.getInt(StyleableIds.NumberProgressBar_progress_max, max);
            unreachedColor = a.getColor(StyleableIds.NumberProgressBar_progress_unreached_color, unreachedColor);
            reachedColor = a.getColor(StyleableIds.NumberProgressBar_progress_reached_color, reachedColor);
            reachedHeight = a.getDimension(StyleableIds.NumberProgressBar_progress_reached_bar_height, reachedHeight);
            unreachedHeight = a.getDimension(StyleableIds.NumberProgressBar_progress_unreached_bar_height, unreachedHeight);
            textSize = a.getDimension(StyleableIds.NumberProgressBar_progress_text_size, textSize);
            textColor = a.getColor(StyleableIds.NumberProgressBar_progress_text_color, textColor);
            textOffset = a.getDimension(StyleableIds.NumberProgressBar_progress_text_offset, textOffset);
            // The default value 0 shows the text; any other value hides it.
            textVisible = a.getInt(StyleableIds.NumberProgressBar_progress_text_visibility, 0) == 0;
            a.recycle();
        }
        // Paint colors are copied here once; only setReachedBarColor changes a paint afterwards.
        reachedPaint.setColor(reachedColor);
        unreachedPaint.setColor(unreachedColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setProgress(int progress) {
        // Values outside 0..max are ignored with no redraw, so the previous progress stays.
        if (progress <= max && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setReachedBarColor(int color) {
        reachedColor = color;
        reachedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the text line height (descent minus ascent) or the thicker bar, whichever is
        // larger, plus vertical padding; resolveSize then fits it to the parent's spec.
        int height = (int) Math.max(textPaint.descent() - textPaint.ascent(), Math.max(reachedHeight, unreachedHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2.0f;
        // Float math: with no padding, width 200, progress 30 and max 100, reachedEnd is 60.
        float reachedEnd = left + (right - left) * progress / max;
        // Integer division truncates: progress 37 of max 200 gives 3700 / 200 = 18, shown as
        // "18%".
        String text = progress * 100 / max + "%";
        float textWidth = textVisible ? textPaint.measureText(text) : 0;
        // The text sits textOffset after the reached end but is clamped to end at the right edge;
        // near 100% it stops at right - textWidth and the reached bar ends one offset before it.
        float textStart = textVisible ? Math.min(reachedEnd + textOffset, right - textWidth) : reachedEnd;
        // The reached bar is drawn only when it has positive width, so progress 0 draws none.
        if (textStart - (textVisible ? textOffset : 0) > left) {
            canvas.drawRect(left, centerY - reachedHeight / 2, textStart - (textVisible ? textOffset : 0),
                    centerY + reachedHeight / 2, reachedPaint);
        }
        if (textVisible) {
            // Subtracting half of descent plus ascent centers the glyphs vertically on centerY.
            canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // The unreached bar begins one offset after the text, or at the reached end when the text
        // is hidden, and is skipped when that start is past the right edge.
        float unreachedStart = textStart + textWidth + (textVisible ? textOffset : 0);
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedHeight / 2, right, centerY + unreachedHeight / 2, unreachedPaint);
        }
    }
}
