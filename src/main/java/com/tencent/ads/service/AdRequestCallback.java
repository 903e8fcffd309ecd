package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

/**
 * A callback that only needs to know that a request is done; it then reads the result from the
 * request itself.
 */
public abstract class AdRequestCallback implements AdCallback {

    public abstract void onFinish();

    @Override
    public void onResponse(AdResponse response) {
        onFinish();
    }

    @Override
    public void onFailed(ErrorCode errorCode) {
        onFinish();
    }
}
