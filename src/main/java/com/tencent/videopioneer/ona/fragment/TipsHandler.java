/*
 * Handles messages on the fragment's tips handler. A message with what 17, sent by TipsHideTask,
 * hides the like tips view if it is visible; all other messages are ignored.
 */
package com.tencent.videopioneer.ona.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TipsHandler extends Handler {
    final FragmentLongVideo fragment;

    TipsHandler(FragmentLongVideo longvideo) {
        fragment = longvideo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 17:
                if (fragment.likeOkTips != null && fragment.likeOkTips.getVisibility() == View.VISIBLE) {
                    fragment.likeOkTips.setVisibility(View.GONE);
                }
                break;
        }
    }
}
