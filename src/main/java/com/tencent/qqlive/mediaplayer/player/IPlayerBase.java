/*
 * Contract for a player. A display surface and a URL are handed in, and transport calls such as
 * start, pause, seekTo and stop drive playback. The getters report position, size, buffering,
 * tracks, subtitles and error codes. PlayerState names the stages an implementation moves through.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * A player that opens a URL into a video view; it reports back through the Handler given to it
 * with the codes of MediaPlayMsg.
 */
public interface IPlayerBase {

    /**
     * The system player's listeners move PREPARING to PREPARED, and return the two seeking states
     * to STARTED or PAUSED when a seek completes. They send a state's ordinal as arg2 of error
     * messages, so reordering these constants changes the reported numbers. For example, PREPARING
     * is sent as 2.
     */
    enum PlayerState {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STARTED_SEEKING, PAUSED_SEEKING, STOPPED
    }

    void setDisplay(SurfaceHolder holder);

    void openPlayerByURL(String strUrl, String[] params, int fileType, int playType, long startPosition,
            long skipEndMsec, boolean useOldInterface);

    void updateVideoView(IVideoViewBase view);

    void pause();

    void start();

    void stop();

    void seekTo(int position, int mode);

    long getDuration();

    long getCurrentPostion();

    int getPlayedTime();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isPauseing();

    void setExtraDownloadInfo(int tokenTime, int vid, int bitrate, int playfromat, int playerBufferTime,
            int downloadBufferTime);

    int getPlayerDescriptionId();

    long getPlayerBufferLen();

    int getPlayingSliceNO();

    String getCurrentSubText();

    int getLastErrNO();

    int getFirstTryDecoderMode();

    int getLastTryDecoderMode();

    int getStrategyReturnCode();

    int getPlayerErrorCode();

    void isForcedToShutdownHardwareAcceleration(boolean bForced);

    void setExtraParameters(int key, String value);

    int getBufferPercent();

    boolean setExternalSubtitlePath(String subTitlePath, String subTitleFileName, int subTitleFileType);

    String[] getSubtitleList();

    boolean setCurrentSubtitle(int whichLang);

    String[] getAudioTrackList();

    boolean setCurrentAudioTrack(int trackIndex);

    boolean setOutputMute(boolean isMute);

    void setLoopback(boolean isLoop);

    boolean isOutputMute();
}
