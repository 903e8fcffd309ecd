/*
 * Shows the time of day as HH:mm, refreshed by a main-thread handler that reschedules itself at
 * each minute boundary from attach until detach.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of day in the controls' title bar, HH:mm, updated every minute while attached.
 */
public class DigitalClock extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(now)));
            // Waits until the next whole minute: at 15000 ms past the minute, the delay is 45000.
            mHandler.postDelayed(this, 60000 - now % 60000);
        }
    };

    public DigitalClock(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick stops the self-rescheduling loop, so no updates run after
        // detach.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
