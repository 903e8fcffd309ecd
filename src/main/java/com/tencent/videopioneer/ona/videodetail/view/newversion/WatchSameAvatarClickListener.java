/*
 * Click handler for the watcher avatars. It sends a SHOW_DETAIL_CHATROOM action with the panel's
 * avatar strip as the view and no data.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;

class WatchSameAvatarClickListener implements View.OnClickListener {
    final WatchSameView panel;

    WatchSameAvatarClickListener(WatchSameView watchSameView) {
        panel = watchSameView;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the panel has an action listener.
        if (panel.actionListener != null) {
            Action uAction = new Action();
            uAction.preReadType = DetailListviewController.SHOW_DETAIL_CHATROOM;
            panel.actionListener.onViewActionClick(uAction, panel.watchUsers, null);
        }
    }
}
