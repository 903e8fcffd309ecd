package com.tencent.videopioneer.search;

import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.utils.FileCache;

/**
 * When run, removes the user's search history (the FileCache entry SearchActivity saves it under).
 */
class ClearHistoryTask implements Runnable {
    final SearchSmartBoxFragment parent;

    ClearHistoryTask(SearchSmartBoxFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FileCache.getInstance().removeCache(SearchActivity.historyKey());
    }
}
