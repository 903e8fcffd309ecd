/*
 * Displays a millisecond duration as mm:ss, or h:mm:ss once it reaches an hour, keeping the raw
 * value for getTimeMs. A boolean styled attribute can mark the view as a denominator, which puts a
 * slash in front, as in "/03:20" shown after an elapsed time.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.videopioneer.VideoPioneerResources;

import java.util.Formatter;
import java.util.Locale;

public class TimeTextView extends TextView {
    private static final String TIME_FORMAT_WITHOUT_HOUR = "%02d:%02d";
    private static final String TIME_FORMAT_WITH_HOUR = "%d:%02d:%02d";

    private long timeMs;
    /**
     * Formatter appends into this builder, so setTime clears it before each use.
     */
    private final StringBuilder FORMAT_BUILDER = new StringBuilder();
    private final Formatter FORMATTER = new Formatter(FORMAT_BUILDER, Locale.getDefault());

    private boolean isDenominator;

    public TimeTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs == null) {
            isDenominator = false;
        } else {
            TypedArray ta = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.Time);
            // Index 0 of the Time styleable holds the denominator flag; views created without
            // attributes never show the slash.
            isDenominator = ta.getBoolean(0, false);
            ta.recycle();
        }
        setTime(0);
    }

    public long getTimeMs() {
        return timeMs;
    }

    /**
     * Example: 3,725,000 ms is 3725 s, giving hours 1, minutes 2, seconds 5 and the text
     * "1:02:05"; 65,000 ms has no hours and gives "01:05".
     */
    public void setTime(long ms) {
        timeMs = ms;
        long seconds = ms / 1000;
        long secs = seconds % 60;
        long minutes = (seconds / 60) % 60;
        long hours = seconds / 3600;

        // Without this reset each call's text would be appended to the previous result.
        FORMAT_BUILDER.setLength(0);
        String s = "";
        if (isDenominator) {
            s = "/";
        }
        if (hours > 0) {
            setText(s + FORMATTER.format(TIME_FORMAT_WITH_HOUR, hours, minutes, secs).toString());
        } else {
            setText(s + FORMATTER.format(TIME_FORMAT_WITHOUT_HOUR, minutes, secs).toString());
        }

    }
}
