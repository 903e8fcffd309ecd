/*
 * Runs the report only while the static HomeActivity.sFirstLaunch flag is true. That run clears
 * the flag, sets the critical-path page id and sends one display event.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;

/**
 * Reports the home page display once per launch; onDestroy arms sFirstLaunch again.
 */
class HomeStatsTask implements Runnable {
    final HomeActivity activity;

    HomeStatsTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        if (HomeActivity.sFirstLaunch) {
            // The flag is cleared before reporting, so a second posted run finds false and sends
            // nothing.
            HomeActivity.sFirstLaunch = false;
            CriticalPathLog.setPageId("homePage");
            MTAReport.reportUserEvent("video_pioneer_page_display");
        }
    }
}
