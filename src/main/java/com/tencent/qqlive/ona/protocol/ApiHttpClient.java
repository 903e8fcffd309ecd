/*
 * Lazily creates one DefaultHttpClient through HttpClientUtils and caches it. reset drops the
 * cached client so the next getHttpClient call builds a new one. Both methods lock on the
 * instance.
 */
package com.tencent.qqlive.ona.protocol;

import org.apache.http.impl.client.DefaultHttpClient;

public class ApiHttpClient {
    
    private DefaultHttpClient  mHttpClient;
    
    
    public synchronized DefaultHttpClient getHttpClient() {
        if(mHttpClient == null){
            mHttpClient = HttpClientUtils.getHttpClient();
        }
        return mHttpClient;
    }
    
    public synchronized void reset(){
        
        mHttpClient = null;
    }
}
