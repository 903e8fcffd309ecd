/*
 * Handles the feedback page title bar. A back press calls the activity's goBack; title and action
 * clicks have no effect.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.ona.view.TitleBar;

class FeedbackTitleBarListener implements TitleBar.TitleBarListener {
    final FeedbackActivity activity;

    FeedbackTitleBarListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onBackClick() {
        this.activity.goBack();
    }

    @Override
    public void onActionClick() {
    }
}
