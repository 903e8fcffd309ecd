/*
 * Runs one HTTP GET on a worker thread and reports a result code to its listener. The code is 0
 * with the body on HTTP 200, the HTTP status for any other response, or a negative code for bad
 * input, cancellation, no network or an exception. cancelTask may run on another thread: it sets a
 * flag that run checks before starting and again under the same lock when it stores the request,
 * aborts a request already stored, and clears the listener so nothing more is reported. A partial
 * wake lock keeps the CPU running during the request; the finally block releases it and consumes
 * any response entity.
 */
package com.tencent.qqlive.ona.protocol;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

public class HttpGetTask implements Runnable{
    /**
     * volatile because cancelTask clears it from another thread while run may be reading it.
     */
    private volatile IHttpGetTaskListener mListener;
    private HttpGet mHttpGet;
    private int mTaskId;
    private volatile boolean mIsCanceled;
    private String mGetUrl;
    private HttpClient mHttpClient;
    private HashMap<String, String> mHttpHeaders;

    public HttpGetTask(HttpClient httpClient, String getUrl, int taskId){
        mTaskId = taskId;
        mHttpClient = httpClient;
        mGetUrl = getUrl;
        mIsCanceled = false;
    }

    @Override
    public void run() {
        // -802: no client or no URL to request.
        if(mHttpClient == null || TextUtils.isEmpty(mGetUrl)){
            onFinish(-802, null, null);
            return;
        }
        
        // -801: cancelled before the request was built.
        if(mIsCanceled){
            onFinish(-801, null, null);
            return;
        }
        
        boolean isActive = NetworkUtil.isNetworkActive();

        if(!isActive){
            // -800: no active network, so no connection is attempted.
            onFinish(-800, null, null);
            return;
        }
        
        final HttpGet httpGet;
        // The HttpGet constructor throws IllegalArgumentException for a URL it cannot parse; this
        // is reported as -827.
        try {
            httpGet = new HttpGet(mGetUrl);
        } catch (IllegalArgumentException e) {
            onFinish(-827, e, null);
            return;
        }
        // The check and the store share the lock with cancelTask, so a cancel is either seen here
        // or finds mHttpGet already set and aborts it.
        synchronized (this) {
            if(mIsCanceled){
                onFinish(-801, null, null);
                return;
            }
            mHttpGet = httpGet;
        }

        addHttpHeader(httpGet, mHttpHeaders);
        
        PowerManager.WakeLock wakeLock = null;
        HttpEntity entity = null;

        try{
            final PowerManager pm = (PowerManager)QQLiveApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
            // Not reference counted, so the single release in finally frees it.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();

            HttpResponse response = mHttpClient.execute(httpGet);
            if (response != null) {
                //connection is successful
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    entity = response.getEntity();
                    if(entity != null){
                        // The whole body is read into memory before the listener is called.
                        onFinish(0, null, EntityUtils.toByteArray(entity));
                    }else{
                        onFinish(-840, null , null);
                    }
                }else{
                    // The entity of a non-200 response is kept so that finally consumes it.
                    entity = response.getEntity();
                    onFinish(response.getStatusLine().getStatusCode(), null, null);
                }
            } else {
                //connection failed
                onFinish(-841, null, null);
            }
        }catch(MalformedURLException e){
            onFinish(-820, e, null);
        }catch (ClientProtocolException e){
            onFinish(-821, e, null);
        }catch (ConnectTimeoutException e){
            onFinish(-822, e, null);
        }catch (ConnectException e) {
            onFinish(-824, e, null);
        }catch (SocketTimeoutException e){
            onFinish(-823, e, null);
        }catch (SocketException e){
            onFinish(-825, e, null);
        }catch (IOException e) {
            onFinish(-826, e, null);
        }catch (Exception e){
            onFinish(-827, e, null);
        } catch (Throwable t) {
            t.printStackTrace();
            // Wrapped because onFinish takes an Exception; the listener still receives only the
            // code.
            onFinish(-827, new RuntimeException(t), null);
        } finally {
            // Released on every path, including failures.
            if(wakeLock != null && wakeLock.isHeld()){
            	wakeLock.release();
            }
            if (entity != null) {
                try {
                    // Consuming the content lets the client reuse the underlying connection.
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After abort, the running execute call fails, but the listener has been cleared, so that
     * failure reaches no one.
     */
    public synchronized void cancelTask(){
        mIsCanceled = true;
        mListener = null;
        if(mHttpGet != null){
            mHttpGet.abort();
            mHttpGet = null;
        }
    }

    private void addHttpHeader(HttpGet httpGet, HashMap<String, String> httpHeaders){
        /* check parameters*/
        if (httpGet == null || httpHeaders == null){
            return;
        }

        final Iterator<Map.Entry<String,String> > iter = httpHeaders.entrySet().iterator();
        while( iter.hasNext() ){
            final Map.Entry<String,String> entry = iter.next();
            final String httpHaaderKey = entry.getKey().toString();
            final String httpHaaderValue = entry.getValue().toString();

            httpGet.addHeader(httpHaaderKey, httpHaaderValue);
        }
    }

    /**
     * The exception argument is not forwarded; listeners see only the task id, the code and the
     * data.
     */
    protected void onFinish(int errCode, Exception exception, byte[] responseData) {
        if (mListener != null) {
            mListener.onFinish(mTaskId, errCode, responseData);
        }
    }
    
    public void setHttpHeaders(HashMap<String, String> httpHeaders) {
        mHttpHeaders = httpHeaders;
    }

    public void setListener(IHttpGetTaskListener mListener) {
        this.mListener = mListener;
    }
}
