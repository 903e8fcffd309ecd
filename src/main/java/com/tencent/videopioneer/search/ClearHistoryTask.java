package com.tencent.videopioneer.search;

import com.tencent.videopioneer.ona.utils.FileCache;

/**
 * When run, removes the "search_his" entry from FileCache.
 */
class ClearHistoryTask implements Runnable {
    final SearchSmartBoxFragment parent;

    ClearHistoryTask(SearchSmartBoxFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FileCache.getInstance().removeCache("search_his");
    }
}
