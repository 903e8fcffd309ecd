/*
 * Handles a tap on an album cell. When the bound item has a non-empty id, it reports an
 * albumModule click. It then opens the album list screen through JumpUrlUtils, passing that id and
 * the host adapter's context.
 */
package com.tencent.videopioneer.ona.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class AlbumClickListener2 implements View.OnClickListener {
    final AlbumListAdapter host;
    final RmdVideoItem item;

    AlbumClickListener2(AlbumListAdapter host, RmdVideoItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.item != null && !TextUtils.isEmpty(this.item.id)) {
            ReportUtils.reportClick("albumModule", "cellView");
            JumpUrlUtils.startAction("AlbumListActivity", this.host.context, new String[]{this.item.id});
        }
    }
}
