/*
 * Contract for the pause ad. Its listener is asked through isNeedPlayAd and told through
 * onReceivedPauseAd, while the owner loads, closes and releases the ad and forwards touches on the
 * display view to it.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * The ad shown while the video is paused.
 */
public interface IVideoPauseAdBase {

    interface VideoPauseAdListener {
        boolean isNeedPlayAd();

        void onReceivedPauseAd();
    }

    void setVideoPauseAdLisntener(VideoPauseAdListener listener);

    void loadAd(TVK_PlayerVideoInfo videoInfo, String definition, TVK_UserInfo userInfo);

    void closeAd();

    /**
     * Returns a boolean, following Android's touch convention of true when the event was consumed.
     */
    boolean onTouchEvent(View displayView, MotionEvent event);

    void release();

    void updateUserInfo(TVK_UserInfo userInfo);

    boolean isAdMidPagePresent();

    void removeAdMidPage();

    boolean isCopyRightForWarner();

    void setAdUiMin(boolean isMini);

    void startCaptureImage(View displayView, String url, int fd, long offset, int width, int height);
}
