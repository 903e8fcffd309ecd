/*
 * Estimates server time by fetching a server timestamp once and then adding the elapsed monotonic
 * time. When a base exists, getServerTime returns the estimate and calls back at once. Otherwise
 * it sends an HTTP request whose TimeSyncListener parses the reply into serverTimeBase and
 * localElapsedBase and then reports the time.
 */
package com.tencent.videopioneer.ona.utils;

import android.os.SystemClock;

import com.tencent.videopioneer.ona.protocol.HttpGetManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器时间同步类
 *
 */
public class ServerTimeSync {
	
	/**
	 * Zero means not synced yet; it is set at most once and never reset here.
	 */
	private static long serverTimeBase = 0;
	private static long localElapsedBase;
	
   public interface TimeCallback {
		/**
		 * 
		 * @param retCode 0表示成功
		 */
	    public void onTimeResult(int retCode, long serverTime, boolean sync);
	}
	
	/**
	 * 通知回调
	 */
	static long notifyTime(TimeCallback callback, boolean sync) {
		// Uses elapsedRealtime, which changes in the device clock do not affect. With a base of
		// 1,000,000 ms stored at elapsed 5,000 and elapsed now 8,000, the result is 1,003,000.
		// Without a base it falls back to the device clock.
		long now = serverTimeBase == 0 ? System.currentTimeMillis() : serverTimeBase + SystemClock.elapsedRealtime() - localElapsedBase;
		if (callback != null) {
			callback.onTimeResult(0, now, sync);
		}
		return now;
	}

	private static String stripCallbackPrefix(String response) {
		if (response == null)
			return null;
		return response.replaceFirst("QZOutputJson=", "");
	}

	/**
	 * Sets the base only when none is stored yet and "s" equals "o". "t" is in seconds, so t 1000
	 * becomes 1,000,000 ms. Bad encoding or bad JSON, including a missing field, leaves the base
	 * unchanged without any error.
	 */
	static void parseTimeResponse(byte[] response) {
		String responseDecoded;
		try {
			responseDecoded = new String(response, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			return;
		}
		if (responseDecoded != null)
			responseDecoded = stripCallbackPrefix(responseDecoded);
		try {
			JSONObject json = new JSONObject(responseDecoded);
			if (json == null) 
				return;
					
			if (serverTimeBase == 0 && "o".equals(json.getString("s"))) {
				serverTimeBase = json.getLong("t") * 1000;
				localElapsedBase = SystemClock.elapsedRealtime();
			}
		} catch (JSONException e) {
		}
		return;
	}

	/**
	 * 获取服务器的实时时间。
	 * @param callback, 为空表示如果没有同步时间，则异步去同步
	 */
	synchronized public static long getServerTime(TimeCallback callback) {
		// Returns 0 while unsynced, and the time then arrives later through the callback, which
		// may be null. Each call made while unsynced sends a new request.
		long now = 0;
		if (serverTimeBase != 0){
			now = notifyTime(callback, true);
		}
		else {
			HttpGetManager.getInstance().sendRequest("http://timesync.example/checktime?otype=json", new TimeSyncListener(callback));
		}
		return now;
	}
}
