/*
 * Declares the calls that a rich media page's view makes back into its host ad: reading
 * parameters, user key and play progress, reporting page, stage and visibility events, steering
 * playback and the splash countdown, and sharing.
 */
package com.tencent.ads.plugin;

import com.tencent.ads.js.JSCallback;

/**
 * What a rich media (MRAID) ad view asks of the ad that shows it.
 */
public interface MraidCallback {
    String getParams();

    String getUserKey();

    float getVideoPlayedProgress();

    /**
     * Returns nothing, so any urls can reach the page only through the callback argument.
     */
    void getUrlsForVids(String[] vids, String callback);

    void viewMore(String url);

    void setObjectViewable(int uiNumber, boolean viewable);

    void richMediaViewPing();

    void onRichMediaPageLoaded();

    void onH5StageReady();

    void onH5SkipAd();

    void removeRichAd();

    void cancelSplashAdCountdown();

    void pause();

    void resume();

    void shareToWXFriend(String url, String summary, String comment, String callback, JSCallback jsCallback);

    void shareToWXTimeLine(String url, String summary, String comment, String callback, JSCallback jsCallback);

    void showSharePanel(String url, String summary, String comment, String callback, boolean needScreenShot,
            JSCallback jsCallback);
}
