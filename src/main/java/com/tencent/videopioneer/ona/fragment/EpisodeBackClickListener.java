/*
 * Clicking the episode grid's title asks the parent activity's detail view to hide the episode
 * fragment; the activity must be a ParentActivity or the cast throws.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;

import com.tencent.videopioneer.ona.activity.ParentActivity;

class EpisodeBackClickListener implements View.OnClickListener {
    EpisodeBackClickListener(EpisodeGridFragment fragment) {
        this.fragment = fragment;
    }
    final EpisodeGridFragment fragment;
    @Override
    public void onClick(View v) {
        ((ParentActivity) fragment.getActivity()).getDetailFragment().getDetailView().hiddenEliposeFragment();
    }
}
