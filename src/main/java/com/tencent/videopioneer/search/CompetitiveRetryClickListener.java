package com.tencent.videopioneer.search;

import android.view.View;

/**
 * Acts only while the error view is shown, so a tap during loading starts no second load.
 */
class CompetitiveRetryClickListener implements View.OnClickListener {
    final SearchCompetitiveProductFragment fragment;

    CompetitiveRetryClickListener(SearchCompetitiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tipView.isErrorView()) {
            fragment.tipView.showLoadingView(true);
            if (fragment.adapter != null) {
                fragment.adapter.loadData(fragment.keyword);
            }
        }
    }
}
