/*
 * Turns a tap on CommentEditView into an Action of preReadType 257 for its action listener,
 * passing the clicked view and no data; ignored when no listener is set.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class EditClickListener implements View.OnClickListener {

    final CommentEditView owner;

    EditClickListener(CommentEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.onActionListener != null) {
            Action action = new Action();
            action.preReadType = 257;
            owner.onActionListener.onViewActionClick(action, v, null);
        }
    }
}
