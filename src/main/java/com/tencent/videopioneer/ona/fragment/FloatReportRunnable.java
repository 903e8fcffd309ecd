/*
 * When run, asks the shared FloatVideoMtaReportManager instance to report play time for the float
 * video.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.views.player.FloatVideoMtaReportManager;

class FloatReportRunnable implements Runnable {
    FloatReportRunnable(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void run() {
        FloatVideoMtaReportManager.getInstance().reportPlayTime();
    }
}
