/*
 * Splits the text into lines in an inner helper and draws them directly on the canvas, putting
 * three dots on the last visible line when more lines exist than may be shown. The helper is built
 * lazily on the first getLineCount or onDraw call, using the measured width and line height at
 * that moment. onTextChanged and setMaxLines only raise a dirty flag. The next onDraw then pushes
 * the current text and line limit into the helper before drawing.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class EllipsizingTextView extends TextView {
    boolean mIsDirty = false;
    WrapHelper mHelper;
    /**
     * Last value passed to setMaxLines, default 1; used as the limit whenever getMaxLines is
     * unavailable or fails.
     */
    private int mMaxLen = 1;

    public EllipsizingTextView(final Context context) {
        super(context);
        init();
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    public int getLineCount() {
        // Counts the helper's wrapped lines, not the TextView layout's. Called before measurement,
        // the width is 0, so lines break once they pass 25 pixels.
        return getHelper().getLineCount();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {

        super.onTextChanged(text, start, before, after);

        mIsDirty = true;
    }

    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);

        mIsDirty = true;
        mMaxLen = maxlines;
    }

    private WrapHelper getHelper() {

        if (mHelper == null) {

            // The view's own paint gets the current text color and drawable state, and the helper
            // keeps this same object for measuring and drawing.
            final TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();

            mHelper = new WrapHelper(getText().toString(), paint,
                    getMeasuredWidth(), getLineHeight());
            int maxlines = mMaxLen;
            try {
                // getMaxLines exists only from API level 16, so older devices keep mMaxLen; the
                // catch blocks also fall back to it.
                if (Build.VERSION.SDK_INT >= 16) {
                    maxlines = this.getMaxLines();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            mHelper.setMaxLines(maxlines);
        }

        return mHelper;
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        WrapHelper helper = getHelper();

        if (mIsDirty) {
            mIsDirty = false;
            String text = getText().toString();
            int maxlines = mMaxLen;
            try {
                // There is no SDK check here. On a platform without getMaxLines, the call fails
                // with an Error such as NoSuchMethodError, which the second catch absorbs, leaving
                // mMaxLen.
                maxlines = this.getMaxLines();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            // Setting the text re-reads the measured width and re-splits, so it happens only when
            // the text differs. A new limit affects drawing, not splitting, so it is just stored.
            if (!helper.getText().equals(text)) {
                helper.setText(text);
            }
            if (helper.getMaxLiness() != maxlines) {
                helper.setMaxLines(maxlines);
            }
        }

        helper.draw(canvas);
    }

    /**
     * mLineWidth is the break width (measured width plus 25), and mMaxWidth is the widest line
     * found by format; their difference is the spare width addPoints may use.
     */
    class WrapHelper {
        private int mLineWidth;
        private int mLineHeight;
        private TextPaint mPaint;
        private String mText;
        private ArrayList mStrings = new ArrayList();
        private int mMaxWidth;
        private int mMaxLines = 1;

        public WrapHelper(String text, TextPaint paint, int width, int height) {
            mText = text;
            mPaint = paint;
            mLineWidth = width + 25;
            mLineHeight = height;

            mMaxWidth = format();
        }

        public void setText(String text) {
            mText = text;
            mLineWidth = getMeasuredWidth() + 25;
            mMaxWidth = format();
        }

        public String getText() {
            return mText;
        }

        /**
         * A '\n' ends a line and is dropped. A character whose rounded-up width pushes the total
         * past mLineWidth starts a new line, and i steps back so that character is measured again
         * there. The i > linestart test keeps at least one character per line. Example with
         * 10-pixel characters and mLineWidth 25: "abcd" gives "ab" and "cd", because adding 'c'
         * makes 30. Empty text yields no lines, and a trailing '\n' adds no empty line.
         */
        private int format() {

            int linewidth = 0;
            int linestart = 0;
            int maxLineWidth = 0;

            mStrings.clear();

            for (int i = 0; i < mText.length(); i++) {

                char c = mText.charAt(i);

                float[] widths = new float[1];
                String s = String.valueOf(c);
                mPaint.getTextWidths(s, widths);

                if (c == '\n') {
                    mStrings.add(mText.substring(linestart, i));
                    linestart = i + 1;
                    linewidth = 0;
                } else {
                    // The comparison runs before the current character's width is added.
                    if (linewidth > maxLineWidth) {
                        maxLineWidth = linewidth;
                    }
                    linewidth += (int) Math.ceil(widths[0]);
                    if (linewidth > mLineWidth && i > linestart) {
                        mStrings.add(mText.substring(linestart, i));
                        linestart = i;
                        i--;
                        linewidth = 0;
                    } else if (i == mText.length() - 1) {
                        mStrings.add(mText.substring(linestart, mText.length()));
                    }
                }
            }
            return maxLineWidth;
        }

        public int getLineCount() {
            return mStrings.size();
        }

        public int getLineEnd(int line) {
            int length = 0;

            for (int i = 0; i <= line; i++) {
                length += ((String) mStrings.get(i)).length();
            }

            return length;
        }

        public void setMaxLines(int maxlines) {
            mMaxLines = maxlines;
        }

        public int getMaxLiness() {
            return mMaxLines;
        }

        private String addPoints(String text) {
            if (text == null || text.length() < 1) {
                return text;
            } else {
                char end = text.charAt(text.length() - 1);
                float[] widths = new float[1];
                String s = String.valueOf(end);
                mPaint.getTextWidths(s, widths);
                int width1 = (int) Math.ceil(widths[0]);
                s = String.valueOf('.');
                mPaint.getTextWidths(s, widths);
                int width2 = (int) Math.ceil(widths[0]);

                if (width2 * 3 <= mLineWidth - mMaxWidth) {
                    text += "...";
                } else if (width2 * 3 <= width1) {
                    text = text.substring(0, text.length() - 1) + "...";
                } else if (text.length() > 2) {
                    text = text.substring(0, text.length() - 2) + "...";
                }
            }

            return text;
        }

        public void draw(Canvas canvas) {

            int lines;

            // A limit of 0 or less, or one above the line count, draws every line.
            if (mMaxLines > 0 && mMaxLines <= mStrings.size()) {
                lines = mMaxLines;
            } else {
                lines = mStrings.size();
            }

            for (int i = 0; i < lines; i++) {

                String text = (String) mStrings.get(i);

                // With a limit of 1 the only drawn line gets dots whenever more lines exist.
                // Otherwise only the last drawn line gets them, and only when lines remain hidden
                // and it has more than three characters.
                if (mMaxLines == 1) {
                    if (mStrings.size() > 1) {

                        text = addPoints(text);
                    }
                } else {
                    if (i == lines - 1) {
                        if (i < mStrings.size() - 1) {
                            if (text.length() > 3) {
                                text = addPoints(text);
                            }
                        }
                    }
                }

                canvas.drawText(text, 0, 0 + mPaint.getTextSize() + i * mLineHeight + 1.0f, mPaint);
            }
        }
    }

}
