/*
 * Pages through the timeline feed for the UI by overriding AbstractListModel's hooks, which build
 * the refresh and next-page requests and read each response. onLoadSuccessProcessData merges each
 * page into mDataList without duplicates. It can also pre-read the next page in the background
 * into mNextPageData, and it saves up to one page of items to a cache file. loadCachedThenRefresh
 * first shows the cached page through FeedCacheLoadRunnable, which then calls refreshData.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.dynamic.DynamicViewFactory;
import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListRequest;
import com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.ArrayList;

public class FeedListModel extends AbstractListModel {

    /**
     * Items requested per page, and the largest number of items written to the cache.
     */
    private int pageSize = 10;

    /**
     * Read by FeedCacheLoadRunnable and onLoadSuccessProcessData; when false, no cache is read or
     * written.
     */
    boolean needCache = true;
    String cacheKey = null;

    public FeedListModel() {
        // The cache key is fixed at construction and shared with FeedCacheLoadRunnable.
        cacheKey = CachePaths.getDynamicListPath(0);
    }

    public void loadCachedThenRefresh() {
        TempThreadManager.getInstance().execute(new FeedCacheLoadRunnable(this));
    }

    @Override
    protected int sendRefreshDataRequest() {
        TimelineFeedListRequest request = new TimelineFeedListRequest();
        request.pageSize = pageSize;
        // An empty page context asks for the first page; the next-page request sends mPageContext
        // instead.
        request.pageContext = "";
        nRefreshNetWorkRequest = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
        return nRefreshNetWorkRequest;
    }

    @Override
    protected int sendGetNextPageRequest() {
        TimelineFeedListRequest request = new TimelineFeedListRequest();
        request.pageSize = pageSize;
        request.pageContext = mPageContext;
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

    @Override
    protected int checkResponseIsSuccess(JceStruct resp) {
        // A null response and a zero errCode with a null itemList both yield -862, so 0 is
        // returned only when a list is present.
        int error = -862;
        if (resp != null) {
            TimelineFeedListResponse response = (TimelineFeedListResponse) resp;
            error = response.errCode;
            if (error == 0 && response.itemList == null) {
                error = -862;
            }
        }
        return error;
    }

    @Override
    protected String getPageContextFromResponse(JceStruct resp) {
        String pageContext = "";
        if (resp != null) {
            TimelineFeedListResponse response = (TimelineFeedListResponse) resp;
            pageContext = response.pageContext;
        }
        return pageContext;
    }

    @Override
    protected boolean getHasNextPageFromResponse(JceStruct resp) {
        boolean result;
        // Expects a non-null response, unlike the other hooks; isOver true means there is no next
        // page.
        TimelineFeedListResponse response = (TimelineFeedListResponse) resp;
        result = !response.isOver;
        return result;
    }

    @Override
    protected ArrayList getResponseResultList(JceStruct rsp, boolean isFirstPage) {
        ArrayList itemList = null;
        if (rsp != null) {
            itemList = ((TimelineFeedListResponse) rsp).itemList;
        }
        return itemList;
    }

    @Override
    protected void onLoadSuccessProcessData(JceStruct rsp, boolean isLoadFirst, int error) {
        if (rsp != null) {
            TimelineFeedListResponse response = null;
            ArrayList fetched = getResponseResultList(rsp, isLoadFirst);

            if (isLoadFirst) {
                // A non-empty first page replaces both lists, which drops any pre-read page, and
                // skips equal items, e.g. fetched [A, B, A] becomes [A, B].
                if (!fetched.isEmpty()) {
                    mDataList.clear();
                    mNextPageData.clear();
                    for (int i = 0; i < fetched.size(); i++) {
                        FeedItem item = (FeedItem) fetched.get(i);
                        if (!mDataList.contains(item)) {
                            mDataList.add(item);
                        }
                    }
                } else {
                    // An empty first page clears the list only when error is 0; in either case no
                    // next page is assumed.
                    if (error == 0) {
                        mDataList.clear();
                    }
                    mHasNextPage = false;
                }

                sendMessageToUI(this, error, isLoadFirst, mHasNextPage);
                // With pre-reading on, the next page is requested at once and marked as
                // background, so its reply goes to mNextPageData instead of the shown list.
                if (mHasNextPage && isNeedPreReadNextPage) {
                    getNextPageFromNetWork();
                    mNextPageIsBackgroundRequest = true;
                }
            } else {
                // A pre-read reply is only buffered, and the UI is not told; clearing the flag
                // makes the following next-page reply show normally.
                if (mNextPageIsBackgroundRequest) {
                    mNextPageData.addAll(fetched);
                    mNextPageIsBackgroundRequest = false;
                } else {
                    // A shown next page is appended, skipping items already in the list; an empty
                    // page ends paging.
                    for (int i = 0; i < fetched.size(); i++) {
                        FeedItem item = (FeedItem) fetched.get(i);
                        if (!mDataList.contains(item)) {
                            mDataList.add(item);
                        }
                    }

                    if (fetched.isEmpty()) {
                        mHasNextPage = false;
                    }

                    sendMessageToUI(this, error, isLoadFirst, mHasNextPage);
                    if (mHasNextPage && isNeedPreReadNextPage) {
                        getNextPageFromNetWork();
                        mNextPageIsBackgroundRequest = true;
                    }
                }
            }

            // the first page is cached for the next start
            if (needCache) {
                // At most pageSize items are cached, e.g. with 25 loaded items and pageSize 10,
                // items 0 to 9 are saved.
                int msize = Math.min(mDataList.size(), pageSize);
                Logger.verbose("DynamicListModel", "onLoadSuccessProcessData size:" + mDataList.size());
                // The sublist is copied into a new ArrayList, so the cached response does not
                // share storage with mDataList.
                response = new TimelineFeedListResponse(error, mPageContext, new ArrayList(mDataList.subList(0, msize)), true);
                // An empty list writes nothing, so the previous cache file stays as it was.
                if(response != null && response.itemList != null && !response.itemList.isEmpty()) {
                    byte[] cacheData = ProtocolPackage.jceStructToUTF8Byte(response);
                    CacheFileUtils.saveToFile(cacheData, cacheKey);
                }
            }
        }
    }

    /**
     * Converts a feed item into a recommended-video item by copying its type, identifier, vid,
     * cid, image, time text and operate data; a null item gives null.
     */
    public static RmdVideoItem toRmdVideoItem(FeedItem feedItem) {
        RmdVideoItem result = null;

        if (feedItem != null) {
            result = new RmdVideoItem();
            result.cIdType = feedItem.idType;
            result.id = DynamicViewFactory.getItemIdentifier(feedItem);
            result.vid = feedItem.getVid();
            result.cid = feedItem.getCid();
            result.imageUrl = feedItem.imageUrl;
            result.timeDesc = feedItem.timeDesc;
            result.operateData = feedItem.operateData;

            // With no vid and idType 1, the item identifier is used as the vid; the same applies
            // to a missing cid with idType 2.
            if (TextUtils.isEmpty(result.vid) && feedItem.idType == 1) {
                result.vid = DynamicViewFactory.getItemIdentifier(feedItem);
            }

            if (TextUtils.isEmpty(result.cid) && feedItem.idType == 2) {
                result.cid = DynamicViewFactory.getItemIdentifier(feedItem);
            }
        }

        return result;
    }
}
