/*
 * Wraps one Comment plus per-row flags, and several accessor pairs alias one field: getComment and
 * getRootComment return the same comment, three getters share the replies list, four accessors
 * share parentNick and four share upHight. Writing through either name of a pair changes what the
 * other reads. The removed and deleted flags are only set here.
 */
package com.tencent.videopioneer.ona.model.comment;

import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;

import java.util.ArrayList;

/**
 * A comment of a video with what its list shows beside it: its replies, the nick and uin of the
 * one it answers, and whether the user has liked ("up") it.
 */
public class CommentWrapper {
    private Comment rootComment;
    /**
     * Kept raw so that both the CommentWrapper-typed and the Object-typed accessors can hand back
     * the same list object; Java checks no element type on insert.
     */
    @SuppressWarnings("rawtypes")
    private ArrayList replies;
    private UserInfo replyUserInfo;
    private String parentNick;
    private long replyUin;
    private boolean upHight;
    private boolean removed;
    private boolean deleted;
    private boolean needAnimation;
    private boolean locationComment;

    public Comment getRootComment() {
        return rootComment;
    }

    public void setRootComment(Comment comment) {
        rootComment = comment;
    }

    public Comment getComment() {
        return rootComment;
    }

    /**
     * An unchecked cast: a list filled through setReplyList with other objects only throws
     * ClassCastException when an element is read as a CommentWrapper.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<CommentWrapper> getChildCommentLists() {
        return replies;
    }

    public void setChildCommentLists(ArrayList<CommentWrapper> list) {
        replies = list;
    }

    public ArrayList<CommentWrapper> getReplies() {
        return getChildCommentLists();
    }

    /**
     * Returns the very list that getChildCommentLists and getReplies return, seen as Object
     * elements.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Object> getReplyList() {
        return replies;
    }

    public void setReplyList(ArrayList<Object> list) {
        replies = list;
    }

    public UserInfo getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(UserInfo info) {
        replyUserInfo = info;
    }

    public String getParentNick() {
        return parentNick;
    }

    public void setParentNick(String nick) {
        parentNick = nick;
    }

    /**
     * Reads the same field that setParentNick and setReplyNick write.
     */
    public String getReplyToNick() {
        return parentNick;
    }

    public void setReplyNick(String nick) {
        parentNick = nick;
    }

    /**
     * The only writer of replyUin, which getReplyToUin reads back.
     */
    public void setReplyUin(long uin) {
        replyUin = uin;
    }

    public long getReplyToUin() {
        return replyUin;
    }

    public boolean isUpHight() {
        return upHight;
    }

    /** Whether the user has liked ("upped") this comment; the same as isUpHight. */
    public boolean hasUp() {
        return upHight;
    }

    public void setHasUp(boolean up) {
        upHight = up;
    }

    public void setUpHight(boolean up) {
        upHight = up;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean needAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean need) {
        needAnimation = need;
    }

    /** True for the comment that the page was opened to show. */
    public boolean isLocationComment() {
        return locationComment;
    }

    public void setLocationComment(boolean location) {
        locationComment = location;
    }
}
