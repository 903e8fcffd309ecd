/*
 * Clicking the latest list's title calls hiddenEntertaimentFragment on the parent activity's
 * detail view; the activity must be a ParentActivity.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;

import com.tencent.videopioneer.ona.activity.ParentActivity;

class LatestBackClickListener implements View.OnClickListener {
    LatestBackClickListener(LatestListFragment fragment) {
        this.fragment = fragment;
    }
    final LatestListFragment fragment;
    @Override
    public void onClick(View v) {
        ((ParentActivity) fragment.getActivity()).getDetailFragment().getDetailView().hiddenEntertaimentFragment();
    }
}
