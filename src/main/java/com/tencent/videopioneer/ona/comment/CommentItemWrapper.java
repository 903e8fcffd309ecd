/*
 * Wraps a protocol CommentItem with client-side state: tree depth for layout, like and report
 * flags, own-post flag, error code, pending send task key and the parent comment's author.
 * CommentTreeNode fills in the tree level during traversal. clone gives a shallow copy that shares
 * the wrapped item and author objects.
 */
package com.tencent.videopioneer.ona.comment;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.protocol.jce.ActorInfo;
import com.tencent.videopioneer.ona.protocol.jce.CommentItem;

/**
 * 给Comment加上其他信息的包装类
 */
public class CommentItemWrapper implements Cloneable {

    private final static String TAG = "CommentItemWrapper";

    private CommentItem mCommentItem;// 评论
    private int mOperationType;     // 操作类型
    /**
     * A non-empty value means a send is still pending; isOnTask checks exactly this.
     */
    public String taskKey;          // 评论发出时的任务键

    public int oriReplyCount;          // 原回复条数

    /**
     * Starts at TREE_LEVEL_INITIAL and changes only when a tree traversal or setTreeLevel assigns
     * a level.
     */
    private int mTreeLevel = -1;// 默认-1，取值见CommentTreeNode的TREE_LEVEL常量

    private boolean mIsUpHighlight = false;//赞高亮
    private boolean mIsReported = false;//举报
    private boolean mIsPostByMyself=false;//我发表的评论

    private int mErrorCode;

    private ActorInfo mParentCommentUserInfo;//父评论的吐槽人

    public CommentItem getCommentItem() {
        return mCommentItem;
    }

    public void setCommentItem(CommentItem commentItem) {
        this.mCommentItem = commentItem;
    }

    public String getCommentId() {
        // Null both when no item is wrapped and when the item has no id.
        return mCommentItem == null ? null : mCommentItem.commentId;
    }

    public int getTreeLevel() {
        return mTreeLevel;
    }

    public void setTreeLevel(int treeLevel) {
        this.mTreeLevel = treeLevel;
    }

    public boolean isUpHighlight() {
        return mIsUpHighlight;
    }

    public void setUpHighlight(boolean isUpHighlight) {
        this.mIsUpHighlight = isUpHighlight;
    }

    public boolean isReported() {
        return mIsReported;
    }

    public void setReport(boolean isReported) {
        this.mIsReported = isReported;
    }

    public ActorInfo getParentCommentUserInfo() {
        return mParentCommentUserInfo;
    }

    public void setParentCommentUserInfo(ActorInfo info) {
        mParentCommentUserInfo = info;
    }

    /**
     * Return error code
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errCode) {
        mErrorCode = errCode;
    }

    /**
     * 获取操作类型.
     * 
     * @return the operation type
     */
    public int getOperationType() {
        return mOperationType;
    }

    /**
     * 设置操作类型.
     * 
     * @param operationType
     *            the new operation type
     */
    public void setOperationType(int operationType) {
        this.mOperationType = operationType;
    }

    public boolean isPostByMyself() {
        return mIsPostByMyself;
    }

    public void setPostByMyself(boolean isPostByMyself) {
        this.mIsPostByMyself = isPostByMyself;
    }

    public boolean isOnTask() {
        return !TextUtils.isEmpty(taskKey);
    }
    
    @Override
    public CommentItemWrapper clone() {
        // Object.clone copies fields one by one, so the copy and the original share the same
        // CommentItem and ActorInfo. The catch path would return null, but it cannot be reached
        // because this class implements Cloneable.
        CommentItemWrapper obj = null;
        try {
            obj = (CommentItemWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
