package com.tencent.qqlive.mediaplayer.http;

import org.apache.http.Header;

/**
 * Hears the end of a request: its status, headers and body, or why it failed.
 */
public abstract class AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
