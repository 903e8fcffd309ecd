package com.tencent.videopioneer.ona.share;

/**
 * Posted when a Weixin message is about to be sent: closes the loading dialog shown while the
 * thumbnail downloaded, and tells an image share callback that the message is ready.
 */
class PrepareMessageTask implements Runnable {

    final WeixinShare weixinShare;

    PrepareMessageTask(WeixinShare weixinShare) {
        super();
        this.weixinShare = weixinShare;
    }

    @Override
    public void run() {
        if (weixinShare.loadingDialog != null) {
            weixinShare.loadingDialog.dismiss();
            weixinShare.loadingDialog = null;
        }
        if (weixinShare.callback != null) {
            weixinShare.callback.onReady();
        }
    }
}
