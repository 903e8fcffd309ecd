/*
 * Opens the author profile of the owner's current comment through openUserProfile; the owner's
 * setData must have run first.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.comment.Comment;

class ReplyClickListener implements View.OnClickListener {

    final CommentItemBaseView owner;

    ReplyClickListener(CommentItemBaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Comment comment = owner.comment.getComment();
        owner.openUserProfile(comment);
    }
}
