/*
 * Feeds one page of a person's video list, where the page is chosen by the index given at
 * construction. The constructor creates a GetOptionVideoListModel for that person and page and
 * registers this adapter as its listener. refresh and loadNextPage ask the model for data, and the
 * model answers through onLoadFinish. onLoadFinish flattens the response's VideoGroups into
 * ItemHolder rows: a title row for each time not seen before, followed by one row per
 * RmdVideoItem. It then reports the result and an emptiness flag to the IAdapterListener. Rows are
 * drawn by views from PersonalViewTool, and onCancelVideoAttent drops a single video row.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.GetOptionVideoListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup;
import com.tencent.videopioneer.ona.utils.OnaViewUtils;
import com.tencent.videopioneer.ona.videodetail.view.ONACommonTitleView;
import com.tencent.videopioneer.ona.view.guest.PersonListItemView;
import com.tencent.videopioneer.ona.view.guest.PersonalListItemView;
import com.tencent.videopioneer.ona.view.guest.PersonalViewTool;
import com.tencent.videopioneer.ona.view.guest.PersonalViewTool.ItemHolder;
import com.tencent.videopioneer.ona.view.guest.PersonalViewType;

import java.util.ArrayList;

public class PersonListAdapter extends BaseAdapter implements BaseModel.IModelListener, PersonListItemView.ICancelVideoAttentListener{
    private static final String TAG = PersonListAdapter.class.getSimpleName();
    private GetOptionVideoListModel mGetOptionVideoListModel;
    /**
     * Compared with the model's getIndexNum in onLoadFinish, so only results for this page are
     * taken.
     */
    private int mFragmentPageIndex;
    private IActionListener mIActionListener;
    private OnaViewUtils.IAdapterListener mAdapterListener;
    private Context mContext;
    private ArrayList<ItemHolder> mData = new ArrayList<ItemHolder>();
    private long mTotal = 0;
    /**
     * Times that already have a title row. It persists across appended pages and is cleared only
     * when a first page arrives.
     */
    private ArrayList<Long> timeArrayList = new ArrayList<Long>();

    public PersonListAdapter(Context mContext, int fragmentPageIndex, long personId){
        this.mContext = mContext;
        this.mFragmentPageIndex = fragmentPageIndex;
        this.mGetOptionVideoListModel = new GetOptionVideoListModel(personId, mFragmentPageIndex);
        // Without registering, onLoadFinish would never be called and the list would stay empty.
        mGetOptionVideoListModel.register(this);
    }

    public void setData(ArrayList<ItemHolder> datas){
    }

    public void refresh(){
        if(mGetOptionVideoListModel != null){
            mGetOptionVideoListModel.refreshData();
        }
    }

    public int loadNextPage(){
        // Returns -1 when there is no model; otherwise it passes through whatever the model
        // returns.
        return (mGetOptionVideoListModel != null) ? mGetOptionVideoListModel.sendGetNextPageRequest() : -1;
    }

    public boolean hasNextPage(){
        return mGetOptionVideoListModel != null ? mGetOptionVideoListModel.isHasNextPage() : false;
    }



    public void clearData(){
        if(mData != null){
            mData.clear();
        }
    }

    public ArrayList<ItemHolder> getData(){
        return mData;
    }

    /**
     * Estimates the list height from fixed row heights: 38dp per title row and 108dp per other
     * row, each converted by AppUtils.dip2px. For example, one title and three videos give 38 + 3
     * × 108 = 362dp.
     */
    public int getListHeight(){
        int listHeight = 0;
        if(mData == null){
            return 0;
        }

        for(int i = 0; i < mData.size(); i++){
            ItemHolder holder = mData.get(i);
            if(holder.viewType == PersonalViewType.COMMON_TITLE){
                listHeight += AppUtils.dip2px(mContext, 38);
            }else{
                listHeight += AppUtils.dip2px(mContext, 108);
            }
        }

        return listHeight;
    }

    public void setActionListener(IActionListener listener){
        this.mIActionListener = listener;
    }

    public void notifyChanged(Object params) {
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list give null instead of throwing.
        return (mData != null && position < mData.size() && position >= 0) ? mData.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        ItemHolder itemHolder = (ItemHolder)getItem(position);
        // PersonalViewType.toInt must map each row kind to a value below getViewTypeCount, which
        // is 2.
        return PersonalViewType.toInt(itemHolder.viewType);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = (ItemHolder)getItem(position);
        if(convertView == null){
            // A view is created only when none is passed in. The list recycles views by
            // getItemViewType, so a reused view matches this row's kind.
            convertView = PersonalViewTool.createDetailView(itemHolder.viewType, mContext);
        }


        if(itemHolder.viewType == PersonalViewType.COMMON_TITLE){
            // Title rows hold the time description string built in onLoadFinish.
            if(convertView instanceof ONACommonTitleView){
                ( (ONACommonTitleView)convertView ).onlyShowTitleView((String)itemHolder.data);

            }

        }else{
            // The page index is set before SetData binds the item. Both row kinds then get the
            // shared action listener.
            if(convertView instanceof PersonalListItemView){
                ((PersonalListItemView) convertView).setPageIndex(mFragmentPageIndex);
            }


            ((IONAView) convertView).SetData(itemHolder.data);
        }
        ((IONAView)convertView).setOnActionListener(mIActionListener);


        return convertView;
    }

    public void setListener(OnaViewUtils.IAdapterListener listener){
        this.mAdapterListener = listener;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {
        // Stays true when the result belongs to another page or carries an error, so the listener
        // is told the list is empty.
        boolean isEmtpy = true;

        // The model's index is checked to ignore loads for a different page index.
        if (model != null && mGetOptionVideoListModel != null && mGetOptionVideoListModel.getIndexNum() == mFragmentPageIndex) {
            if (errCode != 0) {
                Log.i(TAG, "GetPersonInfoModel.errCode:" + errCode);
            } else {
                GetOptionVideoListResponse response = mGetOptionVideoListModel.getOptionVideoListResponse();

                // A first page resets both the rows and the seen times, so a refresh replaces the
                // list instead of appending to it.
                if (isFirstPage){
                    clearData();
                    timeArrayList.clear();
                }


                ArrayList<VideoGroup> listsArrayList = response.getVideoGroups();
                if(listsArrayList != null){
                    ArrayList<ItemHolder> retDataList = new ArrayList<ItemHolder>();
                    // For example, groups with times [t1, t1, t2] produce title(t1), the first
                    // group's videos, the second group's videos, title(t2), the third group's
                    // videos. Times match through Long equality.
                    for(int i = 0; i < listsArrayList.size(); i++){
                        // 同一时间的分组只插入一个标题
                        if(!timeArrayList.contains(listsArrayList.get(i).time)) {
                            timeArrayList.add(listsArrayList.get(i).time);
                            ItemHolder itemHolder = new ItemHolder(PersonalViewType.COMMON_TITLE,
                                    AppUtils.changeTimeToDescOur(listsArrayList.get(i).time));
                            retDataList.add(itemHolder);
                        }

                        ArrayList<RmdVideoItem> videoItems = listsArrayList.get(i).videoItems;
                        if(videoItems != null && videoItems.size() > 0){
                            for(int j = 0; j < videoItems.size(); j++ ){
                                ItemHolder itemHolder = new ItemHolder(PersonalViewType.GUEST_LIST_ITEM,
                                        videoItems.get(j));
                                retDataList.add(itemHolder);
                            }
                        }
                    }
                    // New rows are appended after existing ones, so later pages follow earlier
                    // pages.
                    mData.addAll(retDataList);
                }

                notifyDataSetChanged();

                // The flag reflects the total row count after appending, not only this page.
                if(mData.size() == 0){
                    isEmtpy = true;
                }else{
                    isEmtpy = false;
                }

            }
        }

        // The listener is called on every load, including errors and other pages. Its exceptions
        // are caught and printed so they do not propagate back into the model's callback.
        if(mAdapterListener != null){
            try{
                mAdapterListener.onLoadFinish(errCode, isFirstPage, isHaveNextPage, isEmtpy);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onCancelVideoAttent(RmdVideoItem rmdVideoItem) {
        // mData 中存放的是 ItemHolder, 按其 data 查找要移除的项
        for (int i = 0; i < mData.size(); i++) {
            // Matches by reference, removes only the first match, and leaves that group's title
            // row in place.
            if (mData.get(i).data == rmdVideoItem) {
                mData.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }


    private void processRetData(ArrayList<VideoGroup> datas){

    }

}
