/*
 * A plain holder for one HTTP call that the ad classes fill and hand to HttpClient2, which reads
 * the url, params, method, timeout and request id from it to build and send the call. Only the url
 * is fixed at construction, and the rest is set before the call.
 */
package com.tencent.ads.data;

import java.util.Map;

/**
 * One request to an ad server: url, form parameters, method, timeout and the ad request id that
 * goes with it.
 */
public class AdHttpRequest {
    private String url;
    private Map params;
    private boolean usePost;
    private boolean parseXml;
    /**
     * Milliseconds. HttpClient2 applies it to both the connect timeout and the read timeout.
     */
    private int timeout = 5000;
    private String requestId;

    public AdHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public boolean isUsePost() {
        return usePost;
    }

    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    public void setParseXml(boolean parseXml) {
        this.parseXml = parseXml;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
