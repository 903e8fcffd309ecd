/*
 * Backs a ListView with chat-room rows, one per FakeBulletViewTool.ItemHolder whose data is a
 * MyComment. updateBulletList(list) replaces the rows, while updateBulletList(list, inSync) and
 * addNewData append, and only the two updateBulletList forms notify the ListView. getView builds
 * each row through FakeBulletViewTool.createDetailView by holder type, binds it as an IONAView and
 * keeps it invisible while its comment is flagged new. A later setLastViewFalse or setAllNewFalse,
 * followed by a refresh, is what reveals such a row. getListChildView turns an adapter position
 * into the row now on screen in the ListView given to the constructor.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.videopioneer.ona.bullet.MyComment;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情页
 */
public class DetailChatRoomAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * the object to inflate views
     */
    private LayoutInflater mInflater;

    /**
     * Each holder's data is cast to MyComment in getView and in the new-flag methods, so an entry
     * carrying another type throws ClassCastException there.
     */
    private ArrayList<FakeBulletViewTool.ItemHolder> itemHolders = new ArrayList<FakeBulletViewTool.ItemHolder>();

    private IActionListener mActionListener;

    private ListView mListView;

    public DetailChatRoomAdapter(Context context, ListView listView) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListView = listView;
    }

    /**
     * update listview data
     */
    public void updateBulletList(ArrayList<FakeBulletViewTool.ItemHolder> dataLists) {
        // Clearing comes before the null check, so a null or empty list empties the adapter and
        // still notifies.
        itemHolders.clear();
        if (dataLists != null && dataLists.size() > 0) {
            itemHolders.addAll(dataLists);
            Log.d("bullet", "updateBulletList dataLists->" + dataLists.size());
        }
        notifyDataSetChanged();
    }

    public void updateBulletList(ArrayList<FakeBulletViewTool.ItemHolder> dataLists, boolean inSync) {
        if (dataLists != null && dataLists.size() > 0) {
            itemHolders.addAll(dataLists);
            // Clears the new flag on every row, earlier ones included, so after this refresh no
            // row stays hidden.
            setAllNewFalse();
            Log.d("bullet", "updateBulletList 1->" + itemHolders);
            notifyDataSetChanged();
        }
    }

    public void addNewData(FakeBulletViewTool.ItemHolder itemHolder) {
        Log.d("bullet", "addNewData " + itemHolder);
        // There is no notifyDataSetChanged here: the row is drawn on the next refresh, and it
        // stays INVISIBLE while its MyComment is new.
        itemHolders.add(itemHolder);
    }

    public void setLastViewFalse() {
        // Needs at least one row. On an empty list getCount() - 1 is -1 and ArrayList.get throws
        // IndexOutOfBoundsException.
        FakeBulletViewTool.ItemHolder itemHolder = (FakeBulletViewTool.ItemHolder) getItem((getCount() - 1));
        ((MyComment) itemHolder.data).setNew(false);
    }

    public void setAllNewFalse() {
        for (int i = 0; i < itemHolders.size(); i++) {
            FakeBulletViewTool.ItemHolder itemHolder = itemHolders.get(i);
            ((MyComment) itemHolder.data).setNew(false);
        }
    }

    public void setOnActionListener(IActionListener l) {
        mActionListener = l;
    }

    /**
     * Takes an adapter position; getChildAt counts only the rows on screen, so it is offset by the
     * first visible position. Returns null with no ListView or when that row is not on screen.
     */
    public View getListChildView(int pos) {
        if (mListView != null) {
            return mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
        }
        return null;
    }

    @Override
    public int getCount() {
        return (itemHolders != null) ? itemHolders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {//获取某个位置的视图类型。重要
        // ListView hands getView only convertViews made for the same type value, which is why
        // getView can rebind a recycled view without checking its class.
        FakeBulletViewTool.ItemHolder itemHolder = (FakeBulletViewTool.ItemHolder) getItem(position);
        return FakeBulletViewType.getValue(itemHolder.type);
    }

    @Override
    public int getViewTypeCount() {//返回所有的View的类型个数
        // Must stay larger than every value FakeBulletViewType.getValue can return.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return (itemHolders != null) ? (Serializable) itemHolders.get(position) : Integer.valueOf(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FakeBulletViewTool.ItemHolder itemHolder = (FakeBulletViewTool.ItemHolder) getItem(position);
        if (convertView == null) {
            convertView = FakeBulletViewTool.createDetailView(itemHolder.type, mContext);
        }
        ((IONAView) convertView).SetData(itemHolder);
        ((IONAView) convertView).setOnActionListener(mActionListener);
        // INVISIBLE keeps the row's space in the list but draws nothing. The VISIBLE branch is
        // needed because a recycled view may still be hidden from an earlier new row.
        if (((MyComment) itemHolder.data).isNew()) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
