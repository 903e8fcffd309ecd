/*
 * Holds the full episode list of a detail page keyed by mDataKey and feeds it to a
 * DetailVideoListDataSource, to which most getters delegate. setVideoList seeds the list with a
 * first page supplied from outside. Unless that page says all data is present, refreshData starts
 * a chain of DetailVideoListRequest calls, each sent with the page context of the previous
 * response. Pages pile up in mNextPageData while the chain runs. Only when a response has no next
 * page or no items is the pile copied into mData, mIsAllData set and the UI told. The two
 * request-id fields mark a running chain, and protocol callbacks are handled under the object's
 * lock.
 */
package com.tencent.videopioneer.ona.onamodel;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.ona.adapter.videodetail.DetailVideoListDataSource;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.CoverDataList;
import com.tencent.videopioneer.ona.protocol.jce.DetailVideoListRequest;
import com.tencent.videopioneer.ona.protocol.jce.DetailVideoListResponse;
import com.tencent.videopioneer.ona.protocol.jce.VideoDataList;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ONADetailVideoListModel extends BaseModel implements IProtocolListener {
    protected String mDataKey;
    public String mBelongId; // 用于取观看记录找到上次观看到第几集
    /**
     * Once this is true, loadData, refreshData and setVideoList make no more network requests, and
     * nothing in this class sets it back to false.
     */
    private boolean mIsAllData = false;
    protected ArrayList<VideoItemData> mData = new ArrayList<VideoItemData>();
    /**
     * Accumulator for a running fetch chain. It starts as a copy of mData and becomes mData only
     * when the chain completes.
     */
    protected ArrayList<VideoItemData> mNextPageData = new ArrayList<VideoItemData>();
    /**
     * Only keys 0 and 1 are kept; see setCoverList.
     */
    private Map<Integer, CoverDataList> mCoverList = new HashMap<>();
    private DetailVideoListDataSource mDetailVideoListDataSource = null;
    protected boolean mIsHaveNextPage = true;
    protected String mPageContext = "";
    /**
     * -1 means idle. While a chain runs, the refresh id stays set until the chain ends or fails.
     */
    protected int nRefreshNetWorkRequest = -1;
    protected int nNextPageNetWorkRequest = -1;

    public ONADetailVideoListModel(String key) {
        mDataKey = key;
        mDetailVideoListDataSource = new DetailVideoListDataSource(mDataKey);
        // The data source is registered on this model in the constructor, before any list is set.
        register(mDetailVideoListDataSource);
    }

    public void setListView(ExpandableListView listView) {
        mDetailVideoListDataSource.setListView(listView);
    }

    public void setVideoList(VideoDataList dataList) {
        if (dataList == null || dataList.videoList == null) {
            return;
        }
        if (mIsAllData) {
            // Once all data is in, a new list from outside is ignored apart from a label refresh,
            // and the view is redrawn only when handelUpdateLabel returns true.
            if (mDetailVideoListDataSource != null && mDetailVideoListDataSource.handelUpdateLabel()) {
                mDetailVideoListDataSource.updateView();
            }
        } else {
            mData.clear();
            mNextPageData.clear();
            mData.addAll(dataList.videoList);
            if (mDetailVideoListDataSource != null) {
                // With an empty mBelongId, the data source gets null as its max history vid
                // instead of a watch-record lookup.
                mDetailVideoListDataSource.setMaxHistoryVid(TextUtils.isEmpty(mBelongId)?null:WatchRecordModel.getInstance().getVidByCid(mBelongId));
                mDetailVideoListDataSource.setData(mData);
            }
            // For example, a 20-item list with isAllData false and context p keeps mIsHaveNextPage
            // true and calls refreshData, whose first request sends context p to continue from
            // that page.
            mIsHaveNextPage = true;
            mPageContext = dataList.pageContext;
            mIsAllData = dataList.isAllData;
            if (this.mIsAllData) {
                mIsHaveNextPage = false;
            } else {
                refreshData();
            }
        }
    }

    public void setCoverList(Map<Integer, CoverDataList> cover) {
        mCoverList.clear();
        // The map is cleared first, so a null or empty argument leaves no covers.
        if (Utils.isEmpty(cover)) {
            return;
        }
        Iterator<Map.Entry<Integer, CoverDataList>> iter = cover.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, CoverDataList> entry = iter.next();
            CoverDataList val = entry.getValue();
            if (val != null && !Utils.isEmpty(val.coverList)) {
                int key = entry.getKey();
                // For example, {0: A, 1: an empty list, 3: B} keeps only key 0 with A.
                if (key != 0 && key != 1) {
                    continue;
                } else {
                    mCoverList.put(key, val);
                }
            }
        }
    }

    public String getCurrentMaxHistoryVid() {
        return mDetailVideoListDataSource.getCurrentMaxHistoryVid();
    }

    public void clearSelectItem() {
        mDetailVideoListDataSource.clearSelectItem();
    }

    public ArrayList<VideoItemData> getOriDataList() {
        synchronized (this) {
            // The lock covers only the read of the field; callers get the same list object that
            // processResponse later clears and refills.
            return mData;
        }
    }

    public ArrayList<VideoItemData> getDataList() {
        synchronized (this) {
            // Unlike getOriDataList, this reads the list from the data source rather than mData.
            return mDetailVideoListDataSource.getVideoList();
        }
    }

    public VideoItemData getSelectItem() {
        return mDetailVideoListDataSource.getSelectItem();
    }

    public VideoItemData getNextData() {
        return mDetailVideoListDataSource.getNextData();
    }

    public VideoItemData setSelectItem(String vid) {
        return mDetailVideoListDataSource.setSelectItem(vid);
    }

    public VideoItemData getNextItem() {
        return mDetailVideoListDataSource.getNextItem();
    }

    public VideoItemData getLastVideoItemData() {
        return mDetailVideoListDataSource.getLastVideoItemData();
    }

    public int getVideoItemDataIndex(VideoItemData videoItemData) {
        return mDetailVideoListDataSource.getVideoItemDataIndex(videoItemData);
    }

    public Map<Integer, CoverDataList> getCoverList() {
        synchronized (this) {
            return mCoverList;
        }
    }

    public String getDataKey() {
        return mDataKey;
    }

    public void loadData() {
        synchronized (this) {
            // Unlike refreshData, this does not check mDataKey for null. Once all data is held, it
            // reports success with mIsHaveNextPage, which is false by then.
            if (!mIsAllData) {
                refreshDataFromNetWork();
            } else {
                sendMessageToUI(this, 0, true, mIsHaveNextPage);
            }
        }
    }

    public void refreshData() {
        if (mDataKey == null) {
            // A null key reports -802 and sends no request.
            sendMessageToUI(this, -802, true, mIsHaveNextPage);
        } else {
            synchronized (this) {
                if (!mIsAllData) {
                    refreshDataFromNetWork();
                } else {
                    sendMessageToUI(this, 0, true, false);
                }
            }
        }
    }

    protected int refreshDataFromNetWork() {
        // An in-flight chain is reused: its latest id is returned and no new request starts, so
        // repeated refreshes do not add duplicate pages to mNextPageData.
        if (nNextPageNetWorkRequest != -1) {
            return nNextPageNetWorkRequest;
        } else if (nRefreshNetWorkRequest != -1) {
            return nRefreshNetWorkRequest;
        } else {
            // Resets the accumulator to the items already held before a new chain starts
            // collecting the pages that follow them.
            mNextPageData.clear();
            mNextPageData.addAll(mData);
            nRefreshNetWorkRequest = ProtocolManager.createRequestId();
            JceStruct request = createRequest();
            ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
            return nRefreshNetWorkRequest;
        }
    }

    protected int getNextPageFromNetWork() {
        // Each page of the chain overwrites the next-page id, while nRefreshNetWorkRequest keeps
        // the chain's first id.
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        JceStruct request = createRequest();
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

    private JceStruct createRequest() {
        // mPageContext holds the seed context from setVideoList for the first request and the
        // previous response's context after that.
        return new DetailVideoListRequest(mDataKey, mPageContext);
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            // Only the chain's first response matches the refresh id; later pages compare against
            // it and give false.
            boolean isFirstPageRequest = requestId == nRefreshNetWorkRequest;
            if (errCode == 0 && response != null) {
                processResponse(requestId, request, response, isFirstPageRequest);
            } else {
                // Any failure clears both ids, so the next refresh starts a new chain that reseeds
                // mNextPageData from mData and drops the pages fetched so far.
                nRefreshNetWorkRequest = -1;
                nNextPageNetWorkRequest = -1;
                sendMessageToUI(this, errCode, isFirstPageRequest, mIsHaveNextPage);
            }
        }
    }

    public void processResponse(int requestId, JceStruct request, JceStruct response, boolean isFirstPageRequest) {
        DetailVideoListResponse dataResponse = (DetailVideoListResponse) response;
        int errCode = dataResponse.errCode;
        // A server error or a null list ends the chain the same way as a transport failure.
        if (dataResponse.errCode != 0 || dataResponse.videoList == null) {
            nRefreshNetWorkRequest = -1;
            nNextPageNetWorkRequest = -1;
            sendMessageToUI(this, errCode, isFirstPageRequest, mIsHaveNextPage);
            return;
        } else {
            mPageContext = dataResponse.pageContext;
            mIsHaveNextPage = dataResponse.hasNextPage;
            // Each page is appended. For example, 20 seeded items plus pages of 20 and 15 give 55
            // items before the swap.
            mNextPageData.addAll(dataResponse.videoList);

            // The chain stops on hasNextPage false or on an empty page, so a server that keeps
            // claiming more pages but sends nothing does not loop.
            if (mIsHaveNextPage && !dataResponse.videoList.isEmpty()) {
                // 需要多索取数据
                getNextPageFromNetWork();
            } else {
                // Completion swaps the accumulated list into mData and reports code 0 with
                // isFirstPageRequest true and no next page, even when the last response was for a
                // later page.
                mData.clear();
                mData.addAll(mNextPageData);
                mIsAllData = true;
                nRefreshNetWorkRequest = -1;
                nNextPageNetWorkRequest = -1;
                mIsHaveNextPage = false;
                sendMessageToUI(this, errCode, true, false);
                return;
            }
        }
    }
}
