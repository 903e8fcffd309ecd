/*
 * Handles taps on child rows of the search result list: it asks the fragment's adapter for the row
 * type and opens either a tag's second-level classification page or a video detail page. It reads
 * the fragment's adapter field directly, so nothing happens until that adapter exists. Every path
 * returns false.
 */
package com.tencent.videopioneer.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResult;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.search.adapter.SearchResultAdapter;
import com.tencent.videopioneer.search.model.SearchItemWrapper;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final SearchResultFragment fragment;

    ChildClickListener(SearchResultFragment outer) {
        fragment = outer;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {

        // The adapter is only created during the fragment's list setup, and before that no row can
        // be looked up, so the click is ignored.
        if (fragment.adapter == null)
            return false;
        int type = fragment.adapter.getChildType(groupPosition, childPosition);
        if (type == SearchResultAdapter.TYPE_TAG) {
            Object object = fragment.adapter.getChild(groupPosition, childPosition);
            if (object instanceof SearchItemWrapper) {
                SearchItemWrapper wp = (SearchItemWrapper) object;
                if (wp.tagItem != null) {
                    TagDiscoverItem item = wp.tagItem;
                    // The click is reported before the jump, with an empty first extra and the
                    // tag's type as the second extra.
                    ReportUtils.reportClickWithTwoExtras("relatedChannel", "cellView", "", item.type);
                    // The jump arguments are positional: tag id, then tag name, then tag type.
                    JumpUrlUtils.startAction("secondclassification", fragment.getActivity(),
                            new String[]{item.strTagId, item.strTagName, item.type});

                    try {
                        int t = Integer.valueOf(wp.tagItem.type);
                    } catch (NumberFormatException ex) {
                    }
                }
            }
        } else if (type == SearchResultAdapter.TYPE_VIDEO) {
            Object object = fragment.adapter.getChild(groupPosition, childPosition);
            if (object instanceof SearchItemWrapper) {
                SearchItemWrapper wrapper = (SearchItemWrapper) object;
                if (wrapper != null) {
                    NewSearchResult item = wrapper.searchResult;
                    if (item != null) {
                        RmdVideoItem videoItem = new RmdVideoItem();
                        String vid = item.vid;
                        // An empty or null id means nothing is launched and no report is sent.
                        if (!TextUtils.isEmpty(vid)) {
                            //判断是vid还是cid
                            if (vid.length() == 11) {
                                // An id of exactly 11 characters is stored as vid with cIdType 1;
                                // any other length, for example 8 characters, goes to cid with
                                // cIdType 2.
                                videoItem.vid = vid;
                                videoItem.cIdType = 1;
                            } else {
                                videoItem.cid = vid;
                                videoItem.cIdType = 2;
                            }
                            // id always carries the raw value, whichever field it was stored in
                            // above.
                            videoItem.id = vid;
                            // The detail page receives "1" when the tapped row belongs to the
                            // adapter's top group, and "2" for any other group.
                            String isTopTag = fragment.adapter.isTopGroup(groupPosition) ? "1" : "2";
                            VideoDetailActivity.launch(fragment.getActivity(), videoItem, "", "SearchActivity", -1, isTopTag);
                        }
                    }
                }
            }
        }
        return false;
    }
}
