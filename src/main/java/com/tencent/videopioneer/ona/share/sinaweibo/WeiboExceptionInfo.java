/*
 * Converts a WeiboException into a holder of error code, request and message, reading them from
 * the exception message when it parses as a JSON object with an "error" field.
 */
package com.tencent.videopioneer.ona.share.sinaweibo;

import android.util.Log;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

public class WeiboExceptionInfo {

	public int error_code = -1;
	public String request;
	public String error;

	public boolean needReAuth() {
		// Only these four codes ask for a new authorization; the default -1 never does.
		return error_code == 21332 || error_code == 21315 || error_code == 21319 || error_code == 21327;
	}

	public static WeiboExceptionInfo getError(WeiboException e) {
		Log.d("WeiboExceptionInfo", "getError:" + e);
		if (e == null) {
			return null;
		} else {
			WeiboExceptionInfo error = new WeiboExceptionInfo();
			error.error = e.getMessage();
			try {
				JSONObject result = new JSONObject(error.error);
				if (result.has("error")) {
					error.error = result.optString("error");
					error.request = result.optString("request");
					error.error_code = result.optInt("error_code", -1);
				}
			} catch (Exception je) {
				Log.d("WeiboExceptionInfo", "getError:" + je);
			}
			return error;
		}
	}
}
