/*
 * Forwards a tap on a nested reply to the action listener with an Action of preReadType
 * DetailListviewController.SHOW_POP_WINDOW, passing the reply's containerLayout and its comment;
 * nothing is sent before setData sets a comment or without a listener.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;

class ReplyRepClickListener implements View.OnClickListener {

    final  ReplyRepView owner;

    ReplyRepClickListener(ReplyRepView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Action action = new Action();
        action.preReadType = DetailListviewController.SHOW_POP_WINDOW;
        if (owner.actionListener != null && owner.comment != null) {
            owner.actionListener.onViewActionClick(action, owner.containerLayout, owner.comment);
        }
    }
}
