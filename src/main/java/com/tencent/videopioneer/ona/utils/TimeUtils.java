/*
 * Estimates server wall-clock time by fetching it once over HTTP and recording
 * SystemClock.elapsedRealtime at that moment. Later readings add the elapsed delta, so device
 * clock changes do not affect them. serverTime 0 means no time has been fetched yet.
 * getServerTime(callback) starts the request when nothing is cached and reports through the
 * callback. getComputedTime and getLastTimeOfMonth fall back to the device clock until a time
 * arrives.
 */
package com.tencent.videopioneer.ona.utils;

import android.os.SystemClock;

import com.tencent.videopioneer.ona.protocol.HttpGetManager;
import com.tencent.videopioneer.ona.protocol.IHttpGetTaskListener;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeUtils {

    private static final String SERVER_TIME_URL = "http://av.video.example/checktime?otype=json";
    /**
     * Set once, to the first valid response; 0 means unknown.
     */
    private static long serverTime = 0;//服务器时间
    private static long elapsedRealTime = 0;//获取服务器时间时的开机时长(毫秒)
    
    public interface ServerTimeCallback {
        public void onResult(int ret, long serverTime, boolean isLocal);
    }

    /**
     * Example: serverTime 1,000,000, elapsedRealTime 50,000, current elapsed 53,000 gives
     * 1,003,000.
     */
    private static long returnComputedTime(ServerTimeCallback callback, boolean isLocal) {
        long now = serverTime + SystemClock.elapsedRealtime() - elapsedRealTime;
        if (callback != null) {
            callback.onResult(0, now, isLocal);
        }
        return now;
    }
    
    public static long getComputedTime(){
        long now ;
        if(serverTime ==0){
            now = System.currentTimeMillis(); 
        }
        else{
            now = serverTime + SystemClock.elapsedRealtime() - elapsedRealTime;
        }
        return now;
    }
    
    /**
     * The pattern has no regex metacharacters, so replaceFirst removes the first literal
     * "QZOutputJson=" prefix.
     */
    private static String escapeQZOutputJson(String str) {
        String results = null;
        if (str != null) {
            results = str.replaceFirst("QZOutputJson=", "");
        }
        return results;
    }

    /**
     * Undecodable bytes, a missing key or malformed JSON are dropped silently, which leaves
     * serverTime at 0. "t" is in seconds and is scaled to milliseconds.
     */
    private static void parseJsonData(byte[] data) {
        final String charset = "utf-8";
		String json;
		try {
			json = new String(data, charset);
		} catch (UnsupportedEncodingException e) {
			return;
		}
		final String escapedJson = escapeQZOutputJson(json);
		try {
			JSONObject jo = new JSONObject(escapedJson);
			// 将格式转换为毫秒
			if (jo != null && serverTime == 0 && "o".equals(jo.getString("s"))) {
				serverTime = jo.getLong("t") * 1000;
				elapsedRealTime = SystemClock.elapsedRealtime();
            }
        } catch (JSONException e) {
		}
    }
    
    /**
     * Returns the cached time with isLocal true when one exists. Otherwise it sends a request and
     * returns 0, and every call made before a time arrives sends its own request.
     */
    public synchronized static long getServerTime(final ServerTimeCallback callback) {
        if (serverTime != 0) {
            return returnComputedTime(callback, true); 
        }

        HttpGetManager.getInstance().sendRequest(SERVER_TIME_URL, new IHttpGetTaskListener() {
            @Override
            public void onFinish(int requestId, int errCode, final byte[] responseData) {
                if (errCode == 0 && responseData != null) {
                	parseJsonData(responseData);
                	if (callback != null) {
                        if (serverTime != 0) {
                            returnComputedTime(callback, false);
                        } else {
                            // The response did not yield a time, so the callback gets the device
                            // clock with isLocal true.
                            callback.onResult(0, getComputedTime(), true);
                        }
                    }
                } else {
                	if (callback != null) {
                        // On a network error the callback gets the error code and time 0.
                        callback.onResult(errCode, 0, false);
                    }
                }
            }
        });

        return 0;
    }

    /**
     * 根据已获取的服务器时间计算当前时间
     * @return 0    服务器时间还未获取到
     */
    public synchronized static long getServerTime() {
        // Unlike getComputedTime, this returns 0 rather than the device clock while no time is
        // known.
        long ret = 0;
        if (serverTime != 0) {
            ret = serverTime + SystemClock.elapsedRealtime() - elapsedRealTime;
        }
        return ret;
    }
    
    public static long getLastTimeOfMonth() {
        // May start a fetch and return 0, in which case the device clock is used.
        long curTime = getServerTime(null);
        if (curTime == 0) {
            curTime = getComputedTime();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(curTime);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int lastDayOfMonth = cal.getActualMaximum(Calendar.DATE);
        // Uses the default time zone. In February of a non-leap year this gives day 28 at
        // 23:59:59. set leaves MILLISECOND unchanged, so the next line clears it.
        cal.set(year, month, lastDayOfMonth, 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

}
