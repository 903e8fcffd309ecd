/*
 * Shows each emoticon name found in the view's text as that emoticon's drawable, drawn as a square
 * the size of the view's text. setText sends every non-null text through withEmoticons, which lays
 * an ImageSpan over each match and leaves the characters themselves in place.
 */
package com.tencent.videopioneer.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows each emoticon name in its text as the emoticon's picture.
 */
public class EmoticonTextView extends TextView {

    public EmoticonTextView(Context context) {
        super(context);
    }

    public EmoticonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null passes through unchanged, since withEmoticons would fail on text.toString(). The
        // text size in pixels is truncated, e.g. 42.5 gives 42-pixel squares.
        super.setText(text == null ? null : withEmoticons(getContext(), text, (int) getTextSize()), type);
    }

    /**
     * Each search restarts at the end of the last match, so "[大笑][大笑]" gets spans at 0..4 and
     * 4..8. Spans already on text are carried over by the builder's copy.
     */
    static CharSequence withEmoticons(Context context, CharSequence text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String plain = text.toString();
        String[] names = EmoticonResources.getNames();
        for (int i = 0; i < names.length; i++) {
            int at = plain.indexOf(names[i]);
            while (at >= 0) {
                Drawable d = context.getResources().getDrawable(EmoticonResources.getResIdByIndex(i));
                d.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(d), at, at + names[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                at = plain.indexOf(names[i], at + names[i].length());
            }
        }
        return builder;
    }
}
