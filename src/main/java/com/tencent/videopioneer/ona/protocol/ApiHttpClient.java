package com.tencent.videopioneer.ona.protocol;

import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * apache http client的封装类
 */
public class ApiHttpClient {
	//进行net的通信的client
	private DefaultHttpClient mHttpClient;

	/**
	 * 获取httpclient客户端，如果客户端已经创建了，就返回创建好的。
	 * @return
	 */
	public synchronized DefaultHttpClient getHttpClient() {
		if (mHttpClient == null) {
			mHttpClient = HttpClientUtils.getHttpClient();
		}
		return mHttpClient;
	}
	/**
	 * 重置HTTPClient存储对象
	 */
	public synchronized void reset() {
		if (mHttpClient != null) {
			// Only the old client's idle connections are closed: a request still in flight finishes on
			// it (a shutdown would fail it); failures are ignored so the old client is still replaced.
			try {
				mHttpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
			} catch (Throwable e) {
			}
			mHttpClient = null;
		}
		// Always builds a fresh client, even when none existed before, so the next getHttpClient
		// returns it instead of creating one.
		mHttpClient = HttpClientUtils.getHttpClient();
		
	}
}
