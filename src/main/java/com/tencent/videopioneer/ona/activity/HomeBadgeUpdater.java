/*
 * Runnable that applies a new-message badge update to HomeActivity's text views when run. For
 * TYPE_FIRST, a positive count shows "+count" (count 3 gives "+3") and zero or a negative count
 * hides the badge. TYPE_SECOND always hides the long badge, and any other type changes nothing.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.videopioneer.ona.manager.RequestCacheManager;

class HomeBadgeUpdater implements Runnable {

    final HomeActivity activity;
    final int type;
    final int count;

    HomeBadgeUpdater(HomeActivity activity, int type, int count) {
        this.activity = activity;
        this.type = type;
        this.count = count;
    }

    @Override
    public void run() {
        if (type == RequestCacheManager.TYPE_FIRST) {
            if (count > 0) {
                activity.newMessageText.setText("+" + count);
                activity.newMessageText.setVisibility(View.VISIBLE);
            } else {
                activity.newMessageText.setVisibility(View.GONE);
            }
        } else if (type == RequestCacheManager.TYPE_SECOND) {
            activity.longNewMessageText.setVisibility(View.GONE);
        }
    }
}
