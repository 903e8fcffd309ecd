/*
 * Draws 27 index letters in equal cells down the view and maps a touch's y to the cell under it.
 * chosen keeps the cell last reported during a touch, so the listener hears only changes. It
 * returns to -1 when the finger lifts.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The column of index letters beside a list of people (A to Z, then #). Touching or sliding over
 * it tells the listener the letter under the finger, and letting go tells it the touch ended.
 */
public class LetterListView extends View {

    public interface OnLetterChangeListener {
        void onLetterChanged(String letter, int lastIndex, int index);

        void onLetterReleased();
    }

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 while no touch is on a letter.
     */
    private int chosen = -1;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF616161);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With height 540, each cell is 20, letters are 14 high, and the baseline of A sits at 16.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540, a y of 100 gives 5, which is "F". A zero height gives -1, which no case
        // reports.
        int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * LETTERS.length) : -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Ignores a finger past the ends and a cell already reported. The first letter of
                // a touch passes -1 as lastIndex.
                if (index >= 0 && index < LETTERS.length && index != chosen) {
                    int last = chosen;
                    chosen = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index], last, index);
                    }
                }
                // Returns true even when nothing changed, so the view keeps getting the moves of
                // the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next touch reports its first letter, even when it is the same one.
                chosen = -1;
                if (listener != null) {
                    listener.onLetterReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
