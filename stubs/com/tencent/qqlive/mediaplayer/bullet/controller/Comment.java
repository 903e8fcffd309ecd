/*
 * Plain holder of one bullet comment's values, each with a getter and setter that check nothing;
 * isOp returns the int op field.
 */
package com.tencent.qqlive.mediaplayer.bullet.controller;

/**
 * Stand-in for the engine's comment: what the danmaku layer shows of one bullet comment.
 */
public class Comment {
    private int type;
    private String headUrl;
    private String content;
    private boolean friend;
    private int praiseCount;
    private int op;
    private boolean self;
    private long timePoint;
    private int color;
    private long commentId;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getHeadUrl() { return headUrl; }
    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isFriend() { return friend; }
    public void setFriend(boolean friend) { this.friend = friend; }
    public int getPraiseCount() { return praiseCount; }
    public void setPraiseCount(int praiseCount) { this.praiseCount = praiseCount; }
    public int isOp() { return op; }
    public void setOp(int op) { this.op = op; }
    public boolean isSelf() { return self; }
    public void setSelf(boolean self) { this.self = self; }
    public long getTimePoint() { return timePoint; }
    public void setTimePoint(long timePoint) { this.timePoint = timePoint; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public long getCommentId() { return commentId; }
    public void setCommentId(long commentId) { this.commentId = commentId; }
}
