/*
 * Consumes every group-header click by returning true, so a tap never collapses or expands a
 * group; the fragment expands the groups itself.
 */
package com.tencent.videopioneer.search;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SearchResultFragment fragment;

    GroupClickListener(SearchResultFragment outer) {
        fragment = outer;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
