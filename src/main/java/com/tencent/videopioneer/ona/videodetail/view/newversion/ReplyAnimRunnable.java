package com.tencent.videopioneer.ona.videodetail.view.newversion;

/**
 * The head of a new reply grows a little and comes back, once.
 */
class ReplyAnimRunnable implements Runnable {
    final ReplyItemView replyView;

    ReplyAnimRunnable(ReplyItemView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void run() {
        replyView.userImage.startAnimation(HeadAnimRunnable.headAnimation());
    }
}
