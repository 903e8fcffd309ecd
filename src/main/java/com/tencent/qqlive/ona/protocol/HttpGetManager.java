/*
 * Singleton that runs HTTP GET requests on a fixed pool of ten threads and routes each result back
 * to its caller by task id. sendRequest assigns an increasing id, stores the task and listener in
 * a concurrent map and submits the task. The manager is the listener of every task it creates. Its
 * onFinish removes the map entry before forwarding, so a caller is notified once at most, and a
 * cancelled request is not notified. Connect and connectivity-change events reset the shared
 * client, so later tasks get a new client while tasks already created keep the one they were
 * given.
 */
package com.tencent.qqlive.ona.protocol;

import android.text.TextUtils;

import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpGetManager implements NetworkMonitor.ConnectivityChangeListener , IHttpGetTaskListener {

    static final int MAX_RUNNING_THREAD = 10;
    private static HttpGetManager _instance = null;

    private ApiHttpClient mHttpClient = new ApiHttpClient();
    /**
     * Tasks beyond ten running at once wait in the pool's queue.
     */
    protected ExecutorService  mExecutors = Executors.newFixedThreadPool(MAX_RUNNING_THREAD);

    public static synchronized HttpGetManager getInstance(){
        if(_instance == null){
            _instance = new HttpGetManager();
        }

        return _instance;
    }

    protected ConcurrentHashMap<Integer, HttpGetRequest> mRequetMap = new ConcurrentHashMap<Integer, HttpGetRequest>();
    private final AtomicInteger mTaskIdGenerator = new AtomicInteger(0);

    private HttpGetManager() {

        NetworkMonitor.getInstance().register(this);
    }
    

    /**
     * Returns -1 for an empty URL or null listener; otherwise returns the new task id, which
     * starts at 1 and increases with each request.
     */
    public int sendRequest(String getUrl, IHttpGetTaskListener listener) {

        if (TextUtils.isEmpty(getUrl) || listener == null){
            return -1;
        }

        final int taskId = mTaskIdGenerator.incrementAndGet();
        final HttpGetTask netWorkTask = createHttpGetTask(taskId, getUrl);
        if (netWorkTask == null){
            return -1;
        }

        HttpGetRequest request = new HttpGetRequest();
        request.mHttpGetTask = netWorkTask;
        request.mListener = listener;

        // The entry is stored before submission, so a task that finishes quickly still finds its
        // listener in the map.
        mRequetMap.put(taskId, request);
        mExecutors.submit(netWorkTask);
        return taskId;
    }

    public void cancelRequest(int nTaskId){
        // Removing first means a late result from the cancelled task finds no entry; unknown or
        // already finished ids are ignored.
        HttpGetRequest request = mRequetMap.remove(nTaskId);
        if (request != null){
            request.mHttpGetTask.cancelTask();
        }
    }
    
    

    @Override
    public void onConnected(APN apn) {
        mHttpClient.reset();
    }
    
    
    private HttpGetTask createHttpGetTask(int mTaskId , String url) {

        // The shared client is taken when the task is created, not when it runs.
        HttpGetTask netWorkTask = new HttpGetTask((mHttpClient.getHttpClient()), url, mTaskId);
        netWorkTask.setListener(this);
        HashMap<String, String> httpHeaders = new HashMap<String, String>();
        // The header map is empty, so the task adds no extra headers.
        netWorkTask.setHttpHeaders(httpHeaders);
        return netWorkTask;
    }


    @Override
    public void onDisconnected(APN apn) {
    }


    @Override
    public void onConnectivityChanged(APN lastAPN, APN newAPN) {
        mHttpClient.reset();
    }

    @Override
    public void onFinish(int requestId, int errCode, byte[] responseData) {

        // remove makes the lookup and the deletion one step, so the listener is called at most
        // once per id.
        HttpGetRequest request = mRequetMap.remove(requestId);
        if (request != null && request.mListener != null){
            request.mListener.onFinish(requestId, errCode, responseData);
        }
    }

    public class HttpGetRequest{
        public HttpGetTask mHttpGetTask;
        public IHttpGetTaskListener mListener;
    }

}
