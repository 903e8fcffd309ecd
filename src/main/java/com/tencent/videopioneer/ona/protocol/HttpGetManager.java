/*
 * Runs GET requests on a shared pool of ten threads and routes each result back to the caller's
 * listener by request id. sendRequest builds an HttpGetTask around the client held by one
 * ApiHttpClient, records the task and its listener in a map, and submits the task. The task
 * reports to this manager, whose onFinish removes the map entry and forwards the result. Connect
 * and connectivity-change events replace the shared client, which only affects tasks created
 * afterwards.
 */
package com.tencent.videopioneer.ona.protocol;

import android.text.TextUtils;

import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.net.NetworkMonitor2.NetworkListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGetManager implements NetworkListener,IHttpGetTaskListener  {
	
	private static HttpGetManager _instance = null;

	public static synchronized HttpGetManager getInstance() {
		if(_instance == null)
			_instance = new HttpGetManager();
		return _instance;
	}
	static final int MAX_RUNNING_THREAD = 10;
	private HttpGetManager(){
		NetworkMonitor2.getInstance().register(this);
	}
	protected ExecutorService mExecutors = Executors.newFixedThreadPool(MAX_RUNNING_THREAD);
	protected ConcurrentHashMap mRequetMap = new ConcurrentHashMap();
	private ApiHttpClient mHttpClient = new ApiHttpClient();
	public class HttpGetRequest {
		public HttpGetTask mHttpGetTask;
		public IHttpGetTaskListener mListener;
	}
	
	/**
	 * Returns -1 without queuing anything when the url is empty or the listener is null; otherwise
	 * the returned id is the key later used by cancelRequest and onFinish.
	 */
	public int sendRequest(String url,IHttpGetTaskListener listener){
		int requestId = -1;
		if(TextUtils.isEmpty(url) || listener == null){
			return requestId;
		}
		requestId = ProtocolManager.createRequestId();
		HttpGetTask task = createHttpGetTask(requestId,url);
		if(task == null){
			return -1;
		}
		HttpGetRequest request = new HttpGetRequest();
		request.mHttpGetTask = task;
		request.mListener = listener;
		// The entry is stored before submission so that a task finishing quickly still finds its
		// listener.
		mRequetMap.put(requestId, request);
		mExecutors.submit(task);
		return requestId;
	}
	
	public void cancelRequest(int requestId){
		// Removing the entry before cancelling means a result that still arrives finds nothing in
		// the map and is not forwarded.
		HttpGetRequest request = (HttpGetRequest)mRequetMap.remove(requestId);
		if(request != null){
			request.mHttpGetTask.cancelTask();
		}
	}

	@Override
	public void onConnected(APN apn) {
		mHttpClient.reset();
		
	}

	private HttpGetTask createHttpGetTask(int requestId, String url) {
		HttpGetTask task = new HttpGetTask(mHttpClient.getHttpClient(),
				url, requestId);
		task.setListener(this);
		task.setHttpHeaders(new HashMap());
		return task;
	}

	@Override
	public void onDisconnected(APN apn) {
		
	}

	@Override
	public void onConnectivityChanged(APN from, APN curType) {
		mHttpClient.reset();
		
	}

	@Override
	public void onFinish(int requestId, int errorCode, byte[] result) {
		
		HttpGetRequest request = (HttpGetRequest) mRequetMap.remove(requestId);
		if(request != null){
			IHttpGetTaskListener listener = request.mListener;
			if(listener != null){
				listener.onFinish(requestId, errorCode, result);
			}
		}
		
	}
}
