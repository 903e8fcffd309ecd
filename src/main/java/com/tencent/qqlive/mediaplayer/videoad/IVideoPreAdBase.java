/*
 * Contract for a pre-roll ad object, loaded with the video, definition and user and driven by
 * startAd, pauseAd, skipAd, closeAd and release. Its listener also carries the break-time lists
 * for the interactive and mid-roll ads, so those break times reach the owner through this
 * listener.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.util.List;

/**
 * The pre-roll ad played before the video.
 */
public interface IVideoPreAdBase {

    interface VideoPreAdListener {
        void onAdCompletion(int playDuration);

        void onAdDownloadDone();

        void onAdPrepared(long adDuration);

        void onCaptureFailed(int captureId, int errCode);

        void onCaptureSucceed(int captureId, long captureTime, int width, int height, Bitmap bitmap, int times);

        void onClickDetail();

        void onClickSkip(int playDuration, boolean isSkipDirect, boolean isWarnerVideo);

        void onContinuePrepareing();

        void onExitFullScreenClick();

        void onFullScreenClick();

        void onGetAdError(int errorCode, boolean isVip);

        /**
         * This is one of the listener methods that return a value instead of only notifying;
         * isNeedPlayAd in the pause ad listener has the same form.
         */
        boolean isNeedPlayAd();

        void onLandingViewClosed();

        void onPlayAdError(int errorCode, int playDuration);

        void onReceivedAd(long adDuration);

        /**
         * Both break-time lists are raw, so listeners must cast their elements.
         */
        void onReceivedIVBAdBreakTime(List breakTimeList);

        void onReceivedMidAdBreakTime(List breakTimeList);

        void onReturnClick(int playDuration);

        void onWarnerTipClick();
    }

    void loadAd(TVK_PlayerVideoInfo videoInfo, String definition, TVK_UserInfo userInfo);

    void setVideoAdListener(VideoPreAdListener listener);

    void startAd();

    void closeAd();

    void closeAdVideoBySurfaceDestroy();

    void onSurfaceCreate();

    void release();

    boolean isAdSelector();

    long getAdDuration();

    long getRemainTime();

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

    String getRequestID();

    void skipAd();

    void pauseAd();

    boolean isFirstPlaying();

    boolean isPauseState();

    boolean isPlayState();
}
