/*
 * Click handler that builds an Action with preReadType 256 and passes it, with the panel's
 * container layout and comment, to the panel's action listener.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

/**
 * 将panel中的点击事件独立出来，作为单独的监听器。
 */
class ActionClickListener implements View.OnClickListener {
    final ReplyItemView panel;

    ActionClickListener(ReplyItemView replyItemView) {
        panel = replyItemView;
    }

    @Override
    public void onClick(View v) {
        Action uAction = new Action();
        uAction.preReadType = 256;
        // The click is dropped when either the listener or the comment is unset.
        if (panel.actionListener != null && panel.comment != null) {
            panel.actionListener.onViewActionClick(uAction, panel.containerLayout, panel.comment);
        }
    }
}
