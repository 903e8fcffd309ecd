/*
 * Lists RmdVideoItem entries as EntertaimentItemView rows and gives the row at the index passed to
 * the constructor the selected background. updateList appends and notifies, while clearData
 * empties the list without notifying.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EntertaimentItemView;

import java.util.ArrayList;

public class EntertainmentListAdapter extends BaseAdapter {
    /**
     * Stays null until the first updateList call; getCount and getItem treat null as no rows.
     */
    private ArrayList<RmdVideoItem> mDatArrayList;
    private Context mContext;
    private IActionListener mActionListener;
    /**
     * Set only in the constructor, so the highlighted position stays fixed for this adapter.
     */
    private int curEposide;
    private int mType;

    public EntertainmentListAdapter(Context context, int currentEposide, int type) {
        mContext = context;
        curEposide = currentEposide;
        mType = type;
    }


    // 更新分集列表
    public void updateList(ArrayList<RmdVideoItem> data) {
        if (mDatArrayList == null) {
            mDatArrayList = new ArrayList<RmdVideoItem>();
        }
        // Appends rather than replaces. data must not be null, since addAll throws
        // NullPointerException on it.
        mDatArrayList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatArrayList != null) {
            mDatArrayList.clear();
        }
    }

    public void setActionListener(IActionListener l) {
        mActionListener = l;
    }

    @Override
    public int getCount() {
        return mDatArrayList != null ? mDatArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatArrayList != null ? mDatArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Every row is an EntertaimentItemView, so a recycled view can be cast without a type
        // check.
        View view = convertView;
        if (view == null) {
            view = new EntertaimentItemView(mContext);
        }
        ((IONAView) view).SetData(mDatArrayList.get(position));
        ((IONAView) view).setOnActionListener(mActionListener);
        // Both branches set the flag because a recycled view may carry the previous row's
        // selection.
        if (position == curEposide) {
            ((EntertaimentItemView)view).setSelectedBgColor(true);
        } else {
            ((EntertaimentItemView)view).setSelectedBgColor(false);
        }

        return view;
    }

    public void refreshData() {
    }

    public void loadNextPage() {
    }
}
