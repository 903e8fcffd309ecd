/*
 * Item click handler for SpecialTopicFragment's list. It takes the AlbumItem at the clicked
 * position from the fragment's adapter and, when the item and its album exist, opens
 * AlbumListActivity with the album id through JumpUrlUtils.
 */
package com.tencent.videopioneer.search;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.search.model.AlbumItem;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialTopicFragment fragment;

    SearchItemClickListener(SpecialTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter != null) {
            AlbumItem item = (AlbumItem) fragment.adapter.getItem(position);
            if (item != null && item.album != null) {
                JumpUrlUtils.startAction("AlbumListActivity", fragment.getActivity(), new String[]{item.album.id});
            }

            // The click is reported whenever the adapter exists, even if the item or its album was
            // null and nothing was opened.
            ReportUtils.reportClick("albumModule", "cellView");
        }
    }
}
