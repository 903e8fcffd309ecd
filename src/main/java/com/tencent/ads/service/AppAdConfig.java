/*
 * A process-wide holder for the host app's ad rules, created lazily by getInstance and changed
 * through its setters. Other classes read the values: AdService.preCheckAppConfig reads the daily
 * maximum and the minimum interval, AdService.checkPlayModeForAd reads the cache-video switch, and
 * Utils2.isUrlFiltered reads the intercept list. Any read made before the player sets a value sees
 * the field defaults. setChid keeps nothing here and passes the channel id on to AdSetting.
 */
package com.tencent.ads.service;

import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.view.AdServiceHandler;

/**
 * The host app's ad rules, set by the player from its own configuration. -99 means "no value":
 * the rule is not applied, or the server configuration (AdConfig) decides.
 */
public class AppAdConfig {
    private static AppAdConfig instance;

    /**
     * preCheckAppConfig skips the daily cap only at -99. With 3, the check made after three ads
     * today finds a count of 3 and returns error 115. With 0, every ad is refused, because any
     * count is at least 0.
     */
    private int maxAdFrequencyPerDay = -99;
    private int maxAdAmount = -99;
    /**
     * preCheckAppConfig skips this check at -99 and at any value of 0 or less. A value of 30
     * refuses ads that come within 30000 ms of the last ad, with error 116.
     */
    private int minAdInterval = -99;
    private int maxSameAdInterval = -99;
    private int skipAdThreshold = -99;
    private int minVideoDurationForAd = -99;
    private int adDetailShowTime = -99;
    private int openLandingPageWay = -99;
    /**
     * Defaults to 5, while the other int rules default to -99.
     */
    private int adRequestTimeout = 5;
    private boolean showAdDetailButton = true;
    /**
     * False by default, so checkPlayModeForAd refuses ads for downloaded videos (play mode 2) with
     * error 111 until the player turns this on.
     */
    private boolean enableAdForCacheVideo;
    private boolean supportFullscreenClick = true;
    private boolean useFullScreenClick;
    private boolean useMma;
    private boolean warnerHaveAd;
    private String skipAdText;
    /**
     * Null until setInterceptList is called; isUrlFiltered treats a null or blank list as "filter
     * nothing".
     */
    private String interceptList;
    /**
     * Written only together with interceptList. With the default true, a url containing a list
     * entry is blocked.
     */
    private boolean interceptBlackList = true;
    private boolean showReturn = true;
    private boolean showCountDown = true;
    private boolean showSkip = true;
    private boolean showOutputMute = true;
    private boolean showDetail = true;
    private boolean showFullScreen = true;
    private AdServiceHandler adServiceHandler;

    /**
     * Synchronized on the class, so threads making the first call at the same time get one shared
     * instance.
     */
    public static synchronized AppAdConfig getInstance() {
        if (instance == null) {
            instance = new AppAdConfig();
        }
        return instance;
    }

    public int getMaxAdFrequencyPerDay() {
        return maxAdFrequencyPerDay;
    }

    public void setMaxAdFrequencyPerDay(int maxAdFrequencyPerDay) {
        this.maxAdFrequencyPerDay = maxAdFrequencyPerDay;
    }

    public int getMaxAdAmount() {
        return maxAdAmount;
    }

    public void setMaxAdAmount(int maxAdAmount) {
        this.maxAdAmount = maxAdAmount;
    }

    /**
     * Seconds that must pass after an ad before the next one.
     */
    public int getMinAdInterval() {
        return minAdInterval;
    }

    public void setMinAdInterval(int minAdInterval) {
        this.minAdInterval = minAdInterval;
    }

    public int getMaxSameAdInterval() {
        return maxSameAdInterval;
    }

    public void setMaxSameAdInterval(int maxSameAdInterval) {
        this.maxSameAdInterval = maxSameAdInterval;
    }

    public int getSkipAdThreshold() {
        return skipAdThreshold;
    }

    public void setSkipAdThreshold(int skipAdThreshold) {
        this.skipAdThreshold = skipAdThreshold;
    }

    public int getMinVideoDurationForAd() {
        return minVideoDurationForAd;
    }

    public void setMinVideoDurationForAd(int minVideoDurationForAd) {
        this.minVideoDurationForAd = minVideoDurationForAd;
    }

    public int getAdDetailShowTime() {
        return adDetailShowTime;
    }

    public void setAdDetailShowTime(int adDetailShowTime) {
        this.adDetailShowTime = adDetailShowTime;
    }

    /**
     * 0 opens landing pages in the system browser, anything else in the app.
     */
    public int getOpenLandingPageWay() {
        return openLandingPageWay;
    }

    public void setOpenLandingPageWay(int openLandingPageWay) {
        this.openLandingPageWay = openLandingPageWay;
    }

    public void setAdRequestTimeout(int adRequestTimeout) {
        this.adRequestTimeout = adRequestTimeout;
    }

    public boolean isShowAdDetailButton() {
        return showAdDetailButton;
    }

    public void setIsShowAdDetailButton(boolean showAdDetailButton) {
        this.showAdDetailButton = showAdDetailButton;
    }

    public boolean isEnableAdForCacheVideo() {
        return enableAdForCacheVideo;
    }

    public void setEnableAdForCacheVideo(boolean enableAdForCacheVideo) {
        this.enableAdForCacheVideo = enableAdForCacheVideo;
    }

    public boolean isSupportFullscreenClick() {
        return supportFullscreenClick;
    }

    public void setSupportFullscreenClick(boolean supportFullscreenClick) {
        this.supportFullscreenClick = supportFullscreenClick;
    }

    public void setUseFullScreenClick(boolean useFullScreenClick) {
        this.useFullScreenClick = useFullScreenClick;
    }

    public boolean isUseMma() {
        return useMma;
    }

    public void setUseMma(boolean useMma) {
        this.useMma = useMma;
    }

    public boolean shouldWarnerHaveAd() {
        return warnerHaveAd;
    }

    public void setEnableWarnerHaveAd(boolean warnerHaveAd) {
        this.warnerHaveAd = warnerHaveAd;
    }

    public String getSkipAdText() {
        return skipAdText;
    }

    public void setSkipAdText(String skipAdText) {
        this.skipAdText = skipAdText;
    }

    /**
     * The channel id of the host app, which also decides the app kind (AdSetting.getApp).
     */
    public void setChid(String chid) {
        // The id is not stored in this object; only AdSetting.initAdSetting receives it.
        AdSetting.initAdSetting(chid);
    }

    /**
     * Urls (or parts of them, separated by ',' or ';') that landing pages may not open
     * (blackList), or the only ones they may open.
     */
    public void setInterceptList(String interceptList, boolean blackList) {
        // Both values are replaced by every call, so a new list never keeps the mode of an earlier
        // call. For example, "a.com;b.com" with blackList false lets isUrlFiltered pass only urls
        // that contain a.com or b.com.
        this.interceptList = interceptList;
        this.interceptBlackList = blackList;
    }

    public String getInterceptList() {
        return interceptList;
    }

    public boolean isInterceptBlackList() {
        return interceptBlackList;
    }

    public void setAppUI(boolean showReturn, boolean showCountDown, boolean showSkip, boolean showOutputMute,
            boolean showDetail, boolean showFullScreen) {
        // Each call overwrites all six switches, so a caller that wants to change one must pass
        // the current values of the other five.
        this.showReturn = showReturn;
        this.showCountDown = showCountDown;
        this.showSkip = showSkip;
        this.showOutputMute = showOutputMute;
        this.showDetail = showDetail;
        this.showFullScreen = showFullScreen;
    }

    public AdServiceHandler getAdServiceHandler() {
        return adServiceHandler;
    }
}
