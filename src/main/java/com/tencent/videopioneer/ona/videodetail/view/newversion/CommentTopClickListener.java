/*
 * Forwards a tap on a top-level comment to the row's action listener with an Action of preReadType
 * 256, the row's commentViewLayout and its comment; nothing is sent without a listener.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class CommentTopClickListener implements View.OnClickListener{

    final CommentItemView owner;

    CommentTopClickListener(CommentItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Action action = new Action();
        action.preReadType = 256;
        if (owner.actionListener != null && owner.comment.getComment() != null) {
            owner.actionListener.onViewActionClick(action, owner.commentViewLayout, owner.comment);
        }
    }
}
