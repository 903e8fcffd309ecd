package com.tencent.qqlive.mediaplayer.recommend;

/**
 * Hears the answer of a recommendation request.
 */
public interface RecommendCallBack {
    void onSuccess(RecommendInfo info);

    void onFailure(RecommendInfo info);

    /** A cancelled request's answer is dropped. */
    default boolean isCancelled() {
        return false;
    }
}
