/*
 * Text view that shows a millisecond duration as minutes and seconds, adding hours once the time
 * reaches an hour. A slash is put in front when the styled attribute marks the view as a
 * denominator. Constructors read that flag and then show zero. setTime stores the raw value for
 * getTimeMs and rewrites the text through one reused formatter.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.videopioneer.VideoPioneerResources;

import java.util.Formatter;
import java.util.Locale;

public class TimeTextView extends TextView {
   
    private boolean isDenominator;
    private int timeMs;
    
    private static final String TIME_FORMAT_WITHOUT_HOUR = "%02d:%02d";
    private static final String TIME_FORMAT_WITH_HOUR = "%d:%02d:%02d";
    /**
     * Shared buffer behind FORMATTER. Each format call appends to it, so it must be cleared before
     * every formatting.
     */
    private final StringBuilder FORMAT_BUILDER = new StringBuilder();
    private final Formatter FORMATTER = new Formatter(FORMAT_BUILDER, Locale.getDefault());
    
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
    
    private void initView(final Context context,
            final AttributeSet attrs) {
    	if (attrs == null) {
    		isDenominator = false;
    	} else {
	        TypedArray typedArray = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.Time);
	        // Index 0 of the styleable array holds the denominator flag, which defaults to false
	        // when the attribute is absent.
	        isDenominator = typedArray.getBoolean(0, false);
	        typedArray.recycle();
    	}
        // Shows 00:00, or /00:00 for a denominator, until a real time is set.
        setTime(0);
    }
    
    public int getTimeMs() {
        return timeMs;
    }
    
    public void setTime(int timeMs) {
        this.timeMs = timeMs;
        // Integer division drops leftover milliseconds. For example, 3725999 ms gives 3725 s,
        // which splits into 5 s, 2 min and 1 h, and the text 1:02:05.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Clearing the shared buffer keeps the previous time from staying in front of the new one.
        FORMAT_BUILDER.setLength(0);
        String timeText;

        String divideString = "";
        if(isDenominator == true){
        	divideString = "/";
        }
        
        // Under an hour, minutes are zero-padded too, so 59000 ms shows 00:59.
        if (hours > 0) {
            timeText = FORMATTER.format(TIME_FORMAT_WITH_HOUR, hours, minutes, seconds).toString();
            setText(divideString+timeText);
        } else {
            timeText = FORMATTER.format(TIME_FORMAT_WITHOUT_HOUR, minutes, seconds).toString();
            setText(divideString+timeText);
        }
        
    }
    

}
