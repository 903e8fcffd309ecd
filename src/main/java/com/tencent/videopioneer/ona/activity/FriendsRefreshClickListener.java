/*
 * Reloads the friend list on click, and skips the call when the activity has no friendListModel
 * yet.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class FriendsRefreshClickListener implements View.OnClickListener {
    final FriendsActivity activity;

    FriendsRefreshClickListener(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.friendListModel != null) {
            this.activity.friendListModel.loadFriends();
        }
    }
}
