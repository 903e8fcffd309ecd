package com.tencent.videopioneer.ona.share;

import com.tencent.videopioneer.ona.base.ActivityStack;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.dialog.LoadingDialog;

class ShowLoadingDialogTask implements Runnable {

    final WeixinShare weixinShare;

    ShowLoadingDialogTask(WeixinShare weixinShare) {
        super();
        this.weixinShare = weixinShare;
    }

    @Override
    public void run() {
        // Shown over the current top activity. If there is none, no dialog appears. Any earlier
        // dialog is dismissed first so only one is on screen.
        CommonActivity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            if (weixinShare.loadingDialog != null)
                weixinShare.loadingDialog.dismiss();
            weixinShare.loadingDialog = new LoadingDialog(activity, "");
            weixinShare.loadingDialog.show();
        }
    }
}
