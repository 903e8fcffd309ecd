/*
 * ReplyItemView.setData sets this on the reply's top area; a tap sends an Action of preReadType
 * 256 with the containerLayout and the comment, and is ignored without a listener or comment.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class ReplyViewClickListener implements View.OnClickListener{

    final ReplyItemView owner;

    ReplyViewClickListener(ReplyItemView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Action action = new Action();
        action.preReadType = 256;
        if (owner.actionListener != null && owner.comment != null) {
            owner.actionListener.onViewActionClick(action, owner.containerLayout, owner.comment);
        }

    }
}
