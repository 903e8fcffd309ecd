/*
 * Reloads the friend list when run. The activity's friendListModel must be set before this runs,
 * because loadFriends is called without a check.
 */
package com.tencent.videopioneer.ona.activity;

class FriendsRefreshRunnable implements Runnable {
    final FriendsActivity activity;

    FriendsRefreshRunnable(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public void run() {
        this.activity.friendListModel.loadFriends();
    }
}
