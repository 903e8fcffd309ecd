/*
 * Pages a timeline list of recommended video items for one tab, showing a file cache first and
 * then refreshing from the network. loadData runs on a worker thread. It reuses items already in
 * memory, or else restores items and both page contexts from the cache file, and then always
 * issues a pull-down refresh. Refresh requests carry mPullDownPageContext and mRefreshType, while
 * next-page requests carry mPullUpPageContext with PULL_UP. After each successful load the first
 * few items are written back to the cache file, and refresh request ids are kept so
 * onProtocolRequestFinish can record the first item's id in mHistoryId.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoItemExtInfo;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FileUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class TimeLineRmdListModel extends BasePreGetNextPageModel<RmdVideoItem> {

    /**
     * PULL_UP and PULL_DOWN are sent as request.UpOrDown and stored in mRefreshType; addAllData
     * appends on PULL_DOWN and prepends for any other value.
     */
    public static int PULL_UP = 1;                      //上拉
    public static int PULL_DOWN = 2;                    //下拉
    /**
     * Compared with mTab in onLoadSuccessProcessData to pick how many items to cache: HOT_SIZE for
     * TYPE_HOT, LONG_SIZE for every other tab.
     */
    public static int TYPE_HOT = 1;                     //热点
    public static int TYPE_MOVIE = 2;                   //电影
    public static int HOT_SIZE = 6;                     //热点缓存
    public static int LONG_SIZE = 4;                    //电影缓存

    private static int CACHE_SIZE = 12;                 //需要缓存的数据大小

    private boolean mIsNeedFileCache = true;
    private String cacheFilePath = null;

    private int mTab;
    private boolean mHasFileCache = false;
    private int mPageSize;

    private int mRefreshType;
    /**
     * Set once a pull-up context has come from the cache file or from the first loaded item, so
     * onLoadSuccessProcessData does not overwrite it on later loads.
     */
    private boolean mHasPullUpContext = false;
    public String mHistoryId;

    /**
     * Every refresh request id is added here and none is removed in this class, so any past
     * refresh response counts as a refresh in onProtocolRequestFinish.
     */
    private HashSet<Integer> mRequestIdSet = new HashSet<Integer>();


    /**
     * type selects the cache file path through ModelConst; mTab and mPageSize go into every
     * request.
     */
    public TimeLineRmdListModel(int mTab, int mPageSize, String type) {
        this.mTab = mTab;
        this.mPageSize = mPageSize;
        this.cacheFilePath = ModelConst.getTimeLineRmdListCachePath(type);
    }

    public void loadData() {

        // Runs on a worker thread because it reads the cache file.
        TempThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Items already in memory are reported at once and the cache file is not read.
                if (mDataList.size() > 0) {
                    sendMessageToUI(TimeLineRmdListModel.this, 0, true, mHasNextPage);
                } else if (mIsNeedFileCache) {
                    TimeLineRmdListResponse response = new TimeLineRmdListResponse();
                    boolean result = ProtocolPackage.readFromCache(response, cacheFilePath);
                    if (result && response.itemList != null && !response.itemList.isEmpty()) {
                        // Both lists are cleared so the cached items become the only content; the
                        // pull-up context is the first cached id and the pull-down context is the
                        // saved pageContext.
                        mDataList.clear();
                        mNextPageData.clear();
                        addAllData(response.itemList);
                        mPullDownPageContext = response.pageContext;
                        mPullUpPageContext = response.itemList.get(0).id;
                        mHasPullUpContext = true;
                        mHasFileCache = true;
                        mHasNextPage = true;


                        sendMessageToUI(TimeLineRmdListModel.this, 0, true, mHasNextPage);
                    }
                }
                // A pull-down refresh follows in every case, so cached content is shown first and
                // then updated from the network.
                mRefreshType = PULL_DOWN;
                refreshDataFromNetWork();
            }
        });
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // Only successful refresh responses update mHistoryId, and only when the list is
        // non-empty; it is read before the super call handles this response.
        if (errorCode == 0 && mRequestIdSet.contains(requestId)
                && mDataList != null && mDataList.size() > 0) {
            mHistoryId = mDataList.get(0).id;
        }

        super.onProtocolRequestFinish(requestId, errorCode, request, response);
    }

    /**
     * The whole batch is skipped only when mDataList already holds every item, such as the same
     * cache loaded twice; if any item is new, the full batch is added, duplicates included.
     */
    private void addAllData(Collection<? extends RmdVideoItem> resultList) {
        if (resultList != null) {
            if (!mDataList.containsAll(resultList)) {
                if (mRefreshType == PULL_DOWN) {
                    mDataList.addAll(resultList);
                } else {
                    mDataList.addAll(0, resultList);
                }

            }
        }
    }

    //单独刷新自己数据
    public void refreshOneData(int pageSize) {
        // Unlike refreshData, mRefreshType is left as the last load set it, so the request
        // direction follows that earlier load.
        mPageSize = pageSize;

        synchronized (this) {
            // -1 means no refresh is outstanding; the check and the send share one synchronized
            // block, so two callers cannot start two refreshes.
            if (nRefreshNetWorkRequest == -1) {
                refreshDataFromNetWork();
            }
        }
    }


    @Override
    public void refreshData() {
        synchronized (this) {
            if (nRefreshNetWorkRequest == -1) {
                mRefreshType = PULL_DOWN;
                refreshDataFromNetWork();
            }
        }
    }

    @Override
    protected int sendGetNextPageRequest() {
        // No request is sent while mPullDownPageContext is empty; returning -1 reports that none
        // was made.
        if (mPullDownPageContext.equals("")) {
            return -1;
        } else {
            TimeLineRmdListRequest request = new TimeLineRmdListRequest();
            request.pageSize = mPageSize;
            // Next pages are fetched from the first item's id, as set by getPullUpPageContext,
            // loadData or onLoadSuccessProcessData.
            request.pageContext = mPullUpPageContext;
            request.tab = mTab;
            request.UpOrDown = PULL_UP;

            nNextPageNetWorkRequest = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
            return nNextPageNetWorkRequest;
        }
    }

    public String getPageContext(){
        return mPullDownPageContext;
    }

    public void setPageContext(String context){
        this.mPullDownPageContext = context;
    }

    @Override
    protected int sendRefreshDataRequest() {
        TimeLineRmdListRequest request = new TimeLineRmdListRequest();
        request.pageSize = mPageSize;
        request.pageContext = mPullDownPageContext;
        request.tab = mTab;
        request.UpOrDown = mRefreshType;
        nRefreshNetWorkRequest = ProtocolManager.createRequestId();
        // Recorded so onProtocolRequestFinish recognises this response as a refresh.
        mRequestIdSet.add(nRefreshNetWorkRequest);
        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
        return nRefreshNetWorkRequest;
    }





    @Override
    protected int checkResponseIsSuccess(JceStruct response) {
        // A null response yields -862. Otherwise the server's errCode is returned unchanged,
        // because the itemList check below does not alter it.
        if (response == null) {
            return -862;
        }
        TimeLineRmdListResponse dataResponse = (TimeLineRmdListResponse) response;
        int ret = dataResponse.errCode;
        if(ret == 0 && dataResponse.itemList != null){
            ret = 0;
        }

        return ret;
    }

    @Override
    protected String getPageContextFromResponse(JceStruct response) {
        if (response == null) {
            return "";
        }
        TimeLineRmdListResponse dataResponse = (TimeLineRmdListResponse) response;
        return dataResponse.pageContext;
    }

    @Override
    protected boolean getHasNextPageFromResponse(JceStruct response) {
        // Always reports more pages, so whether paging continues rests on sendGetNextPageRequest.
        return true;
    }

    @Override
    protected void getPullUpPageContext(ArrayList<RmdVideoItem> resultList) {
        // The pull-up context is the id of the first result, and an empty or null list resets it
        // to "".
        if (resultList != null && resultList.size() > 0) {
            mPullUpPageContext = resultList.get(0).id;
        } else {
            mPullUpPageContext = "";
        }
    }

    @Override
    protected void getPullDownPageContext(ArrayList<RmdVideoItem> resultList) {
        if (resultList != null && resultList.size() > 0) {
            // The pull-down context is the id of the last result, so items a, b, c give "c". An
            // empty list resets it to "", which stops sendGetNextPageRequest.
            mPullDownPageContext = resultList.get(resultList.size() - 1).id;
        } else {
            mPullDownPageContext = "";
        }
    }

    /**
     * Reports errCode to the UI with hasNextPage false.
     */
    protected void sendMessageToUI(int errCode) {
        super.sendMessageToUI(this, errCode, true, false);
    }

    @Override
    protected ArrayList<RmdVideoItem> getResponseResultList(JceStruct response, boolean isFirstPageRequest) {
        if (response == null) {
            return null;
        }

        TimeLineRmdListResponse dataResponse = (TimeLineRmdListResponse) response;
        return dataResponse.itemList;
    }

    @Override
    protected void onLoadSuccessProcessData(JceStruct response, boolean isFirstPageRequest, int errCode) {
        super.onLoadSuccessProcessData(response, isFirstPageRequest, errCode);
        if (mIsNeedFileCache) {

            // With 10 items on the TYPE_HOT tab the first 6 are cached; with 3 items on another
            // tab all 3 are cached.
            int cacheSize = mTab == TYPE_HOT ? HOT_SIZE : LONG_SIZE;

            int size = Math.min(mDataList.size(), cacheSize);
            // The sublist is copied into a new ArrayList so the cached response holds no view of
            // mDataList.
            TimeLineRmdListResponse dataResponse = new TimeLineRmdListResponse(errCode, mPullDownPageContext, new ArrayList<RmdVideoItem>(mDataList.subList(0, size)), 0, 0, 0, null, 0);
            // 还没有pullupcontext时，直接用第一个数据作为pullupcontext
            if (!mHasPullUpContext && !mHasFileCache && (mDataList != null && mDataList.size() > 0)) {
                mHasPullUpContext = true;
                mPullUpPageContext = mDataList.get(0).id;
            }

            // An empty list writes nothing, so an earlier cache file is kept.
            if (dataResponse != null && dataResponse.itemList != null && !dataResponse.itemList.isEmpty()) {
                byte[] cacheItem = ProtocolPackage.jceStructToUTF8Byte(dataResponse);
                FileUtil.write2File(cacheItem, cacheFilePath);
            }
        }
    }

    public void addItem(RmdVideoItem  item, String cid) {
        // An existing entry matches by the item's id or by cid. A match is marked watched and
        // takes the new timeDesc but keeps its position; with no match the item is inserted at the
        // top.
        for (int i = 0; i < mDataList.size(); i++) {
            RmdVideoItem entity = mDataList.get(i);
            if (entity != null) {
                if (TextUtils.equals(item.id, entity.id) || TextUtils.equals(cid, entity.id)) {
                    // Created when absent so watched can be set.
                    if( mDataList.get(i).vidItemExtInfo == null){
                        mDataList.get(i).vidItemExtInfo = new VideoItemExtInfo();
                    }

                    mDataList.get(i).vidItemExtInfo.watched = true;
                    mDataList.get(i).timeDesc = item.timeDesc;

                    return;
                }
            }
        }
        mDataList.add(0, item);

    }
}
