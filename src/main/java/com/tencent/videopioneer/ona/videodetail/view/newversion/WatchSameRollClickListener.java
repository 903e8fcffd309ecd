/*
 * Click handler for the whole watched-same row. It sends an Action with preReadType 258, the
 * clicked view and no data to the panel's action listener.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class WatchSameRollClickListener implements View.OnClickListener {
    final WatchSameView panel;

    WatchSameRollClickListener(WatchSameView watchSameView) {
        panel = watchSameView;
    }

    @Override
    public void onClick(View v) {
        // The click is dropped when the panel has no action listener.
        if (panel.actionListener != null) {
            Action uAction = new Action();
            uAction.preReadType = 258;
            panel.actionListener.onViewActionClick(uAction, v, null);
        }
    }
}
