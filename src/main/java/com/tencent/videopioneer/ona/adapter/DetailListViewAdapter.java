/*
 * Holds the rows of a video detail list as VideoDetailViewTool.ItemHolder entries, and each
 * entry's viewType chooses the view that VideoDetailViewTool.createDetailView builds for it.
 * updateListData appends and notifies. clearData and clearCommentItems change the list without
 * notifying, and getData hands out the live list, so edits made through it also skip notification.
 * clearCommentItems and getLastCommentData both key on VIDEO_DETAIL_COMMENT_ITEM entries: the
 * first trims the list at the first such entry, and the second reads the final entry.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewTool;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;

import java.util.ArrayList;

/**
 * video detail adapter
 */
public class DetailListViewAdapter extends BaseAdapter {
    private Context mContext;
    private IActionListener mIactionListner;

    private ArrayList<VideoDetailViewTool.ItemHolder> mData = new ArrayList<VideoDetailViewTool.ItemHolder>();

    public DetailListViewAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public void clearData() {
        this.mData.clear();
    }

    public void clearCommentItems() {
        int count = getCount();
        ArrayList<VideoDetailViewTool.ItemHolder> tmpHolders = new ArrayList<VideoDetailViewTool.ItemHolder>();
        // Keeps only the entries before the first comment item. For example, types [A, B, COMMENT,
        // C] leave [A, B], and C goes too because the loop stops at the first comment.
        for (int j = 0; j < count; j++) {
            VideoDetailViewTool.ItemHolder item = (VideoDetailViewTool.ItemHolder) getItem(j);
            if (item.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM)
                break;
            tmpHolders.add(item);
        }
        // mData is cleared only after the kept entries are copied out, since the loop reads them
        // through getItem.
        mData.clear();
        mData.addAll(tmpHolders);
    }

    public ArrayList<VideoDetailViewTool.ItemHolder> getData(){
        return mData;
    }

    public void updateListData(ArrayList<VideoDetailViewTool.ItemHolder> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 给每个View设置监听器
     *
     * @param listener
     */
    public void setIActionListner(IActionListener listener) {
        this.mIactionListner = listener;
    }

    @Override
    public int getCount() {
        return (mData != null) ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside 0..getCount()-1 instead of throwing. getItemViewType
        // and getView use the result without a null check.
        if (mData != null && position < getCount() && position >= 0) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {//获取某个位置的视图类型。
        VideoDetailViewTool.ItemHolder itemHolder = (VideoDetailViewTool.ItemHolder) getItem(position);
        return VideoDetailViewType.toInt(itemHolder.viewType);
    }

    @Override
    public int getViewTypeCount() {//返回所有的View的类型个数。
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoDetailViewTool.ItemHolder itemHolder = (VideoDetailViewTool.ItemHolder) getItem(position);
        if (convertView == null) {
            // Reusing convertView as it is relies on ListView matching its view type to this
            // position's.
            convertView = VideoDetailViewTool.createDetailView(itemHolder.viewType, mContext);
        }
        ((IONAView) convertView).SetData(itemHolder);
        ((IONAView) convertView).setOnActionListener(mIactionListner);
        return convertView;
    }

    public CommentWrapper getLastCommentData() {
        if (mData != null) {
            int cnt = mData.size();
            if (cnt > 0) {
                VideoDetailViewTool.ItemHolder itemHolder = mData.get(cnt - 1);
                // Yields null for an empty list, for a last entry of another viewType, or for
                // comment data that is not a CommentWrapper.
                if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM && itemHolder.data instanceof CommentWrapper) {
                    return (CommentWrapper) itemHolder.data;
                }
            }
        }

        return null;
    }
}
