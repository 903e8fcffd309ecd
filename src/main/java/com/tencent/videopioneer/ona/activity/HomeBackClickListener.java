/*
 * Forwards a click to the home activity's onBackPressed, so it behaves like the system back key.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class HomeBackClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeBackClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
