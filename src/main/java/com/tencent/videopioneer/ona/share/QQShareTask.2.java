package com.tencent.videopioneer.ona.share;

import android.app.Activity;

/**
 * Posted for code 106. It holds the activity strongly until it runs, because the QQ share call
 * needs it.
 */
class QQShareTask implements Runnable {

    final ShareManager manager;
    final Activity activity;
    final int shareType;
    final ShareData shareData;
    final ShareUIData shareUIData;

    QQShareTask(ShareManager manager, Activity activity, int shareType, ShareData shareData, ShareUIData shareUIData) {
        super();
        this.manager = manager;
        this.activity = activity;
        this.shareType = shareType;
        this.shareData = shareData;
        this.shareUIData = shareUIData;
    }

    @Override
    public void run() {
        QQShareManager.getInstance().shareToQQ(activity, shareType, shareData, shareUIData);
    }
}
