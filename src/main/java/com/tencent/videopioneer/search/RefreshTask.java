/*
 * Runs on the smart box fragment's handler after the history has loaded, and redraws that
 * fragment.
 */
package com.tencent.videopioneer.search;

class RefreshTask implements Runnable {

    final LoadHistoryTask loader;

    RefreshTask(LoadHistoryTask outer) {
        loader = outer;
    }

    @Override
    public void run() {
        loader.smartBoxFragment.refreshView();
    }
}
