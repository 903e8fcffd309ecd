/*
 * Click handler that closes VPlusListActivity by calling its finishWithTransition; it holds
 * nothing but the activity reference.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class VPlusListClickListener implements View.OnClickListener {
    final VPlusListActivity activity;

    VPlusListClickListener(VPlusListActivity vPlusListActivity) {
        this.activity = vPlusListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithTransition();
    }
}
