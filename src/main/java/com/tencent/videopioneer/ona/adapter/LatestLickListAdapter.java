/*
 * Feeds a pull-to-refresh list with RecLikeDetail entries that a DetailLatestLickModel fetches one
 * page at a time for a video id and type byte. initModel stores the id and type and builds the
 * model. refreshData and loadNextPage then register this adapter as the model's listener and
 * request a page. onLoadFinish unregisters, stops the list's header and footer indicators, and on
 * success replaces or extends the data. getView binds each entry into a DetailRecommendItemView
 * and highlights the row named by the shared VideoDetailActivityNew.currentLikeIndex.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.DetailLatestLickModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.videodetail.view.newversion.DetailRecommendItemView;
import com.tencent.videopioneer.views.PullToRefreshSimpleListView;

import java.util.ArrayList;

public class LatestLickListAdapter  extends BaseAdapter implements BaseModel.IModelListener{
    
    /**
     * Holds every loaded page in arrival order; its last element's ddwMsgId is the cursor for the
     * next page request.
     */
    private ArrayList<RecLikeDetail> mDatArrayList = new ArrayList<RecLikeDetail>();
    private Context mContext;

    private IActionListener mActionListener;
    private DetailLatestLickModel mDetailLatestLickModel;
    /**
     * Boxed so that refreshData can tell an unset type (null) from a stored one before rebuilding
     * the model.
     */
    private Byte  mType; 
    private String mVid;
    
    private PullToRefreshSimpleListView mPullToRefreshSimpleListView;
    
    public LatestLickListAdapter(Context context,PullToRefreshSimpleListView pullToRefreshSimpleListView){
        this.mContext = context;
        this.mPullToRefreshSimpleListView = pullToRefreshSimpleListView;
    }
    
    /**
     * Each call creates a new model, so later requests go through it rather than any earlier
     * instance.
     */
    public void initModel(String vid, byte cType) {
        mVid = vid;
        mType = cType;
        mDetailLatestLickModel = new DetailLatestLickModel();
    }
    
    public ArrayList<RecLikeDetail> getDataList() {
        return mDatArrayList;
    }
    
    /**
     * Appends rather than replaces; a null or empty list leaves the data and views unchanged.
     */
    public void updateList(ArrayList<RecLikeDetail> list){
        if (list == null || list.size() == 0) return;
        
        mDatArrayList.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Does not notify the list; in onLoadFinish the following updateList call does that.
     */
    public void clearData(){
        if (mDatArrayList != null){
            mDatArrayList.clear();
        }
    }
    
    public void setActionListener(IActionListener listener){
        mActionListener = listener;
    }
    
    /**
     * Cursor 0L asks for the first page. Registering just before each request matters because
     * onLoadFinish unregisters after every result.
     */
    public void refreshData() {
        if (mDetailLatestLickModel == null && mType != null) {
            initModel(mVid, mType);
        }
        if (mVid != null) {
            mDetailLatestLickModel.register(this);
            mDetailLatestLickModel.getLatestLikeList(mVid, mType, 0L, (byte)0);
        }
    }

    /**
     * For example, with 20 rows loaded, entry 19's ddwMsgId is sent as the cursor; with no rows
     * nothing is requested.
     */
    public void loadNextPage() {
        if (getCount() > 0) {
            RecLikeDetail detailItem = mDatArrayList.get(getCount() - 1);

            mDetailLatestLickModel.register(this);
            mDetailLatestLickModel.getLatestLikeList(mVid, mType, detailItem.ddwMsgId , (byte)0);
        }
    }

    @Override
    public int getCount() {
        return mDatArrayList != null ? mDatArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mDatArrayList != null && position < mDatArrayList.size()) ? mDatArrayList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecLikeDetail detailItem = mDatArrayList.get(position);
        if (convertView == null){
            convertView = new DetailRecommendItemView(mContext);
        }
        ((DetailRecommendItemView)convertView).setStrVid(mVid);
        ((IONAView)convertView).SetData(detailItem);
        ((IONAView)convertView).setOnActionListener(mActionListener);
        ((DetailRecommendItemView)convertView).setWidthAndHeight(2);
        
        // Only the row equal to the shared currentLikeIndex gets the selected colour; others are
        // reset, passing whether their strLikeKey is empty.
        if(position == VideoDetailActivityNew.currentLikeIndex){
            ((DetailRecommendItemView)convertView).setSelectedCoclor();
        }else{
            ((DetailRecommendItemView)convertView).clearSelectedStatus( TextUtils.isEmpty(detailItem.strLikeKey));
        }
        return convertView;
        
    }
        
    /**
     * Header and footer indicators are completed before any error check, so they stop even when
     * the load fails; the footer is told whether more pages exist.
     */
    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage,boolean isHaveNextPage, Object params) {
        mDetailLatestLickModel.unregister(this);
        mPullToRefreshSimpleListView.onHeaderRefreshComplete(true, 0);
        
        mPullToRefreshSimpleListView.onFooterLoadComplete(isHaveNextPage, 0);
        //如果有数据则更新           
        if (errCode == 0) {
            LatestLikeListResponse response = mDetailLatestLickModel.getLatestLikeResponse();
            if (response != null && response.errCode == 0 && response.getVecRecDetail() != null && response.getVecRecDetail().size() > 0) {
                Log.d("222","like data is"+response.getVecRecDetail().size());
                // A first-page result replaces the old rows, while later pages are appended after
                // them.
                if (isFirstPage) {
                    clearData(); // 清空数据
                }
                
                response.getVecRecDetail().size();
                
                // Setting -1 clears the highlight, since it matches no row position.
                VideoDetailActivityNew.currentLikeIndex = -1;
                updateList(response.getVecRecDetail());

            }
        }
    }
}
