/*
 * Contract for a mid-roll ad object. loadAd names the break by its index along with the video,
 * definition and user, and the listener set by setVideoAdListener receives the ad's callbacks.
 * startAd, pauseAd, skipAd, closeAd and release drive the ad, and the remaining methods report or
 * change its state.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.util.List;

/**
 * The mid-roll ad played at a break time inside the video.
 */
public interface IVideoMidAdBase {

    interface VideoMidAdListener {
        /**
         * The list is raw, so listeners must cast its elements themselves.
         */
        void onReceivedAd(List videoAdList, long totalAdTime);

        void onGetAdError(int errorCode, boolean bStartPlay);

        void onPlayAdError(int errorCode, int extra);

        void onAdPrepared(long startCountDownTime, long duration);

        void onAdCountDown(long duration);

        void onAdCountDownCompletion();

        void onAdCompletion(int errorCode);

        void onClickDetail();

        void onClickSkip(int playReason, boolean bSkipDirectly, boolean isWarnerVideo);

        void onReturnClick(int position);

        void onFullScreenClick();

        void onExitFullScreenClick();

        void onWarnerTipClick();

        void onCaptureSucceed(int id, long pos, int width, int height, Bitmap bitmap, int captureType);

        void onCaptureFailed(int id, int errCode);

        void onLandingViewClosed();
    }

    /**
     * Unlike the pre-roll and post-roll loadAd, this one takes the index of the break.
     */
    void loadAd(int midIndex, TVK_PlayerVideoInfo videoInfo, String definition, TVK_UserInfo userInfo);

    void setVideoAdListener(VideoMidAdListener listener);

    void startAd();

    void closeAd();

    /**
     * Pairs with onSurfaceCreate, letting the owner tell the ad when the render surface goes away
     * and when it comes back.
     */
    void closeAdVideoBySurfaceDestroy();

    void onSurfaceCreate();

    void release();

    long getDuration();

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
     * IllegalAccessException is a checked exception, so every caller must catch or declare it.
     */
    int captureImageInTime(int width, int height) throws IllegalAccessException;

    String getRequestID();

    void skipAd();

    void pauseAd();

    boolean isFirstPlaying();

    boolean isPauseState();

    boolean isPlayState();

    boolean isReadyToStart();

    void onClickPlay();

    void onClickReturn();

    void pauseCountdown();

    void resumeCountdown();
}
