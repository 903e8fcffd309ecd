/*
 * Opens the profile of the user a nested reply answers. It builds a minimal Comment whose UserInfo
 * holds only the wrapper's reply-to uin and nickname, and passes it to openUserProfile.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;

class ReplyUserClickListener implements View.OnClickListener {

    final ReplyRepView owner;

    ReplyUserClickListener(ReplyRepView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Comment newsInfo = new Comment();
        UserInfo user = new UserInfo();
        user.ddwUin = owner.comment.getReplyToUin();
        user.strNick = owner.comment.getReplyToNick();
        newsInfo.stUserInfo = user;
        owner.openUserProfile(newsInfo);
    }
}
