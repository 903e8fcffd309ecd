/*
 * Opens the profile of the tapped friend. Each click reports a cell click for the person module,
 * then starts the "profile" action with the entry's id.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.FriendListModel;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class FriendsItemClickListener implements View.OnClickListener {
    final FriendsActivity.ViewHolder holder;
    final FriendListModel.FriendEntry personInfo;

    FriendsItemClickListener(FriendsActivity.ViewHolder viewHolder, FriendListModel.FriendEntry friendEntry) {
        this.holder = viewHolder;
        this.personInfo = friendEntry;
    }

    @Override
    public void onClick(View view) {
        ReportUtils.reportClick("personModule", "cellView");
        // The id becomes a string by concatenation with an empty string, because the action takes
        // string arguments.
        JumpUrlUtils.startAction("profile", this.holder.activity, new String[]{"" + this.personInfo.id});
    }
}
