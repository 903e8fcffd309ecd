/*
 * Performs one HTTP GET on a caller-supplied client and reports the outcome to a listener as a
 * code plus body bytes. A status of 200 gives 0 with the body, any other status gives the status
 * itself, and local failures such as no network, a rejected URL or an I/O exception give negative
 * codes. cancelTask, called from another thread, sets a flag, drops the listener and aborts the
 * request once it exists, so later results find no listener.
 */
package com.tencent.videopioneer.ona.protocol;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

public class HttpGetTask implements Runnable {
	private HttpClient mHttpClient;
	private HttpGet mHttpGet;
	private String mGetUrl;
	private HashMap mHttpHeaders;
	private volatile IHttpGetTaskListener mListener;
	private volatile boolean mIsCanceled;
	private int mTaskId;

	public HttpGetTask(HttpClient client,String url,int taskId) {
		mTaskId = taskId;
		mHttpClient = client;
		mGetUrl = url;
		mIsCanceled = false;
	}

	@Override
	public void run() {

		// Missing inputs give -802, an earlier cancel -801 and no network -800, each before any
		// request object or connection is made.
		if (mHttpClient == null || TextUtils.isEmpty(mGetUrl))
		{
			onFinish(-802, null, null);
			return;
		}

		if (mIsCanceled) {
			onFinish(-801, null, null);
			return;
		}
		if (!NetworkUtil.isNetworkAvailable()) {
			onFinish(-800, null, null);
			return;
		}

		final HttpGet httpGet;
		// HttpGet rejects a URL it cannot parse with IllegalArgumentException, reported as -827.
		try {
			httpGet = new HttpGet(mGetUrl);
		} catch (IllegalArgumentException e) {
			onFinish(-827, e, null);
			return;
		}
		synchronized (this) {
			mHttpGet = httpGet;
		}
		// A cancel from here on aborts httpGet; one that came before is seen here.
		if (mIsCanceled) {
			onFinish(-801, null, null);
			return;
		}
		addHttpHeader(httpGet, mHttpHeaders);

		HttpEntity entity = null;
		PowerManager.WakeLock       mWakeLock = null;
		try {
			// 请求期间保持CPU唤醒
			PowerManager pm = (PowerManager)QQLiveApplication.getAppContext().getSystemService(
                    Context.POWER_SERVICE);
			mWakeLock = pm
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
							getClass().getSimpleName());

			// Not reference counted, so the single release in finally frees the lock.
			mWakeLock.setReferenceCounted(false);
			mWakeLock.acquire();
		
			HttpResponse response = mHttpClient.execute(httpGet);

			if (response != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					entity = response.getEntity();

					if (entity != null) {
						// The whole body is read into memory before the listener is called.
						byte[] result = EntityUtils.toByteArray(entity);
						onFinish(0, null, result);
					} else {
						onFinish(-840, null, null);
					}
				} else {
					entity = response.getEntity();
					int errorCode=response.getStatusLine().getStatusCode();
					onFinish(errorCode, null, null);
				}
			} else {
				onFinish(-841, null, null);
			}

		} catch (MalformedURLException e) {
			onFinish(-820, e, null);
		} catch (ClientProtocolException e) {
			onFinish(-821, e, null);
		} catch (ConnectTimeoutException e) {
			// ConnectException is a SocketException and the timeout types are IOExceptions, so
			// each specific catch precedes its parent to get its own code.
			onFinish(-822, e, null);
		} catch (ConnectException e) {
			onFinish(-824, e, null);
		} catch (SocketTimeoutException e) {
			onFinish(-823, e, null);
		} catch (SocketException e) {
			onFinish(-825, e, null);
		} catch (IOException e) {
			onFinish(-826, e, null);
		} catch (Exception e) {
			onFinish(-827, e, null);
		} catch (Throwable e) {
			e.printStackTrace();
			onFinish(-827, new RuntimeException(e), null);
		} finally {
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
                
            }
			// The entity is set for any status, and consuming it lets the connection be reused.
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}

	}

	/**
	 * Shares the lock used when run publishes mHttpGet, so a cancel either aborts the live request
	 * or sets the flag before run's second check; clearing the field means a repeated cancel
	 * aborts nothing.
	 */
	public synchronized void cancelTask() {
		mIsCanceled = true;
		mListener = null;

		if (mHttpGet != null) {
			mHttpGet.abort();
			mHttpGet = null;
		}
	}

	@SuppressWarnings("unchecked")
	private void addHttpHeader(HttpGet request, HashMap httpHeaders) {
		// A map left null because setHttpHeaders was never called adds no headers.
		if (request == null || httpHeaders == null) {
			return;
		}

		Set entrieSet = httpHeaders.entrySet();
		Iterator it = entrieSet.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();
			request.addHeader(key, value);
		}
	}

	/**
	 * Only the task id, code and body reach the listener.
	 */
	protected void onFinish(int errorCode, Exception e, byte[] result) {
		if (mListener != null) {
			mListener.onFinish(mTaskId, errorCode, result);
		}
	}

	public void setHttpHeaders(HashMap httpHeaders) {
		mHttpHeaders = httpHeaders;
	}

	public void setListener(IHttpGetTaskListener listener) {
		mListener = listener;
	}
}
