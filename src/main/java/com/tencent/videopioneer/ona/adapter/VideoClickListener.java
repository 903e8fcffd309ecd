/*
 * Opens the detail page for a video row on the personal page. It reports a video cell click, then
 * launches VideoDetailActivity with the item, a fixed source tag, -1 and the adapter's referer.
 */
package com.tencent.videopioneer.ona.adapter;

import android.view.View;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.view.guest.PersonalViewTool;

class VideoClickListener implements View.OnClickListener {
    final PersonalViewTool.ItemHolder holder;
    final PersonalPageAdapter personalPageAdapter;

    VideoClickListener(PersonalPageAdapter personalPageAdapter, PersonalViewTool.ItemHolder itemHolder) {
        this.personalPageAdapter = personalPageAdapter;
        this.holder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        RmdVideoItem rmdVideoItem = (RmdVideoItem) this.holder.data;
        ReportUtils.reportClick("videoModule", "cellView");
        // referer is read from the adapter at click time, so a setReferer call made after binding
        // still reaches this launch.
        VideoDetailActivity.launch(this.personalPageAdapter.context, rmdVideoItem, "", "PersonalPageActivityNew_1", -1, this.personalPageAdapter.referer);
    }
}
