/*
 * Handles a tap on an episode cell. A tap on the position already stored in lastVideoIndex is
 * ignored. Otherwise the listener records the position and updates the tapped cell's background.
 * When the fragment has an episode list, it then passes that item to the detail fragment, which
 * refreshes it while detail state is active, plays it and hides the grid.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeImageItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeItemView;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    EpisodeItemClickListener(EpisodeGridFragment fragment) {
        this.fragment = fragment;
    }
    final EpisodeGridFragment fragment;
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (position != VideoDetailActivity.lastVideoIndex) {
            VideoDetailActivity.lastVideoIndex = position;
            // Grid children are only the visible cells, so the adapter position is shifted by the
            // first visible one; position 12 with first visible 9 gives child 3, and an off-screen
            // cell gives null.
            View oldView = fragment.contentGrid.getChildAt(position - parent.getFirstVisiblePosition());
            if (oldView != null) {
                // The flag is true only when the tapped position equals currentEpisode from the
                // fragment arguments.
                boolean isSelected = position == fragment.currentEpisode;
                if(oldView instanceof EpisodeItemView) {
                    ((EpisodeItemView)oldView).setSelectedBgColor(isSelected);
                } else if(oldView instanceof EpisodeImageItemView) {
                    ((EpisodeImageItemView)oldView).setSelectedBgColor(isSelected);
                }
            }

            if (fragment.episodes != null) {
                VideoDetailActivity.lastVideoIndex = position;
                // The position indexes episodes directly, so the list order must match the adapter
                // order, and elements must be RmdVideoItem.
                RmdVideoItem item = (RmdVideoItem)fragment.episodes.get(position);
                // Detail data is refreshed only while the detail state is active; playback and
                // hiding happen either way.
                if(VideoDetailActivity.isDetailStateActive()){
                    ((ParentActivity) fragment.getActivity()).getDetailFragment().refreshDetailItem(item);
                }

                ((ParentActivity) fragment.getActivity()).getDetailFragment().playVideoItem(item);

                ((ParentActivity) fragment.getActivity()).getDetailFragment().getDetailView().hiddenEliposeFragment();
            }
        }
    }
}
