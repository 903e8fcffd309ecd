/*
 * Posted with a 3000 ms delay by showLikeTips; when run it sends a what-17 message to the
 * fragment's tipsHandler, which hides the like tips.
 */
package com.tencent.videopioneer.ona.fragment;

import android.os.Message;

class TipsHideTask implements Runnable {

    final FragmentLongVideo fragment;

    TipsHideTask(FragmentLongVideo longvideo) {
        fragment = longvideo;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 17;
        fragment.tipsHandler.sendMessage(msg);
    }
}
