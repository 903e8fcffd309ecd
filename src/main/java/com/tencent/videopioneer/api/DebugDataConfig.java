/*
 * Static helpers that return a debug-only value when QQLiveLog.isDebug() is true and pass the
 * caller's production value through otherwise. Push host and port, alarm time and timeline CGI
 * URLs are switched this way.
 */
package com.tencent.videopioneer.api;

import com.tencent.videopioneer.ona.utils.QQLiveLog;

/**
 * 调试数据配置
 */
public class DebugDataConfig {

	private static final boolean IS_DEVELOPING_STATUS = false;

	/**
	 * 判断是否是开发阶段
	 */
	public static boolean isDevelopingStatus() {

		if (QQLiveLog.isDebug()) {
			// IS_DEVELOPING_STATUS is false, so this method returns false on both branches.
			return IS_DEVELOPING_STATUS;
		} else {
			return false;
		}
	}

	/**
	 * 获取推送域名
	 * 
	 * @param realHost
	 *            正式域名
	 */
	public static String getPushHost(String realHost) {
		return QQLiveLog.isDebug() ? "push-test.example" : realHost;
	}

	/**
	 * 推送端口
	 */
	public static int getPushPort(int realPort) {
		return QQLiveLog.isDebug() ? 9977 : realPort;
	}

	/**
	 * Alarm time
	 */
	public static long getAlarmTime(long realTime) {
		// In debug the alarm time becomes 10 whatever realTime is, in the caller's unit.
		return QQLiveLog.isDebug() ? (10) : realTime;
	}

	/**
	 * 调试的关注收听列表的地址
	 * 
	 * @param realCGIUrl
	 *            正式地址
	 */
	public static String getReceiveTimeLineCGIUrl(String realCGIUrl) {
		// Each debug URL ends with "?" so the caller can append query parameters directly.
		return QQLiveLog.isDebug() ? "http://203.0.113.10/domain/timeline/receive_timeline?" : realCGIUrl;

	}

	/**
	 * 调试的发表时间线地址
	 * 
	 * @param realCGIUrl
	 *            正式地址
	 */
	public static String getHomeTimeLineCGIUrl(String realCGIUrl) {
		return QQLiveLog.isDebug() ? "http://203.0.113.10/domain/timeline/home_timeline?" : realCGIUrl;
	}

	/**
	 * 调试的未读消息条数地址
	 * 
	 * @param realCGIUrl
	 *            正式地址
	 */
	public static String getReceiveCountCGIUrl(String realCGIUrl) {
		return QQLiveLog.isDebug() ? "http://203.0.113.10/getreceivecount?" : realCGIUrl;
	}

}
