/*
 * Retries the search when the tip view is tapped. This happens only while the tip view shows an
 * error and the adapter exists, and the tip view switches to loading first.
 */
package com.tencent.videopioneer.search;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final SearchResultFragment fragment;

    RetryClickListener2(SearchResultFragment outer) {
        fragment = outer;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tipView.isErrorView() && fragment.adapter != null) {
            fragment.tipView.showLoadingView(true);
            fragment.loadData();
        }
    }
}
