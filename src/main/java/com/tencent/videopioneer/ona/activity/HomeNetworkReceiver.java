/*
 * Broadcast receiver bound to a HomeActivity: on each broadcast it checks connectivity and, only
 * when a network is available, asks the activity's current fragment, if there is one, to refresh.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlive.ona.net.NetworkUtil;

class HomeNetworkReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    HomeNetworkReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkAvailable()) {
            // 当前网络可用时对当前fragment进行刷新
            if (activity.currentFragment != null) {
                activity.currentFragment.refresh();
            }
        }
    }
}
