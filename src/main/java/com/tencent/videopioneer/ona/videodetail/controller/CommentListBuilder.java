package com.tencent.videopioneer.ona.videodetail.controller;

import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.comment.Comment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns one page of comments into the rows of the detail list: top-level comments (strParentId
 * "0") become rows in server order and replies hang under the comment they answer. Replies at the
 * start of a page may continue the last row of the previous page. The comment whose id is the
 * location id is marked so that the list can scroll to it.
 */
public class CommentListBuilder {

    public static ArrayList buildComments(ArrayList comments, CommentWrapper lastWrapper, String locationId) {
        if (comments == null || comments.isEmpty()) {
            return null;
        }
        ArrayList<CommentWrapper> rows = new ArrayList<CommentWrapper>();
        HashMap<String, CommentWrapper> roots = new HashMap<String, CommentWrapper>();
        for (Object o : comments) {
            Comment item = (Comment) o;
            CommentWrapper wrapper = new CommentWrapper();
            wrapper.setRootComment(item);
            wrapper.setLocationComment(locationId != null && locationId.equals(item.strCommentId));
            if ("0".equals(item.strParentId)) {
                roots.put(item.strCommentId, wrapper);
                rows.add(wrapper);
                continue;
            }
            CommentWrapper root = roots.get(item.strRootId);
            if (root == null && roots.isEmpty() && lastWrapper != null && lastWrapper.getRootComment() != null
                    && item.strRootId.equals(lastWrapper.getRootComment().strCommentId)) {
                root = lastWrapper;
            }
            if (root != null) {
                addReply(root, wrapper);
            }
        }
        return rows;
    }

    /** Puts the reply under the root, or under the reply of the root that it answers. */
    private static void addReply(CommentWrapper root, CommentWrapper reply) {
        CommentWrapper parent = findById(root, reply.getRootComment().strParentId);
        if (parent == null) {
            parent = root;
        }
        if (parent != root && parent.getRootComment().stUserInfo != null) {
            reply.setParentNick(parent.getRootComment().stUserInfo.strNick);
        }
        if (root.getChildCommentLists() == null) {
            root.setChildCommentLists(new ArrayList<CommentWrapper>());
        }
        root.getChildCommentLists().add(reply);
    }

    private static CommentWrapper findById(CommentWrapper wrapper, String commentId) {
        if (wrapper.getRootComment() != null && commentId.equals(wrapper.getRootComment().strCommentId)) {
            return wrapper;
        }
        if (wrapper.getChildCommentLists() != null) {
            for (CommentWrapper child : wrapper.getChildCommentLists()) {
                CommentWrapper found = findById(child, commentId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
