package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;

/**
 * Posted 5 s after the home page is created: refreshes the WeChat and QQ logins.
 */
class HomeLoginRefreshTask implements Runnable {
    final HomeActivity activity;

    HomeLoginRefreshTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        WXLoginManager.getInstance().refreshLogin();
        QQLoginManager.getInstance().refreshLogin();
    }
}
