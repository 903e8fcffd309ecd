/*
 * Reads the saved search keys on a worker thread and stores them in the smart box fragment's
 * history list. It then posts a RefreshTask to that fragment's handler.
 */
package com.tencent.videopioneer.search;

import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.utils.FileCache;

import java.util.ArrayList;

class LoadHistoryTask implements Runnable {

    final SearchSmartBoxFragment smartBoxFragment;

    LoadHistoryTask(SearchSmartBoxFragment outer) {
        smartBoxFragment = outer;
    }

    @Override
    public void run() {
        ArrayList list = FileCache.getInstance().getSearchKeys(SearchActivity.historyKey());
        // A null read keeps whatever list was there before, but the refresh is still posted.
        if (list != null) {
            smartBoxFragment.historyList = list;
        }
        smartBoxFragment.handler.post(new RefreshTask(this));
    }
}
