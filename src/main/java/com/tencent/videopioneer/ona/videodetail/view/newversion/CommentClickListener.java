/*
 * Click handler for one reply entry. It reads the clicked view's Integer tag as an index into the
 * panel comment's reply list, then sends that reply with a SHOW_POP_WINDOW action to the panel's
 * action listener, using the clicked view as the anchor.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;

 class CommentClickListener implements View.OnClickListener {
    final ReplyItemView panel;

    CommentClickListener(ReplyItemView replyItemView) {
        panel = replyItemView;
    }

    @Override
    public void onClick(View v) {
        Action uAction = new Action();
        uAction.preReadType = DetailListviewController.SHOW_POP_WINDOW;
        if (panel.actionListener != null && panel.comment != null) {
            // Views without an Integer tag are ignored. The tag must be a valid index into
            // getReplyList(), and the element there is cast to CommentWrapper.
            if (v.getTag() instanceof Integer) {
                int pos = (Integer) v.getTag();
                CommentWrapper wp = (CommentWrapper) panel.comment.getReplyList().get(pos);
                panel.actionListener.onViewActionClick(uAction, v, wp);
            }
        }
    }
}
