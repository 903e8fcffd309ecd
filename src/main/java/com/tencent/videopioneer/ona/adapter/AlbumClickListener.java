/*
 * Opens the album list for an album row on the personal page. It reports an album cell click, then
 * starts the "AlbumListActivity" action with the album item's id from the adapter's context.
 */
package com.tencent.videopioneer.ona.adapter;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.view.guest.PersonalViewTool;

class AlbumClickListener implements View.OnClickListener {
    final PersonalViewTool.ItemHolder holder;
    final PersonalPageAdapter personalPageAdapter;

    AlbumClickListener(PersonalPageAdapter personalPageAdapter, PersonalViewTool.ItemHolder itemHolder) {
        this.personalPageAdapter = personalPageAdapter;
        this.holder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        // The holder's data must be an RmdVideoItem. PersonalPageAdapter attaches this listener
        // only to GUEST_LIST_ALBUM rows, which carry one.
        RmdVideoItem rmdVideoItem = (RmdVideoItem) this.holder.data;
        ReportUtils.reportClick("albumModule", "cellView");
        JumpUrlUtils.startAction("AlbumListActivity", this.personalPageAdapter.context, new String[]{rmdVideoItem.id});
    }
}
