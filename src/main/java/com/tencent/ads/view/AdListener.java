package com.tencent.ads.view;

import com.tencent.ads.data.AdVideoItem;

import java.util.List;

/**
 * What the player hears from an AdView, and what it tells it: the ads to play (or why there are
 * none), the user's taps on the ad, and the play position of the ad video.
 */
public interface AdListener {

    void onReceiveAd(AdVideoItem[] items, int type);

    void onReceiveAdSelector(int type);

    void onFailed(ErrorCode errorCode);

    void onGetBreaktime(List breakTimes);

    void onGetIvbBreaktime(List breakTimes);

    void onSkipAdClicked();

    void onReturnClicked();

    void onFullScreenClicked();

    void onForceSkipAd();

    void onWarnerTipClick();

    void onLandingViewWillPresent();

    void onLandingViewPresented();

    void onLandingViewClosed();

    void onPauseAdApplied();

    void onResumeAdApplied();

    void onIvbDestoryed();

    /**
     * Milliseconds played on the whole ad timeline.
     */
    int reportPlayPosition();

    int getDevice();
}
