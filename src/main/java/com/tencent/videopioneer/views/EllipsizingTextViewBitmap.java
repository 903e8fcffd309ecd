/*
 * Splits the text into lines itself and draws them together with one of two bitmaps. When every
 * line fits the limit, mSQBitmap follows the end of the last of several lines. When lines are cut
 * off, the last visible line loses two or three characters and mZKBitmap sits at its right edge.
 * The helper is built lazily from the measured width and line height. Text and line-limit changes
 * set a dirty flag, which makes onDraw push the current text into the helper, and line breaking
 * reruns only when the text changes. The bitmaps are decoded at construction, decoded again in
 * draw when null, and recycled on detach; an out-of-memory failure leaves one null and its icon is
 * skipped.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

import java.util.ArrayList;

public class EllipsizingTextViewBitmap extends TextView {
    boolean mIsDirty = false;
    WrapHelper mHelper;
    private int mMaxLen = 1;
    private Bitmap mZKBitmap;
    private Bitmap mSQBitmap;

    public EllipsizingTextViewBitmap(final Context context) {
        super(context);
        init();
    }

    public EllipsizingTextViewBitmap(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            // OutOfMemoryError is an Error, so it is caught explicitly; the view then draws text
            // without icons until a later decode succeeds.
            mSQBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_shouqi);
            mZKBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_zhankai);
        } catch (OutOfMemoryError oom) {
            mSQBitmap = null;
            mZKBitmap = null;
        }
    }

    @Override
    public int getLineCount() {
        return getHelper().getLineCount();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before,
            final int after) {

        super.onTextChanged(text, start, before, after);

        mIsDirty = true;
    }

    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);

        mIsDirty = true;
        mMaxLen = maxlines;
        // An existing helper gets the limit at once; onDraw still compares it with getMaxLines and
        // may replace it.
        if (mHelper != null) {
            mHelper.setMaxLines(mMaxLen);
        }
    }

    /**
     * Returns the last value given to setMaxLines, or 1 if none, rather than asking the TextView.
     */
    public int getMyMaxLines() {
        return mMaxLen;
    }

    private WrapHelper getHelper() {

        if (mHelper == null) {

            final TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();

            mHelper = new WrapHelper(getText().toString(), paint,
                    getMeasuredWidth(), getLineHeight());
            int maxlines = mMaxLen;
            try {
                maxlines = this.getMaxLines();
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
                // getMaxLines is called with no SDK check; a platform lacking it throws an Error
                // such as NoSuchMethodError, caught below, and mMaxLen is kept.
                maxlines = this.getMaxLines();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!helper.getText().equals(text)) {
                helper.setText(text);
            }
            if (helper.getMaxLines() != maxlines) {
                helper.setMaxLines(maxlines);
            }
        }

        helper.draw(canvas);
    }

    class WrapHelper {
        private int mLineWidth;
        private int mLineHeight;
        private TextPaint mPaint;
        private String mText;
        private ArrayList mStrings = new ArrayList();
        private int mMaxLines;

        public WrapHelper(String text, TextPaint paint, int width, int height) {
            mText = text;
            mPaint = paint;
            // Lines break at the measured width itself, with no allowance added.
            mLineWidth = width;
            mLineHeight = height;

            format();
        }

        public void setText(String text) {
            mText = text;
            mLineWidth = getMeasuredWidth();
            format();
        }

        public String getText() {
            return mText;
        }

        /**
         * Adds each character's rounded-up width until the total exceeds mLineWidth, then steps i
         * back so the overflowing character opens the next line. The i > linestart test keeps at
         * least one character per line, and '\n' ends a line and is dropped. Example with 10-pixel
         * characters and width 25: "abcd" becomes "ab" and "cd". Empty text yields no lines.
         */
        private void format() {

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

        public int getMaxLines() {
            return mMaxLines;
        }

        public void draw(Canvas canvas) {

            // A limit at or above the line count takes this branch and draws every line. A limit
            // of 0 or less with any lines goes to the second branch, whose loop then draws
            // nothing.
            if (mMaxLines >= mStrings.size()) {
                for (int i = 0; i < mStrings.size(); i++) {
                    String text = (String) mStrings.get(i);
                    // The icon follows only the last of two or more lines; a single line is drawn
                    // without it.
                    if (i == mStrings.size() - 1 && mStrings.size() > 1) {
                        int pos = text.length();
                        text = text.substring(0, pos);
                        if (mSQBitmap == null) {
                            try {
                                mSQBitmap = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.icon_shouqi);
                            } catch (OutOfMemoryError oom) {
                                mSQBitmap = null;
                            }
                        }
                        if (mSQBitmap != null && !mSQBitmap.isRecycled()) {
                            // The x position multiplies the text size by the character count,
                            // treating each character as one text size wide. The top sits 3 dp
                            // below the line's offset i * mLineHeight.
                            canvas.drawBitmap(mSQBitmap, mPaint.getTextSize() * text.length(),
                                    i * mLineHeight + DisplayUtils.dp2px(getContext(), 3.0F), mPaint);
                        }
                    }

                    canvas.drawText(text, 0, 0 + mPaint.getTextSize() + i * mLineHeight, mPaint);
                }
            } else {
                for (int i = 0; i < mMaxLines; i++) {
                    String text = (String) mStrings.get(i);

                    if (i == mMaxLines - 1) {
                        // short lines cannot lose more characters than they have
                        int pos = Math.max(0, text.length() - getDeleteLength(text));
                        text = text.substring(0, pos);
                        if (mZKBitmap == null) {
                            try {
                                mZKBitmap = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.icon_zhankai);
                            } catch (OutOfMemoryError oom) {
                                mZKBitmap = null;
                            }
                        }
                        if (mZKBitmap != null && !mZKBitmap.isRecycled()) {
                            // The icon is right-aligned to the break width: with mLineWidth 600
                            // and a 40-pixel icon it starts at x = 600 - 40 - 8 = 552.
                            canvas.drawBitmap(mZKBitmap, mLineWidth
                                    - mZKBitmap.getWidth() - 8, i * mLineHeight
                                    + DisplayUtils.dp2px(getContext(), 3.0F), mPaint);
                        }
                    }

                    canvas.drawText(text, 0, 0 + mPaint.getTextSize() + i * mLineHeight, mPaint);
                }
            }
        }

        /**
         * Returns how many trailing characters to cut for the icon. It sums the widths of the last
         * two characters (only the last when the text has two or fewer); under 30 pixels gives 3,
         * otherwise 2. Example: two 12-pixel letters total 24, so 3 go; two 20-pixel glyphs total
         * 40, so 2 go. Null or empty text gives 0.
         */
        private int getDeleteLength(String text) {
            if (text == null || text.length() < 1) {
                return 0;
            }
            char end = text.charAt(text.length() - 1);
            float[] widths = new float[1];
            String s = String.valueOf(end);
            mPaint.getTextWidths(s, widths);
            int width = (int) Math.ceil(widths[0]);
            if (text.length() > 2) {
                end = text.charAt(text.length() - 2);
                s = String.valueOf(end);
                mPaint.getTextWidths(s, widths);
                width += (int) Math.ceil(widths[0]);
            }
            if (width < 30) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees both icons on detach. Later draws decode them again.
        if (mZKBitmap != null && !mZKBitmap.isRecycled()) {
            mZKBitmap.recycle();
        }
        mZKBitmap = null;
        if (mSQBitmap != null && !mSQBitmap.isRecycled()) {
            mSQBitmap.recycle();
        }
        mSQBitmap = null;
    }
}
