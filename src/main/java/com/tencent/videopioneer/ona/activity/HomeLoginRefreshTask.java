package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;

/**
 * Posted 5 s after the home page is created: refreshes the login of the major account.
 */
class HomeLoginRefreshTask implements Runnable {
    final HomeActivity activity;

    HomeLoginRefreshTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        if (LoginManager.getInstance().isWXMajor()) {
            WXLoginManager.getInstance().refreshIfNeeded();
        } else if (LoginManager.getInstance().isQQMajor()) {
            QQLoginManager.getInstance().checkRefreshLogin();
        }
    }
}
