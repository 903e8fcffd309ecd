/*
 * Dismisses the owning report popup, if it is showing, on message 0. ReportPopupWindow.show posts
 * that message five seconds after showing, and other messages are ignored.
 */
package com.tencent.videopioneer.ona.view;

import android.os.Handler;
import android.os.Message;

class PopupDismissHandler extends Handler{
    final ReportPopupWindow owner;
    PopupDismissHandler(ReportPopupWindow Owenr) {owner = Owenr;}

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                if(owner.isShowing()) {
                    owner.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
