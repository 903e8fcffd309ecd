/*
 * Holds a TraceInfo parsed by the PLAY event handler and is posted to the main thread; when run,
 * it sends the small-window report for the singleton's current item and autoPlay flag, then sets
 * reportSent so later PLAY events and sendReport skip it.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.videopioneer.ona.utils.TraceInfo;

class ReportRunnable implements Runnable {
    final SimplePlayer.PlayerEventHandler eventHandler;
    final TraceInfo report;

    ReportRunnable(SimplePlayer.PlayerEventHandler playerEventHandler, TraceInfo traceInfo) {
        eventHandler = playerEventHandler;
        report = traceInfo;
    }

    @Override
    public void run() {
        SimplePlayer playerRef = SimplePlayer.getInstance();
        playerRef.reportSmallWindow(report, playerRef.currentItem, playerRef.autoPlay);
        playerRef.reportSent = true;
    }
}
