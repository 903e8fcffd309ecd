package com.tencent.ads.data;

import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

/**
 * The outcome of a preloaded ad request: its response, or the error it ended with.
 */
public class AdPreloadResult {
    private AdRequest adRequest;
    private AdResponse adResponse;
    private ErrorCode errorCode;

    public AdPreloadResult(AdRequest adRequest, AdResponse adResponse, ErrorCode errorCode) {
        this.adRequest = adRequest;
        this.adResponse = adResponse;
        this.errorCode = errorCode;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
