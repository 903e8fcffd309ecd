/*
 * Feeds FeedItem entries to rows built as DynamicLongView or DynamicShortView, picked by each
 * item's videoType. setData replaces the list and notifies, and ignores a null argument. Each row
 * gets its position, its item and the listener from the constructor through
 * DynamicBaseView.setData. addComment builds a CmtInfo for the logged-in user and appends it to
 * the feed item's own comment list, without notifying the adapter.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.view.DynamicBaseView;
import com.tencent.videopioneer.ona.view.DynamicLongView;
import com.tencent.videopioneer.ona.view.DynamicShortView;

import java.util.ArrayList;

/**
 * 动态列表的adapter
 */
public class DynamicAutoAdapter extends BaseAdapter {
    private static final String TAG = "DynamicAutoAdapter";
    private Context mContext;
    private ArrayList<FeedItem> mDataItems = new ArrayList<>();
    private IActionListener mActionListener;

    public DynamicAutoAdapter(IActionListener listener, Context mContext) {
        this.mContext = mContext;
        this.mActionListener = listener;
    }

    public void setData(ArrayList<FeedItem> dataList) {
        // Null keeps the current rows, while an empty list clears them.
        if (dataList != null) {
            if (mDataItems != null) {
                mDataItems.clear();
            }
            mDataItems.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (mDataItems != null ? mDataItems.size() : 0);
    }

    @Override
    public FeedItem getItem(int position) {
        return (mDataItems != null ? mDataItems.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        FeedItem item = getItem(position);
        if (item != null) {
            // videoType 2 maps to type 0, which is built as DynamicLongView. Any other value, and
            // a null item, map to 1 and DynamicShortView.
            return (item.videoType == 2) ? 0 : 1;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is created on every call, so whatever convertView held is dropped rather than
        // rebound.
        int type = getItemViewType(position);
        if (type == 0) {//长视频
            convertView = new DynamicLongView(mContext);
        } else {//短视频
            convertView = new DynamicShortView(mContext);
        }
        DynamicBaseView dynamicView = (DynamicBaseView) convertView;
        FeedItem item = getItem(position);
        dynamicView.setData(position, item, mActionListener);
        return convertView;
    }

    /**
     * 增加评论
     *
     * @param feedItem
     * @param cmtItem
     * @param content
     */
    public void addComment(FeedItem feedItem, CmtInfo cmtItem, String content) {
        CmtInfo info = new CmtInfo();
        // With a cmtItem, the new comment records that comment's author as parentPerson. With
        // null, it has no parent.
        if (cmtItem != null) {
            info.parentPerson = cmtItem.person;
        }
        InnerUserAccount userAccount = LoginManager.getInstance().getUserAccount();
        PersonalInfo personalInfo = new PersonalInfo();
        // Dereferences the current account and parses its id as a long, which throws
        // NumberFormatException if the id is not numeric.
        personalInfo.actorId = Long.parseLong(userAccount.getId());
        personalInfo.actorName = userAccount.getNickName();
        personalInfo.faceImageUrl = userAccount.getHeadImgUrl();
        info.person = personalInfo;
        info.content = content;
        info.feedId = feedItem.feedId;
        ArrayList<CmtInfo> vecCmtInfo = feedItem.vecCmtInfo;
        if (vecCmtInfo == null) {
            vecCmtInfo = new ArrayList<>();
            // Stores the new list back on the item, so this comment and later ones land in the
            // same list.
            feedItem.vecCmtInfo = vecCmtInfo;
        }
        // Changes the FeedItem in place, so the rows show it only after a later
        // notifyDataSetChanged.
        vecCmtInfo.add(info);
    }


}
