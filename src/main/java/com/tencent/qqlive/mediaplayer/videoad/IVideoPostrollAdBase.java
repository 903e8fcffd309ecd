/*
 * Contract for a post-roll ad object. loadAd takes the video, definition and user, and the
 * listener from setVideoAdListener receives the ad's callbacks. informVideoFinish and
 * havePostrollAd tie the ad to the end of the main video, and the other methods start, pause,
 * skip, cancel or close it and report its state.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * The post-roll ad played after the video.
 */
public interface IVideoPostrollAdBase {

    interface VideoPostrollAdListener {
        void onReturnClick(int curPosition);

        /**
         * Receives the ad's time as an int, whereas the pre-roll onReceivedAd receives a long.
         */
        void onReceivedAd(int videoTime);

        void onPlayAdError(int error, int curTime);

        void onGetAdError(int error);

        void onFullScreenClick();

        void onExitFullScreenClick();

        void onClickSkip(int curPos, boolean isSkipAd, boolean isWarnerVideo);

        void onClickDetail();

        void onAdPrepared(long duration);

        void onAdCompletion(int curPosition);

        void onCaptureSucceed(int pos, long posTimes, int width, int height, Bitmap bitmap, int times);

        void onCaptureFailed(int pos, int error);

        void onWarnerTipClick();

        void onContinuePrepareing();

        void onLandingViewClosed();
    }

    void loadAd(TVK_PlayerVideoInfo videoInfo, String definition, TVK_UserInfo userInfo);

    void setVideoAdListener(VideoPostrollAdListener listener);

    void informVideoFinish();

    boolean havePostrollAd();

    void startAd();

    void closeAd();

    void closeAdVideoBySurfaceDestroy();

    void onSurfaceCreate();

    void release();

    boolean isContinuePlaying();

    boolean isAdMidPagePresent();

    void updateUserInfo(TVK_UserInfo userInfo);

    long getAdCurrentPosition();

    boolean isCopyRightForWarner();

    void setAdUiMin(boolean isMini);

    void removeAdMidPage();

    boolean setOutputMute(boolean isMute);

    boolean getOutputMute();

    /**
     * IllegalAccessException is checked, so callers must catch or declare it.
     */
    int captureImageInTime(int width, int height) throws IllegalAccessException;

    long getAdDuration();

    void cancelAd();

    void preparedAd();

    void skipAd();

    void pauseAd();

    boolean isFirstPlaying();

    boolean isPauseState();

    boolean isPlayState();

    void onClickReturn();
}
