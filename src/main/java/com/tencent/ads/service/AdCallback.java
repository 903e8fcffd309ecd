package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

/**
 * Told how an ad load ended: with a response, or with the error that stopped it.
 */
public interface AdCallback {
    void onResponse(AdResponse response);

    void onFailed(ErrorCode errorCode);
}
