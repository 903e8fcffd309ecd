package com.tencent.qqlive.mediaplayer.episode;

/**
 * Hears the answer of an episode list request.
 */
public interface EpisodeCallBack {
    void onSuccess(EpisodeInfo info);

    void onFailure(EpisodeInfo info);

    /** A cancelled request's answer is dropped. */
    default boolean isCancelled() {
        return false;
    }
}
