/*
 * Forwards a tap on a video cell to the owning list view: the tapped view's tag holds the
 * VideoItemData, which is first reported to the click listener and then made the new selection
 * with scrolling.
 */
package com.tencent.qqlive.ona.detail;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

class ItemClickListener implements View.OnClickListener {
    final VideoListView.VideoAdapter adapter;

    ItemClickListener(VideoListView.VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getTag() != null) {
            adapter.owner.notifyItemClick((VideoItemData) v.getTag());
            adapter.owner.scrollToVid(((VideoItemData) v.getTag()).vid, true);
        }
    }
}
