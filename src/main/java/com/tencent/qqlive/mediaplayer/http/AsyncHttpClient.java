package com.tencent.qqlive.mediaplayer.http;

import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

/**
 * Sends requests in the background; the answer goes to the handler.
 */
public class AsyncHttpClient {

    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpUtils.get(url, params, handler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpUtils.post(url, params, handler);
    }
}
