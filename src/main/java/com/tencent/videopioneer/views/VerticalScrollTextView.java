/*
 * Scrolls its single line of text sideways in 2 px steps, each posted 30 ms after the last on the
 * view's own handler, then posts the finish callback 1500 ms later. play waits 1500 ms before the
 * first step. stop, which play and setScrollText also run, drops both pending runnables and
 * scrolls back to the start, so each play begins at zero.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that, once played, scrolls left until its end shows, then tells its listener
 * it has finished. Text that fits is held for a moment before finishing.
 */
public class VerticalScrollTextView extends TextView {
    private static final int STEP_PX = 2;
    private static final int STEP_MS = 30;
    private static final int HOLD_MS = 1500;

    public interface OnTextScrollListener {
        void onFinish();
    }

    private OnTextScrollListener listener;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Overflow is the text width minus the inner width: 500 px of text in a 320 px view
            // with 10 px padding on each side gives 200, reached in 100 steps, about 3 s. Text
            // that fits gives 0 or less and goes straight to the hold.
            int overflow = (int) getPaint().measureText(getText().toString())
                    - (getWidth() - getPaddingLeft() - getPaddingRight());
            if (getScrollX() < overflow) {
                scrollTo(Math.min(getScrollX() + STEP_PX, overflow), 0);
                postDelayed(this, STEP_MS);
            } else {
                postDelayed(finish, HOLD_MS);
            }
        }
    };

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public VerticalScrollTextView(Context context) {
        super(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollText(String text) {
        stop();
        setText(text);
    }

    public void setOnTextScrollListener(OnTextScrollListener listener) {
        this.listener = listener;
    }

    public void play() {
        stop();
        postDelayed(scrollStep, HOLD_MS);
    }

    public void stop() {
        removeCallbacks(scrollStep);
        removeCallbacks(finish);
        scrollTo(0, 0);
    }
}
