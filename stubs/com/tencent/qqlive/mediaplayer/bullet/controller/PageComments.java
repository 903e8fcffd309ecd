package com.tencent.qqlive.mediaplayer.bullet.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's page of comments, in the order they were added.
 */
public class PageComments {
    private final List<Comment> comments = new ArrayList<Comment>();

    public void addComment(Comment comment) {
        comments.add(comment);
    }

    public List<Comment> getCommentList() {
        return comments;
    }

    public int getCount() {
        return comments.size();
    }

    public Comment getComment(int index) {
        return comments.get(index);
    }
}
