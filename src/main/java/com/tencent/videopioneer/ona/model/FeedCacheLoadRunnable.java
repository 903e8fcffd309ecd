/*
 * Runs on a background thread, started by FeedListModel.loadCachedThenRefresh, so something is
 * shown before the network answers. If the owner already holds items, it reports them to the UI.
 * Otherwise, when caching is enabled, it reads the cached first page, loads its items without
 * duplicates and reports them. In every case it then calls refreshData to fetch fresh data.
 */
package com.tencent.videopioneer.ona.model;

import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListResponse;

class FeedCacheLoadRunnable implements Runnable {

    final FeedListModel owner;

    FeedCacheLoadRunnable(FeedListModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mDataList.size() > 0) {
            owner.sendMessageToUI(owner, 0, true, owner.mHasNextPage);
        } else if (owner.needCache) {
            TimelineFeedListResponse response = new TimelineFeedListResponse();
            boolean success = ProtocolPackage.readFromCache(response, owner.cacheKey);
            // A failed read or an empty cached list leaves the owner's lists untouched and sends
            // no UI message.
            if (success && response.itemList != null && !response.itemList.isEmpty()) {
                owner.mDataList.clear();
                owner.mNextPageData.clear();
                for(int i = 0; i < response.itemList.size(); i++) {
                    FeedItem item = response.itemList.get(i);
                    if (!owner.mDataList.contains(item)) {
                        owner.mDataList.add(item);
                    }
                }
                // The cached response's own flag is not consulted; a next page is always assumed
                // after a cache load.
                owner.mHasNextPage = true;
                owner.sendMessageToUI(owner, 0, true, owner.mHasNextPage);
            }
        }
        owner.refreshData();
    }
}
