/*
 * Requests a push report with true as the argument, and initSdk runs it on TempThreadManager.
 */
package com.tencent.videopioneer.ona.base;

import com.tencent.videopioneer.ona.model.PushReportModel;

final class LaunchRefreshTask implements Runnable {
    @Override
    public void run() {
        PushReportModel.getInstance().requestReport(true);
    }
}
