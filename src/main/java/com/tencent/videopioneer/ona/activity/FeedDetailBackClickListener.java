/*
 * Closes FeedDetailActivity when clicked and replaces the default close transition with a custom
 * animation pair.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.videopioneer.R;

class FeedDetailBackClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    FeedDetailBackClickListener(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        // This runs right after finish, so the given enter and exit animations replace the default
        // transition for this close.
        this.activity.overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
    }
}
