package com.tencent.videopioneer.search;

import android.app.Activity;
import android.view.View;

/**
 * The top bar's back button: goes back as the Back key does.
 */
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
