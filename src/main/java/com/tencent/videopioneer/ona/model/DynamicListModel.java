/*
 * Keeps the timeline feed list, showing a file cache first, then refreshing and paging from the
 * network with the next page prefetched in the background. Its overrides build the refresh and
 * next-page requests, validate replies, and pull the page context, paging flag and items out of
 * them. onLoadSuccessProcessData merges items into mDataList, holds prefetched items in
 * mNextPageData, notifies the UI and rewrites the cache with the first items. loadData runs on a
 * worker thread and always ends by calling refreshData.
 */
package com.tencent.videopioneer.ona.model;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListRequest;
import com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FileUtil;

import java.util.ArrayList;

public class DynamicListModel extends BasePreGetNextPageModel<FeedItem> {
    /**
     * Number of items asked for per request, and also the largest number of items written to the
     * cache file.
     */
    private int mPageSize = 10;
    private boolean mIsNeedFileCache = true;
    private String cacheFilePath = null;


    public DynamicListModel() {
        cacheFilePath = ModelConst.getDynamicListCachePath(0);
    }

    public void loadData() {
        TempThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Data already in memory is shown at once without reading the cache; in either
                // case a network refresh follows.
                if (mDataList.size() > 0) {
                    sendMessageToUI(DynamicListModel.this, 0, true, mHasNextPage);
                } else if (mIsNeedFileCache) {
                    TimelineFeedListResponse timelineFeedListResponse = new TimelineFeedListResponse();
                    boolean isRead = ProtocolPackage.readFromCache(timelineFeedListResponse, cacheFilePath);
                    // The cache is used only if it was read and holds at least one item; an empty
                    // or missing cache leaves the list untouched.
                    if (isRead && timelineFeedListResponse.itemList != null && !timelineFeedListResponse.itemList.isEmpty()) {
                        mDataList.clear();
                        mNextPageData.clear();
                        for (int i = 0; i < timelineFeedListResponse.itemList.size(); i++) {
                            FeedItem item = timelineFeedListResponse.itemList.get(i);
                            // Duplicates are skipped with contains, so whether two items count as
                            // equal is decided by FeedItem's equals.
                            if (!mDataList.contains(item)) {
                                mDataList.add(item);
                            }
                        }
                        // The cached page does not record whether more pages exist, so one is
                        // assumed until the network reply says otherwise.
                        mHasNextPage = true;
                        sendMessageToUI(DynamicListModel.this, 0, true, mHasNextPage);
                    }
                }
                refreshData();
            }
        });
    }


    @Override
    protected int sendRefreshDataRequest() {
        TimelineFeedListRequest request = new TimelineFeedListRequest();
        request.pageSize = mPageSize;
        // A refresh always sends an empty page context, while next-page requests send the context
        // stored from the previous reply.
        request.pageContext = "";

        nRefreshNetWorkRequest = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
        return nRefreshNetWorkRequest;
    }

    @Override
    protected int sendGetNextPageRequest() {
        TimelineFeedListRequest request = new TimelineFeedListRequest();
        request.pageSize = mPageSize;
        request.pageContext = mPageContext;

        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

    @Override
    protected int checkResponseIsSuccess(JceStruct response) {
        // A null reply and a reply without an item list both map to -862; a server error code
        // passes through unchanged.
        if (response == null) return -862;
        TimelineFeedListResponse dataResponse = (TimelineFeedListResponse) response;
        if (dataResponse.errCode != 0) return dataResponse.errCode;
        return dataResponse.itemList != null ? 0 : -862;
    }

    @Override
    protected String getPageContextFromResponse(JceStruct response) {
        if (response == null) return "";
        TimelineFeedListResponse dataResponse = (TimelineFeedListResponse) response;
        return dataResponse.pageContext;
    }

    @Override
    protected boolean getHasNextPageFromResponse(JceStruct response) {
        // isOver true means there is no next page; the reply is cast without a null check.
        return !((TimelineFeedListResponse) response).isOver;
    }

    /**
     * Reports errCode as a first-page message with no next page.
     */
    protected void sendMessageToUI(int errCode){
        super.sendMessageToUI(this, errCode, true, false);
    }

    @Override
    protected ArrayList<FeedItem> getResponseResultList(JceStruct response, boolean isFirstPageRequest) {
        if (response == null) return null;
        TimelineFeedListResponse dataResponse = (TimelineFeedListResponse) response;
        return dataResponse.itemList;
    }

    @Override
    protected void onLoadSuccessProcessData(JceStruct response, boolean isFirstPageRequest, int errorCode) {
        if (response == null) return;
        ArrayList<FeedItem> list = getResponseResultList(response, isFirstPageRequest);
        // A non-empty first page replaces both the shown list and any prefetched items; an empty
        // first page keeps the old list but stops paging.
        if (isFirstPageRequest) {
            if (!list.isEmpty()) {
                mDataList.clear();
                mNextPageData.clear();
                for (int i = 0; i < list.size(); i++) {
                    FeedItem item = list.get(i);
                    if (!mDataList.contains(item)) {
                        mDataList.add(item);
                    }
                }
            } else {
                mHasNextPage = false;
            }
            sendMessageToUI(this, errorCode, isFirstPageRequest, mHasNextPage);

            // With more pages and prefetching enabled, the next page is requested at once and
            // flagged as background, so its reply is stored rather than shown.
            if (mHasNextPage && isNeedPreReadNextPage) {
                getNextPageFromNetWork();
                mNextPageIsBackgroundRequest = true;
            }
        } else {
            // A next page the user asked for is appended with duplicates skipped, and an empty
            // page ends paging.
            if (!mNextPageIsBackgroundRequest) {
                for (int i = 0; i < list.size(); i++) {
                    FeedItem item = list.get(i);
                    if (!mDataList.contains(item)) {
                        mDataList.add(item);
                    }
                }
                if (list.isEmpty()) {
                    mHasNextPage = false;
                }
                sendMessageToUI(this, errorCode, isFirstPageRequest, mHasNextPage);

                if (mHasNextPage && isNeedPreReadNextPage) {
                    getNextPageFromNetWork();
                    mNextPageIsBackgroundRequest = true;
                }
            } else {
                // A prefetched page is kept unshown in mNextPageData and the flag is cleared, so
                // the next next-page reply is treated as one the user asked for.
                mNextPageData.addAll(list);
                mNextPageIsBackgroundRequest = false;
            }
        }

        if (mIsNeedFileCache) {
            // Only the first mPageSize items are cached: with 25 items in the list, items 0 to 9
            // are written. An empty list writes nothing and keeps the old file.
            int end = Math.min(mDataList.size(), mPageSize);
            Log.d("DynamicListModel", "onLoadSuccessProcessData size:" + mDataList.size());
            TimelineFeedListResponse dataResponse = new TimelineFeedListResponse(errorCode, mPageContext, new ArrayList<FeedItem>(mDataList.subList(0, end)), true);
            if (dataResponse != null && dataResponse.itemList != null && !dataResponse.itemList.isEmpty()) {
                byte[] data = ProtocolPackage.jceStructToUTF8Byte(dataResponse);
                FileUtil.write2File(data, cacheFilePath);
            }
        }
    }

    //转化为RmdVideoItem
    public static RmdVideoItem parseFeedItem(FeedItem item) {
        // Returns null for a null item; otherwise copies the id, type, image and time fields and
        // the like, detail and share keys into a new RmdVideoItem.
        RmdVideoItem rmdItem = null;
        if(null != item){
            rmdItem = new RmdVideoItem();
            rmdItem.cIdType = item.idType;
            rmdItem.id = item.getId();
            rmdItem.imageUrl = item.imageUrl;
            rmdItem.timeDesc = item.timeDesc;
            OperateData data = new OperateData();
            data.likeKey = item.likeKey;
            data.videoDetailKey = item.videoDetailKey;
            data.shareKey = item.shareKey;
            rmdItem.operateData = data;
        }
        return rmdItem;
    }


}
