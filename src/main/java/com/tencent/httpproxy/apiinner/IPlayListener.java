package com.tencent.httpproxy.apiinner;

/**
 * What a play manager tells the player of one play: its video info or the CGI error, progress,
 * clip downloads; and what it asks the player back (position, buffer, remaining ad time).
 */
public interface IPlayListener {
    void onPlayProgress(long playedTime, long totalTime);

    void onPlayInfoData(int playId, IGetvinfoResult result);

    void onPlayInfoError(int playId, int cgiErrorCode);

    void onPlayError(int errCode);

    void onCurrentPlayClipConnectSuccess(int clipNo);

    void onCurrentPlayClipConnectFailed(int clipNo);

    void onCurrentPlayClipDownLoadFinish(int clipNo, int downloadTime);

    int getCurrentPlayClipNo();

    long getCurrentPosition();

    long getPlayerBufferLength();

    long getAdvRemainTime();
}
