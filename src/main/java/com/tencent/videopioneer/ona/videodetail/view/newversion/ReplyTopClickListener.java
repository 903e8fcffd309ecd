/*
 * Forwards a tap on a reply's top area to the action listener with an Action of preReadType 256,
 * the reply's containerLayout and its comment, but only when both the listener and the comment
 * exist.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class ReplyTopClickListener implements View.OnClickListener {

    final ReplyItemView owner;


    ReplyTopClickListener(ReplyItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Action action = new Action();
        action.preReadType = 256;
        if (owner.actionListener != null && owner.comment != null) {
            owner.actionListener
                    .onViewActionClick(action, owner.containerLayout, owner.comment);
        }
    }
}
