/*
 * Lazily created singleton that counts continual small-window plays and times playback in seconds,
 * reporting each figure through ReportUtils before resetting it.
 */
package com.tencent.videopioneer.views.player;

import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;

public class FloatVideoMtaReportManager {
	
	private static volatile FloatVideoMtaReportManager instance;
	
	public static FloatVideoMtaReportManager getInstance() {
		// Double-checked locking on a volatile field creates the instance at most once across
		// threads.
		if (instance == null) {
			synchronized (FloatVideoMtaReportManager.class) {
				if (instance == null) {
					instance = new FloatVideoMtaReportManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 连续播放次数,每次收集小浮窗连续播放信息时重置连播次数
	 */
	private long continualPlayCount = 0;
	
	/**
	 *  每播放一个下一个视频在统计器中加1
	 */
	public void IncrementContinuPlayCount() {
		++continualPlayCount;
		ReportUtils.reportClick("videoSmallWindow", "smallWindowContinuePlay");
	}
	
	private long startPlayTime = 0;
	
	/**
	 * 开始记录时间
	 */
	public void startRecordPlayTime(){
		// Restarting while a timer runs reports the pending duration first, so it is not lost.
		if (startPlayTime > 0) {
			reportPlayTime();
		}
		startPlayTime = System.currentTimeMillis()/1000;
	}
	
	/**
	 * 连续播放完成的次数上报和重置
	 * @param traceInfo
	 */
	public void reportPlayCount(TraceInfo traceInfo){
		// A zero count sends nothing.
		if (continualPlayCount > 0) {
			ReportUtils.reportEmptyStat(String.valueOf(continualPlayCount), traceInfo);
			continualPlayCount = 0;
		}
	}

	/**
	 * 播放时间上报和重置
	 */
	public void reportPlayTime(){
		if (startPlayTime > 0) {
			long time = System.currentTimeMillis()/1000;
			// Durations of one second or less are dropped but still reset. For example, a start of
			// 100 and a now of 101 gives 1, so nothing is sent.
			if (time - startPlayTime > 1)
				ReportUtils.reportSmallWindowPlayTime(String.valueOf(time - startPlayTime));
			startPlayTime = 0;
		}
	}
	
}
