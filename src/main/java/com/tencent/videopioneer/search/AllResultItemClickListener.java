/*
 * Opens a tag's second-level classification page when a row of the all-results list is tapped. The
 * row is looked up in the fragment's adapter by the tapped position, and only rows that wrap a tag
 * item lead anywhere; any other row is ignored.
 */
package com.tencent.videopioneer.search;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.search.model.SearchItemWrapper;

class AllResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultAllFragment fragment;

    AllResultItemClickListener(SearchResultAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = fragment.adapter.getItem(position);
        if (item instanceof SearchItemWrapper) {
            SearchItemWrapper wrapper = (SearchItemWrapper) item;
            if (wrapper.tagItem != null) {
                TagDiscoverItem tagItem = wrapper.tagItem;
                if (tagItem != null) {
                    // Passes tag id, tag name and tag type in that order, matching the key, name,
                    // title order that SearchInterestFragment.onLabelSelected uses for the same
                    // action.
                    JumpUrlUtils.startAction("secondclassification",
                            fragment.getActivity(), new String[]{tagItem.strTagId, tagItem.strTagName,
                            tagItem.type});
                }
            }
        }
    }
}
