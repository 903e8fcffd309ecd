/*
 * Clickable text span that draws the text in a fixed resource colour with no underline. When
 * clicked, it raises the shared clicked flag and asks JumpUrlUtils to open the "profile" action
 * for the stored user id.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;

public class ProfileClickSpan extends ClickableSpan {
    /**
     * Static, so a single flag is shared by every span. The code here only sets it to true and
     * never clears it.
     */
    public static boolean clicked = false;
    private Context context;
    private long userId;
    private int textColor;

    public ProfileClickSpan(Context context, long userId) {
        this.context = context;
        this.userId = userId;
        // The colour is resolved once here, so later changes to the resource are not picked up.
        this.textColor = context.getResources().getColor(R.color.color_dynamic_comment_name);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(this.textColor);
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        setClicked(true);
        // The user id is passed as its decimal string, for example 42 becomes "42".
        JumpUrlUtils.startAction("profile", this.context, new String[]{"" + this.userId});
    }

    public void setClicked(boolean value) {
        clicked = value;
    }
}
