/*
 * Feeds FeedItem entries to a list view. setItems replaces the held list's contents, and getView
 * asks DynamicViewFactory for a row view by the item's videoType, binding it when that type is
 * supported. The lookup helpers return positions by identifier or by feedId. addComment appends a
 * locally built comment from the logged-in account to one item, and removeFeedItem drops an item
 * and refreshes the list.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.dynamic.DynamicViewFactory;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.view.FeedCardView;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class FeedItemAdapter extends BaseAdapter
{
    private Context mContext;
    private ViewActionListener mActionListener;
    /**
     * The adapter owns this list. setItems copies entries into it rather than keeping the caller's
     * list, so later changes to the caller's list do not show up here.
     */
    private ArrayList<FeedItem> mItems= new ArrayList<FeedItem>();

    public FeedItemAdapter(ViewActionListener actionListener, Context context)
    {
        super();
        this.mContext = context;
        this.mActionListener = actionListener;
    }
    public void setItems(ArrayList<FeedItem> items)
    {
        // A null argument leaves the current items in place and skips the refresh.
        if (items != null)
        {
            if (mItems != null)
            {
                mItems.clear();
                mItems.addAll(items);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Returns the first position whose DynamicViewFactory identifier is non-empty and equal to
     * key, or -1 if there is none. Because empty identifiers are skipped, an empty key never
     * matches.
     */
    public int indexOfKey(String key)
    {
		int count = mItems.size();
		for (int i = 0; i < count; i++) {
			FeedItem item = mItems.get(i);
			if (item != null) {
				if (!TextUtils.isEmpty(DynamicViewFactory.getItemIdentifier(item))
						&& TextUtils.equals(DynamicViewFactory.getItemIdentifier(item), key)) {
					return i;
				}
			}
		}
		return -1;
    }
    /**
     * Linear search that returns the first position with the same feedId, or -1; null entries are
     * skipped.
     */
    public int indexOfFeedId(long feedId)
    {
		int count = mItems.size();
		for (int i = 0; i < count; i++) {
			FeedItem item = mItems.get(i);
			if (item != null) {
				if (feedId == item.feedId) {
					return i;
				}
			}
		}
		return -1;
    }
    @Override
    public int getCount()
    {
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return getFeedItem(position);
    }

    public FeedItem getFeedItem(int position)
    {
        return (mItems != null) ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift after setItems or a removal.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
    	FeedItem entity = getFeedItem(position);
        // The factory also receives the recycled view. Only types it reports as supported are cast
        // to FeedCardView and bound; any other view is returned unbound.
        View convertView = DynamicViewFactory.createView(entity.videoType, mContext, view);
        if (DynamicViewFactory.isSupportedType(entity.videoType))
        {
            ((FeedCardView)convertView).bindData(position, entity, mActionListener);
        }
        return convertView;
    }
    public void addComment(FeedItem item, CmtInfo reply, String comment) 
    {
		// The new comment's author is the logged-in account; when replying, the replied comment's
		// author becomes parentPerson.
		CmtInfo cmtInfo = new CmtInfo();
		if (reply != null) {
			cmtInfo.parentPerson = reply.person;
		}
		InnerUserAccount loginInfo = LoginManager.getInstance().getUserAccount();
		PersonalInfo info = new PersonalInfo();
		// Long.parseLong throws NumberFormatException if the account id is not a decimal number.
		info.actorId = Long.parseLong(loginInfo.getId());
		info.actorName = loginInfo.getNickName();
		info.faceImageUrl = loginInfo.getHeadImgUrl();
		cmtInfo.person = info;
		cmtInfo.content = comment;
		cmtInfo.feedId = item.feedId;

		ArrayList<CmtInfo> vecCmtInfo = item.vecCmtInfo;
		// Creates the comment list on first use so the appended entry stays attached to the item.
		if (vecCmtInfo == null) {
			vecCmtInfo = new ArrayList<CmtInfo>();
			item.vecCmtInfo = vecCmtInfo;
		}
		vecCmtInfo.add(cmtInfo);
	}
    public void removeFeedItem(long feedId) 
    {
		if(!Utils.isEmpty(mItems)) {
			Iterator<FeedItem> iterator = mItems.iterator();
			while(iterator.hasNext()) {
				FeedItem item = iterator.next();
				// Only the first matching item is removed, and notifyDataSetChanged runs even when
				// nothing matched.
				if (item != null && feedId == item.feedId) {
					iterator.remove();
					break;
				}
			}
		}
		notifyDataSetChanged();
	}
}
