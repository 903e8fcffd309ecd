/*
 * Retry handler for SpecialTopicFragment's tips view. A click reloads only while the error view is
 * showing and the adapter exists, and it switches the tips view to loading first.
 */
package com.tencent.videopioneer.search;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SpecialTopicFragment fragment;

    RetryClickListener(SpecialTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tipsView.isErrorView() && fragment.adapter != null) {
            fragment.tipsView.showLoadingView(true);
            fragment.adapter.loadData();
        }
    }
}
