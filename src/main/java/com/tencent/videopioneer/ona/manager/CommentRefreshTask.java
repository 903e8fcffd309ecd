/*
 * Polling step for CommentDataManager: each run requests comments for the owner's current
 * commentKey.
 */
package com.tencent.videopioneer.ona.manager;

class CommentRefreshTask implements Runnable {
    final CommentDataManager owner;

    CommentRefreshTask(CommentDataManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        owner.requestComments(owner.commentKey);
    }
}
