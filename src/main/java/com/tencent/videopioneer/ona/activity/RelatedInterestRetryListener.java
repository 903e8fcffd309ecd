/*
 * Retry listener for the related-interest page. While the tips view shows its error, a click
 * switches it to loading and refreshes the adapter; at other times a click does nothing.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class RelatedInterestRetryListener implements View.OnClickListener {
    final RelatedInterestActivity activity;

    RelatedInterestRetryListener(RelatedInterestActivity relatedInterestActivity) {
        this.activity = relatedInterestActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.tipsView.isErrorView()) {
            this.activity.tipsView.showLoadingView(true);
            this.activity.adapter.refresh();
        }
    }
}
