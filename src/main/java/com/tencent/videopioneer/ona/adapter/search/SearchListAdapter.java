/*
 * Feeds search results into a list view. loadData, refreshData and getNextPageData forward
 * requests to a SearchResultModel built for one channel, and that model calls back onLoadFinish.
 * There the adapter copies the model's item list into mData and keeps the first filter that has
 * items. getView asks ONAViewTools to build a view for each item's view type, then binds the item
 * data and the shared action listener to it. After each load the filter-adapter listener is told
 * whether the filter and the results are empty, so the caller can show empty states.
 */
package com.tencent.videopioneer.ona.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.search.SearchResultModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.onaview.ONAViewTools;
import com.tencent.videopioneer.ona.protocol.jce.VideoFilter;
import com.tencent.videopioneer.ona.utils.OnaViewUtils;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;

/**
 * 搜索结果界面的adapter
 */
public class SearchListAdapter extends BaseAdapter implements BaseModel.IModelListener {

    private Context mContext;
    /**
     * Created in the constructor and registered there, so the model's onLoadFinish callbacks reach
     * this adapter.
     */
    private SearchResultModel mSearchResultModel;

    private IActionListener mActionListener;

    private OnaViewUtils.IFilterAdapterListener mAdapterListener;

    /**
     * Taken from the model on a first-page load. Once it has filter items it stays fixed until
     * clearFilter sets it back to null.
     */
    private  VideoFilter mFilter = null;

    /**
     * The adapter's own copy of the result items. It is replaced wholesale after each successful
     * load and changes only inside onLoadFinish, just before notifyDataSetChanged.
     */
    private ArrayList<ONAViewTools.ItemHolder> mData = new ArrayList<ONAViewTools.ItemHolder>();

    public SearchListAdapter(Context context, String channelID) {
        mContext = context;
        mSearchResultModel = new SearchResultModel(channelID);
        if (mSearchResultModel != null) {
            mSearchResultModel.register(this);
        }
    }

    public void setSearchListAdapterListener(OnaViewUtils.IFilterAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    public void setActionListener(IActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * A null or empty keyword starts no request, so the list keeps whatever it already shows.
     */
    public void loadData(String keyWord, String filterID) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        mSearchResultModel.loadData(keyWord, filterID);
    }

    public void refreshData(String filterID) {
        mSearchResultModel.refreshData(filterID);
    }

    public void getNextPageData() {
        mSearchResultModel.getNextPageData();
    }

    public VideoFilter getFilter() {
        return mFilter;
    }

    public void clearFilter() {
        mFilter = null;
    }

    @Override
    public ONAViewTools.ItemHolder getItem(int position) {

        // Out-of-range positions give null instead of throwing.
        if (Utils.isEmpty(mData) || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return Utils.isEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declares the full number of view types, so list recycling can hold a bucket for any
        // viewType an item carries.
        return ONAViewTools.MAX_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's viewType picks the recycle bucket, so a convertView handed to getView was
        // built for the same type.
        return mData.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ONAViewTools.ItemHolder ih = getItem(position);
        // 强制类型的修改
        if (null == convertView) {
            try {
                // The built view must implement IONAView, because the binding step below casts it.
                // If creation throws, the type is logged and convertView stays null, so no binding
                // happens.
                convertView = (View) ONAViewTools.createONAView(ih.viewType, mContext);
            } catch (Exception ex) {
                QQLiveLog.e("SearchListAdapter", "视图构建错误:viewType=" + ih.viewType);
            }
        }

        if (null != convertView) {
            ((IONAView) convertView).SetData(ih.data);
            ((IONAView) convertView).setOnActionListener(mActionListener);
        }

        return convertView;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {

        // Only a first-page load may replace the filter, and only while no filter with items is
        // held. Later pages keep the filter already in place.
        if(isFirstPage) {
            if(mFilter == null || Utils.isEmpty(mFilter.filterItemList)) {
                mFilter = mSearchResultModel.getFilter();
            }
        }

        // On error mData is left untouched, so a failed load keeps the previous results while
        // notifyDataSetChanged still runs.
        if (errCode == 0) {
            mData.clear();
            if (!Utils.isEmpty(mSearchResultModel.getDataList())) {
                mData.addAll(mSearchResultModel.getDataList());
            }
        }

        notifyDataSetChanged();

        if(mAdapterListener != null) {
            // The fourth argument is true when no filter with items exists. The last argument uses
            // the custom isEmpty check below rather than a plain size test.
            mAdapterListener.onLoadFinish(errCode, isFirstPage, isHaveNextPage, mFilter == null || Utils.isEmpty(mFilter.filterItemList), isEmpty(mData));
        }
    }

    /**
     * Null, size zero, or a single item whose viewType is 16 all count as empty. For example, one
     * item of type 16 returns true, while two items of that type return false.
     */
    public boolean isEmpty(ArrayList<ONAViewTools.ItemHolder> collection) {
        if (collection == null || collection.size() <= 0) {
            return true;
        }
        if (collection.size() == 1 && 16 == collection.get(0).viewType) {
            return true;
        }
        return false;
    }

}
