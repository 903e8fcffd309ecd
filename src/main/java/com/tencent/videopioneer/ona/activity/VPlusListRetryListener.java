/*
 * Retry click handler: when the activity has a class model, it shows the loading view and asks the
 * model to refresh. Without a model the click does nothing.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class VPlusListRetryListener implements View.OnClickListener {
    final VPlusListActivity activity;

    VPlusListRetryListener(VPlusListActivity vPlusListActivity) {
        this.activity = vPlusListActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.classModel != null) {
            this.activity.tipView.showLoadingView(true);
            this.activity.classModel.refreshData();
        }
    }
}
