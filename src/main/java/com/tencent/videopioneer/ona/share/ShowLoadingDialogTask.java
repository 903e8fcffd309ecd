/*
 * Main-thread task that replaces WeixinShare's loading dialog with a new ProgressDialog on the
 * current top activity.
 */
package com.tencent.videopioneer.ona.share;

import com.tencent.videopioneer.ona.base.ActivityListManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.dialog.ProgressDialog;

class ShowLoadingDialogTask implements Runnable {

    final WeixinShare weixinShare;

    ShowLoadingDialogTask(WeixinShare weixinShare) {
        super();
        this.weixinShare = weixinShare;
    }

    @Override
    public void run() {
        CommonActivity activity = ActivityListManager.getTopActivity();
        // With no top activity nothing is shown and any old dialog is left as it is. Otherwise the
        // previous dialog is dismissed first, so only one stays on screen.
        if (activity != null) {
            if (weixinShare.loadingDialog != null)
                weixinShare.loadingDialog.dismiss();
            weixinShare.loadingDialog = new ProgressDialog(activity, "");
            weixinShare.loadingDialog.show();
        }
    }
}
