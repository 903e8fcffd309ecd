/*
 * Contract for online or offline playback sessions. Most methods take an int playId that selects
 * one session, covering URL building, offsets, error codes, video info, reports and stopping.
 * FactoryManager returns either PlayManager or DownloadFacadeOnlyGetUrl under this type.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;

import java.util.Map;

public interface IPlayManager {
    /**
     * Values for the dwType parameter taken by getDlnaUrl and startOnlineOrOfflinePlay.
     */
    public static final int TYPE_AUTO = 0;
    public static final int TYPE_HLS = 3;
    public static final int TYPE_HTTP = 1;

    String buildCaptureImageURLMP4(int playId, boolean flag);

    String buildPlayURLMP4(int playId, boolean flag);

    String[] buildPlayURLMP4Back(int playId);

    long getCurrentOffset(int playId);

    int getDWType();

    int getDlnaUrl(int dwType, String vid, String format, String userId, boolean isCharge, boolean isOffline, String cookie, Map extraParams);

    int getErrorCode(int playId);

    ITimecostReport getTimecostReport(int playId);

    long getTotalOffset(int playId);

    IGetvinfoResult getVideoInfo(int playId);

    boolean isLocalVideo(int playId);

    void prepareMP4(int playId);

    void setAdvDownloadListener(IAdvDownloadListener listener);

    void setCookie(String cookie);

    int setErrorCode(int playId, int errorCode);

    int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isOffline);

    void setOpenApi(String openId, String accessToken, String consumerKey, String platform);

    void setPlayCapacity(int level);

    void setPlayListener(IPlayListener listener);

    void setPrepareListener(IPrepareListener listener);

    String startAdvPlay(String url);

    /**
     * Returns an int and takes a start position and extra parameters in addition to those of
     * getDlnaUrl.
     */
    int startOnlineOrOfflinePlay(int dwType, String vid, String format, String userId, boolean isCharge, boolean isOffline, String cookie, int startPosition, Map extraParams);

    void stopPlay(int playId);
}
