/*
 * Lists the rows of a video detail page as MediaDetailViewFactory ItemHolders kept in the
 * inherited items list: comments, a comment edit row, recommended videos and interest tags.
 * Callers append rows with addItems, then query or patch them in place. setEditCommentPosition
 * writes into the edit row, updateUpStatus flags an up-voted comment, and the find methods locate
 * the edit row, the trailing comment or the tag list. getView builds views through the factory and
 * binds each one through IViewInterface with its position, the action listener and its holder.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.onaview.IViewInterface;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory.ItemHolder;
import com.tencent.videopioneer.ona.videodetail.view.newversion.RecommendVideoItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;

import java.util.ArrayList;

public class MediaDetailAdapter extends CommentListAdapter {
    private Context context;
    private String commentTag;
    private ViewActionListener listener;

    public MediaDetailAdapter(Context context, ListView list, ViewActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(ViewActionListener listener) {
        this.listener = listener;
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Writes the position into data[0] of the first comment edit row and stops; if no edit row
     * exists, nothing changes.
     */
    public void setEditCommentPosition(int position) {
        for (int i = 0; i < getCount(); i++) {
            ItemHolder holder = (ItemHolder) getItem(i);
            if (holder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) {
                holder.data[0] = position;
                return;
            }
        }
    }

    public void addItems(ArrayList items) {
        // Appends while holding a lock on the list. Null or empty input is ignored and triggers no
        // redraw.
        synchronized (this.items) {
            if (!(items == null || items.size() <= 0 || items == null)) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the shown comment (or first-level reply) with the same id as up-voted.
     */
    public void updateUpStatus(CommentWrapper upWrapper) {
        if (upWrapper == null || upWrapper.getRootComment() == null) {
            return;
        }
        String upCommentId = upWrapper.getRootComment().strCommentId;
        // Checks comment rows in order, each root comment first and then its direct child replies.
        // It stops at the first id match, so a later row with the same id is not flagged, and rows
        // whose data[0] is not a CommentWrapper are skipped.
        for (int i = 0; i < this.items.size(); i++) {
            ItemHolder holder = (ItemHolder) this.items.get(i);
            if (holder.type != VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM || !(holder.data[0] instanceof CommentWrapper)) {
                continue;
            }
            CommentWrapper wrapper = (CommentWrapper) holder.data[0];
            if (wrapper.getRootComment() == null) {
                continue;
            }
            if (upCommentId.equals(wrapper.getRootComment().strCommentId)) {
                wrapper.setUpHight(true);
                return;
            }
            ArrayList<CommentWrapper> childs = wrapper.getChildCommentLists();
            if (childs != null) {
                for (int j = 0; j < childs.size(); j++) {
                    if (upCommentId.equals(childs.get(j).getRootComment().strCommentId)) {
                        childs.get(j).setUpHight(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first comment edit row, or -1 when there is none; for example, rows
     * [header, tag, edit, comment] give 2.
     */
    public synchronized int findCommentEditIndex() {
        for (int i = 0; i < this.items.size(); i++) {
            if (((ItemHolder) this.items.get(i)).type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks only at the final row. It returns that row's CommentWrapper when it is a comment item,
     * and null otherwise, even if comments appear earlier; an empty list also gives null.
     */
    public CommentWrapper findLastCommentWrapper() {
        if (this.items == null) {
            return null;
        }
        int start = this.items.size();
        if (start <= 0) {
            return null;
        }
        ItemHolder tmp = (ItemHolder) this.items.get(start - 1);
        if (tmp.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM && (tmp.data[0] instanceof CommentWrapper)) {
            return (CommentWrapper) tmp.data[0];
        }
        return null;
    }

    /**
     * Returns the list held by the first interest tag row, or null when there is no such row.
     */
    public ArrayList getInterestTagList() {
        int count = getCount();
        ArrayList ret = null;
        for (int i = 0; i < count; i++) {
            ItemHolder holder = (ItemHolder) this.items.get(i);
            if (holder != null && holder.type == VideoDetailViewType.VIDEO_DETAIL_INTERESRT_TAG && (holder.data[0] instanceof ArrayList)) {
                try {
                    ret = (ArrayList) holder.data[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            }
        }
        return ret;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= this.items.size() || this.items == null) {
            return null;
        }
        return (ItemHolder) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return VideoDetailViewType.toValue(((ItemHolder) getItem(position)).type);
    }

    @Override
    public int getViewTypeCount() {
        // VideoDetailViewType.toValue must stay within 0 to 19, because ListView rejects a type
        // index at or above this count.
        return 20;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = (ItemHolder) getItem(position);
        View view;
        // Reusing convertView without a kind check works because ListView only passes back a view
        // recycled under the same view type as this position.
        if (convertView == null) {
            view = MediaDetailViewFactory.getInstance().createView(holder.type, this.context);
        } else {
            view = convertView;
        }
        // Recommended video views also receive the selected id and their position before the
        // common binding.
        if (view instanceof RecommendVideoItemView) {
            ((RecommendVideoItemView) view).setSelectedId(this.commentTag);
            ((RecommendVideoItemView) view).setPosition(position);
        }
        ((IViewInterface) view).setPosition(position);
        ((IViewInterface) view).setOnActionListener(this.listener);
        ((IViewInterface) view).setData(holder);
        return view;
    }
}
