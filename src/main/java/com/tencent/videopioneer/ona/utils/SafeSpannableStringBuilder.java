/*
 * Spannable builder whose setSpan catches any exception, prints its stack trace and drops that one
 * span instead of throwing, for example when start or end lies outside the text.
 */
package com.tencent.videopioneer.ona.utils;

import android.text.SpannableStringBuilder;

public class SafeSpannableStringBuilder extends SpannableStringBuilder {
    public SafeSpannableStringBuilder() {
        super();
    }

    public SafeSpannableStringBuilder(CharSequence charSequence) {
        super(charSequence);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        try {
            super.setSpan(what, start, end, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
