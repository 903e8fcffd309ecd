/*
 * Click handler for the header tag in InterestTagListView. It reports the tap and opens the
 * second-classification page for one tag, using the list view's context.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class InterestTagClickListener implements View.OnClickListener {
    final InterestTagListView tagListView;

    final TagDiscoverItem tagItem;

    InterestTagClickListener(InterestTagListView tagListView, TagDiscoverItem tagItem) {
        this.tagListView = tagListView;
        this.tagItem = tagItem;
    }

    @Override
    public void onClick(View view) {
        ReportUtils.reportClick("interestInfoArea", "cellView");
        // The tag's id, name and type are passed in that order as the action's arguments.
        JumpUrlUtils.startAction("secondclassification", tagListView.context, new String[]{tagItem.strTagId, tagItem.strTagName, tagItem.type});
    }
}
