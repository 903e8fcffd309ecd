/*
 * Handles taps in the latest list; a tap on the position already in lastVideoIndex is ignored.
 * Otherwise it records the position and refreshes the detail item while detail state is active. It
 * then plays the item and hides the list.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

class LatestItemClickListener implements AdapterView.OnItemClickListener {
    LatestItemClickListener(LatestListFragment fragment) {
        this.fragment = fragment;
    }
    final LatestListFragment fragment;
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // lastVideoIndex is static and also set by the episode grid, so a position chosen in
        // either list is ignored in the other until it changes.
        if (position != VideoDetailActivity.lastVideoIndex) {
            // The item comes from the adapter, not the episodes list, so it matches what the list
            // shows; it must be an RmdVideoItem.
            RmdVideoItem item = (RmdVideoItem)fragment.adapter.getItem(position);
            VideoDetailActivity.lastVideoIndex = position;
            if(VideoDetailActivity.isDetailStateActive()){
                ((ParentActivity) fragment.getActivity()).getDetailFragment().refreshDetailItem(item);
            }
            ((ParentActivity) fragment.getActivity()).getDetailFragment().playVideoItem(item);

            ((ParentActivity) fragment.getActivity()).getDetailFragment().getDetailView().hiddenEntertaimentFragment();
        }
    }
}
