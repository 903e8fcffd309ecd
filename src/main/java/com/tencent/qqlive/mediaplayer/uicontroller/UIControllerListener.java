package com.tencent.qqlive.mediaplayer.uicontroller;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.RecommadInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig.RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;

/**
 * What the player's controls ask of the controller that owns the player: play, pause, seek, cast,
 * the video's state. The controls' "prepared..." requests are the same actions under the names
 * the controls use.
 */
public interface UIControllerListener {

    /** Where the recommendation shown at the end of a video stands. */
    enum RECOMMANDSTATE {
        NO_REQUEST, NEED_REQUEST, REQUESTING, REQUEST_END, JUST_NEED_SHOW
    }

    void startPlayOnClick(boolean isPlay);

    void prepareDlnaOnClick();

    void changeDlnaDeviceOnClick();

    void stopDlnaByCancel();

    int getDlnaVolume();

    void setDlnaVolume(int volume);

    boolean isHaveDlnaDecive();

    String getDlnaDeviceName();

    void startDanmuOnClick(boolean isStart);

    void seekPlayOnClick(int time);

    long getPlayPostion();

    void fullScreenOnClick();

    long getTotlePlayTime();

    VideoInfoUI getVideoInfoUI();

    int getTryTime();

    void reOpen(int time, String vid, String defn, RecommadInfo recommadInfo);

    void preLoading();

    RecommendInfo getRecommendInfo();

    EpisodeInfo getEpisodeInfo();

    void setNeedShow(RECOMMANDSTATE state);

    RECOMMANDSTATE getRecommandState();

    void UIClickResponse(RESPANSESTATE state);

    void exitFullScreen();

    boolean onTouch(MotionEvent event);

    default void onCaptureImageSucceed(TVK_IMediaPlayer mp, int id, int width, int height, Bitmap bitmap) {
    }

    default void onCaptureImageFailed(TVK_IMediaPlayer mp, int id, int errCode) {
    }

    default void setVideoScaleParam(int modeType, int width, float ratio) {
    }

    default void setXYaxis(int xyaxisType) {
    }

    default void CaptureImage(String savePath, String fileName) {
    }

    default void startDanmu() {
        startDanmuOnClick(true);
    }

    default void stopDanmu() {
        startDanmuOnClick(false);
    }

    default void preparedStartOnClick() {
        startPlayOnClick(true);
    }

    default void preparedPauseOnClick() {
        startPlayOnClick(false);
    }

    /** Plays the video again from its start, in its definition. */
    default void preparedPlayReplay() {
        VideoInfoUI info = getVideoInfoUI();
        if (info != null) {
            reOpen(0, info.getmVid(), info.getmCurDefn() != null ? info.getmCurDefn().getmDefn() : null, null);
        }
    }

    /** Plays an episode of the video's episode list. */
    default void preparedPlayOnClick(int index) {
        EpisodeInfo episodes = getEpisodeInfo();
        VideoInfoUI info = getVideoInfoUI();
        if (episodes != null && info != null && index >= 0 && index < episodes.getVideoDataItemList().size()) {
            info.setNowEspi(index);
            reOpen(0, ((EpisodeInfo.VideoDataItem) episodes.getVideoDataItemList().get(index)).getVid(),
                    info.getmCurDefn() != null ? info.getmCurDefn().getmDefn() : null, null);
        }
    }

    default void preparedStopTimer() {
    }

    default void preparedShowDlna() {
        prepareDlnaOnClick();
    }

    default void preparedScreenShot() {
        CaptureImage(null, null);
    }

    default void backOnClick() {
        UIClickResponse(RESPANSESTATE.BACK_CLICK);
    }

    default void pagerOnClick() {
    }

    /** How much of the video is downloaded, in percent. */
    default long getDownloadPercent() {
        return 100;
    }
}
