/*
 * Posted by ShareManager for type 104. run hands the stored type, data and UI data to
 * WeixinShare.shareToWeixin, which picks the timeline scene from that type.
 */
package com.tencent.videopioneer.ona.share;

class WeixinCircleShareTask implements Runnable {

    final ShareManager manager;
    final int shareType;
    final ShareData shareData;
    final ShareUIData shareUIData;

    WeixinCircleShareTask(ShareManager manager, int shareType, ShareData shareData, ShareUIData shareUIData) {
        super();
        this.manager = manager;
        this.shareType = shareType;
        this.shareData = shareData;
        this.shareUIData = shareUIData;
    }

    @Override
    public void run() {
        WeixinShare.getInstance().shareToWeixin(shareType, shareData, shareUIData);
    }
}
