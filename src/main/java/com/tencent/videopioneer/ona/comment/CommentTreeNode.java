/*
 * Builds a comment tree in which each node wraps one comment, and flattens it in preorder while
 * stamping each comment with its display depth. Only a tree whose root carries comment id "0" is
 * flattened. The root is left out of the result, and anything deeper than the third level is shown
 * at the third level.
 */
package com.tencent.videopioneer.ona.comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论树类
 */
public class CommentTreeNode {

    /**
     * 初始化级别
     */
    public static final int TREE_LEVEL_INITIAL = -1;

    /**
     * 根级别
     */
    public static final int TREE_LEVEL_ROOT = 0;

    /**
     * 第一级别
     */
    public static final int TREE_LEVEL_FIRST = 1;

    /**
     * 第二级别
     */
    public static final int TREE_LEVEL_SECOND = 2;

    /**
     * 第三级别
     */
    public static final int TREE_LEVEL_THIRD = 3;


    /**
     * 节点对应的Comment
     */
    private CommentItemWrapper mCommentItem;

    /**
     * Children keep insertion order, which becomes their order in the flattened list.
     */
    private List<CommentTreeNode> childen = new ArrayList<CommentTreeNode>();





    public CommentItemWrapper getCommentItem() {
        return mCommentItem;
    }

    public void setCommentItem(CommentItemWrapper mCommentItem) {
        this.mCommentItem = mCommentItem;
    }

    /**
     * Add a child.
     */
    public void addChild(CommentTreeNode node) {
        getChilden().add(node);
    }

    public List<CommentTreeNode> getChilden() {
        return childen;
    }

    /**
     * 先序遍历，并为每个节点设置层级
     */
    public List<CommentItemWrapper> levelSort() {
        List<CommentItemWrapper> result = new ArrayList<CommentItemWrapper>();

        // This needs a wrapped item with a non-null comment id. Any other root gives an empty
        // list. For example, with root 0 → A → B → C → D the result is A(1), B(2), C(3), D(3).
        if (this.mCommentItem.getCommentItem().commentId.equals(CommentConstants.ROOT_COMMENT_ID)) {
            levelSort(result, TREE_LEVEL_ROOT);
        }

        // 排除根，它本身并不是评论
        if (result.size() > 0) {
            // The root is always added first, so index 0 is the root.
            result.remove(0);
        }

        return result;
    }

    /**
     * 先序遍历，带level，三级及以下都记为第三级
     */
    private void levelSort(List<CommentItemWrapper> result, int level) {
        // The public entry point starts at 0 and adds 1 per depth, so the early-return branch for
        // negative levels is never reached from there.
        if (level == TREE_LEVEL_ROOT) {
            this.mCommentItem.setTreeLevel(TREE_LEVEL_ROOT);
        } else if (level == TREE_LEVEL_FIRST) {
            this.mCommentItem.setTreeLevel(TREE_LEVEL_FIRST);
        } else if (level == TREE_LEVEL_SECOND) {
            this.mCommentItem.setTreeLevel(TREE_LEVEL_SECOND);
        } else if (level >= TREE_LEVEL_THIRD) {
            this.mCommentItem.setTreeLevel(TREE_LEVEL_THIRD);
        } else {
            return;
        }

        result.add(this.mCommentItem);

        //从上到下，根据level，组建评论层级
        if (childen.size() == 0) {
            return;
        } else {

            for (CommentTreeNode n : childen) {

                // Recursing before moving to the next sibling gives preorder, so each reply
                // follows its parent and comes before the parent's next sibling.
                n.levelSort(result, level + 1);
            }
        }
    }

}
