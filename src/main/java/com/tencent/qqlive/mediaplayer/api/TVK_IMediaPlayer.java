/*
 * Declares the player contract: a video is opened by vid through openMediaPlayer or by URL through
 * openMediaPlayerByUrl, then driven with start, pause, seekTo, stop and release. Playback, ad,
 * error and info events reach the callbacks installed by the setOn... methods. getVideoPlayUrl
 * answers through OnGetVideoPlayUrlListener with either a URL or a failure. The view given at
 * creation can be replaced with updatePlayerVideoView.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * The player the app drives: open a video by its id, control it and hear its events.
 */
public interface TVK_IMediaPlayer {

    /**
     * Events of the ad shown before the video; the prepared call carries that ad's duration.
     */
    interface OnPreAdListener {
        void onPreAdPreparing(TVK_IMediaPlayer mediaPlayer);

        void onPreAdPrepared(TVK_IMediaPlayer mediaPlayer, long duration);
    }

    /**
     * Events of an ad inserted during playback: a countdown that starts with the ad's index and
     * duration, its ticks, its end, and the ad finishing.
     */
    interface OnMidAdListener {
        void onMidAdStartCountdown(TVK_IMediaPlayer mediaPlayer, long currentIndex, long duration);

        void onMidAdCountdown(TVK_IMediaPlayer mediaPlayer, long countdown);

        void onMidAdEndCountdown(TVK_IMediaPlayer mediaPlayer, long countdown);

        void onMidAdPlayCompleted(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnPostrollAdListener {
        void onPostrollAdPreparing(TVK_IMediaPlayer mediaPlayer);

        void onPostrollAdPrepared(TVK_IMediaPlayer mediaPlayer, long duration);
    }

    /**
     * Clicks on the ad's own controls; the skip flag tells whether skipping goes on to the next
     * clip.
     */
    interface OnAdClickedListener {
        void onAdReturnClick(TVK_IMediaPlayer mediaPlayer);

        void onAdSkipClick(TVK_IMediaPlayer mediaPlayer, boolean isSkipToNextClip);

        void onAdFullScreenClick(TVK_IMediaPlayer mediaPlayer);

        void onAdExitFullScreenClick(TVK_IMediaPlayer mediaPlayer);

        void onAdWarnerTipClick(TVK_IMediaPlayer mediaPlayer);

        void onLandingViewClosed(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(TVK_IMediaPlayer mediaPlayer, TVK_NetVideoInfo netVideoInfo);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnGetVideoPlayUrlListener {
        void onGetVideoPlayUrl(TVK_IMediaPlayer mediaPlayer, String url);

        void onGetVideoPlayUrlFailed(TVK_IMediaPlayer mediaPlayer);
    }

    /**
     * Results of captureImageInTime, told apart by the id that call returns.
     */
    interface OnCaptureImageListener {
        void onCaptureImageSucceed(TVK_IMediaPlayer mediaPlayer, int id, int width, int height, Bitmap bitmap);

        void onCaptureImageFailed(TVK_IMediaPlayer mediaPlayer, int id, int errCode);
    }

    /**
     * model, what and extra are numeric codes, detailInfo is text and info an untyped object; the
     * listener gives a boolean back to the player.
     */
    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer mediaPlayer, int model, int what, int extra, String detailInfo, Object info);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object extra);
    }

    interface OnLogoPositonlistener {
        void onLogoPosition(TVK_IMediaPlayer mediaPlayer, int top, int left, int right, int bottom, boolean isShown);

        void onOriginalLogoPosition(TVK_IMediaPlayer mediaPlayer, int top, int left, int right, int bottom, boolean isShown);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(TVK_IMediaPlayer mediaPlayer, int width, int height);
    }

    interface OnExternalSubtitleInfoListener {
        void onExernalSubtilteInfo(TVK_IMediaPlayer mediaPlayer, boolean isChinese, int count);
    }

    interface OnControllerClickListener {
        void onBackClick(TVK_PlayerVideoInfo videoInfo);

        void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo);

        void onFullScreenClick(TVK_PlayerVideoInfo videoInfo);

        void onCacheClick(TVK_PlayerVideoInfo videoInfo);

        void onAttationClick(TVK_PlayerVideoInfo videoInfo);

        void onReopenClick(Object recommendInfo);
    }

    /**
     * The one listener that returns data rather than void or boolean: the player gets the
     * TVK_UserInfo to use from it.
     */
    interface OnGetUserInfoListener {
        TVK_UserInfo onGetUserInfo(TVK_IMediaPlayer mediaPlayer);
    }

    interface DanmuCallback {
        void onDanmuClick(Object danmu);
    }

    interface OnDanmuStateCallBack {
        void onDanmuStateChanged(int state);
    }

    /**
     * Opens by video id with the user's account and VIP state, a definition key such as those in
     * TVK_NetVideoInfo.DefnInfo, and two positions.
     */
    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
            long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition);

    void getVideoPlayUrl(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);

    void updatePlayerVideoView(IVideoViewBase videoView);

    void start();

    void pause();

    void stop();

    void release();

    /**
     * seekTo takes an int while getDuration and getCurrentPostion return long, so a position above
     * Integer.MAX_VALUE can be read but not passed back here without narrowing.
     */
    void seekTo(int position);

    void switchDefinition(String definition);

    long getDuration();

    long getCurrentPostion();

    int getBufferPercent();

    boolean isPlaying();

    boolean isPauseing();

    boolean isPlayingAD();

    boolean isADRunning();

    boolean isAdMidPagePresent();

    boolean isContinuePlaying();

    boolean setOutputMute(boolean isMute);

    boolean isOutputMute();

    void setVideoScaleParam(int modeType, int width, float ratio);

    void setXYaxis(int type);

    /**
     * Returns an id at once; the image or an error code arrives later through
     * OnCaptureImageListener under that id. IllegalAccessException is checked, so callers must
     * catch or declare it.
     */
    int captureImageInTime(int width, int height)
            throws IllegalStateException, IllegalArgumentException, IllegalAccessException;

    boolean onTouchEvent(View view, MotionEvent event);

    void startPlayDanmu();

    void stopPlayDanmu();

    void addDanmuContent(String userId, String content);

    void setOnPreAdListener(OnPreAdListener listener);

    void setOnMidAdListener(OnMidAdListener listener);

    void setOnPostrollAdListener(OnPostrollAdListener listener);

    void setOnAdClickedListener(OnAdClickedListener listener);

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnGetVideoPlayUrlListener(OnGetVideoPlayUrlListener listener);

    void setOnCaptureImageListener(OnCaptureImageListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnGetUserInfoListener(OnGetUserInfoListener listener);
}
