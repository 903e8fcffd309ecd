/*
 * Handles the friends page title bar. Back finishes the activity directly; title and action clicks
 * are ignored.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.ona.view.TitleBar;

class FriendsTitleBarListener implements TitleBar.TitleBarListener {
    final FriendsActivity activity;

    FriendsTitleBarListener(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onActionClick() {
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
