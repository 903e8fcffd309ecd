/*
 * Handles a tap on a friend row: it adds that friend to the adapter's @-mention list, which skips
 * duplicates, and then hands the friend to the adapter's callback.
 */
package com.tencent.videopioneer.ona.adapter;

import android.view.View;

import com.tencent.videopioneer.ona.model.FriendListModel.FriendEntry;

class FriendClickListener implements View.OnClickListener {
    final FriendsListAdapter adapter;
    final FriendEntry item;

    FriendClickListener(FriendsListAdapter adapter, FriendEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.addAtNode(this.item);
        this.adapter.callback.onItemClick(this.item);
    }
}
