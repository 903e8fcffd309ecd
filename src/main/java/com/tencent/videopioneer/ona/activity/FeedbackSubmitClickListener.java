/*
 * Checks the trimmed feedback text before submitting it. Empty text, or text over 200 characters,
 * shows a short toast; text of 1 to 200 characters calls submitFeedback.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.videopioneer.ona.utils.ToastUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void onClick(View view) {
        // Trimming comes first, so input made only of spaces counts as empty.
        this.activity.feedbackContent = this.activity.contentEditText.getText().toString().trim();
        if (this.activity.feedbackContent.length() <= 0) {
            ToastUtils.showShort(this.activity, "请输入内容");
        } else if (this.activity.feedbackContent.length() > 200) {
            ToastUtils.showShort(this.activity, "字数超出限制");
        } else {
            this.activity.submitFeedback();
        }
    }
}
