/*
 * Declares the DLNA casting contract. Discovery is search, getAvaiableDevice and isHasDevice, and
 * casting takes the same user, video info and definition a local player takes. Once cast, the
 * remote player is controlled with pause, start, seekTo and volume calls, and status is read back.
 * Listeners added with register get state, device-list and net-video-info events until unRegister.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.List;

/**
 * Casting to a DLNA renderer on the local network: find devices, cast a video to one, control it.
 */
public interface TVK_IDlnaMgr {

    interface DlnaListener {
        void onStateChanged(int state);

        void onDlnaDeviceChange();

        void OnNetVideoInfo(TVK_NetVideoInfo netVideoInfo);
    }

    List<TVK_DlnaDevice> getAvaiableDevice();

    void search(boolean flush);

    void switchCastDevice(TVK_DlnaDevice device);

    void switchDefinition(String definition);

    void cast(TVK_DlnaDevice dlnaDevice, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
            long basePosition, long skipEndPosition);

    void castDefaultDevice(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
            long basePosition, long skipEndPosition);

    void pause();

    void start();

    void stop();

    void seekTo(long position);

    long getDuration();

    long getCurrentPostion();

    int getVolume();

    void setVolume(int volume);

    int getStatusError();

    int getCurrentStatus();

    boolean isHasDevice();

    TVK_DlnaDevice geCurrentCastDevice();

    void register(DlnaListener dlnaListener);

    void unRegister(DlnaListener dlnaListener);
}
