package com.tencent.videopioneer.ona.activity;

import android.view.View;

/**
 * A tap on the logo brings the current tab back to its top.
 */
class HomeAdClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeAdClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.currentFragment != null) {
            this.activity.currentFragment.onTabReselected();
        }
    }
}
