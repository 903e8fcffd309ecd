package com.tencent.videopioneer.report;

import com.tencent.videopioneer.ona.logreport.MTAReport;

/**
 * Reports once how long the feed played before it was left (for the share page) or closed: the
 * time runs from the first use of the reporter until pauseReport.
 */
public class PlaybackReporter {

	private static PlaybackReporter instance;
	private long startTime = System.currentTimeMillis();

	public static synchronized PlaybackReporter getInstance() {
		if (instance == null) {
			instance = new PlaybackReporter();
		}
		return instance;
	}

	public synchronized void pauseReport() {
		if (startTime > 0) {
			MTAReport.reportUserEvent("video_pioneer_play_time", "time", String.valueOf(System.currentTimeMillis() - startTime));
			startTime = 0;
		}
	}

	public synchronized void release() {
		pauseReport();
		instance = null;
	}
}
