package com.tencent.qqlive.mediaplayer.vodcgi;

/**
 * Hears the answer of a video info or vkey request of a play.
 */
public interface VideoInfoCallBack {
    void onSuccess(int playId, VideoInfo info);

    void onFailure(int playId, int errCode, VideoInfo info);

    boolean isCancelled();
}
