package com.tencent.ads.service;

import android.content.Context;

import com.tencent.ads.data.AdPreloadResult;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

/**
 * Runs ad loads off the calling thread, one current load at a time, and the checks that decide
 * before any request whether an ad may be shown at all.
 */
public class AdService {
    private static AdService instance;

    private AdLoader current;

    public static synchronized AdService getInstance() {
        if (instance == null) {
            instance = new AdService();
        }
        return instance;
    }

    /**
     * Loads on a new thread and then tells the loader's callback, unless the load was canceled.
     * The result stays on the loader: its response, the AdException's error code, or any other
     * exception.
     */
    public void doRequest(final AdLoader adLoader) {
        synchronized (this) {
            current = adLoader;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(adLoader);
                synchronized (AdService.this) {
                    if (current == adLoader) {
                        current = null;
                    }
                }
                AdCallback callback = adLoader.getCallback();
                if (adLoader.isCanceled() || callback == null) {
                    return;
                }
                if (adLoader.getAdResponse() != null) {
                    callback.onResponse(adLoader.getAdResponse());
                } else {
                    callback.onFailed(adLoader.getErrorCode());
                }
            }
        }, "AdLoader").start();
    }

    private static void execute(AdLoader adLoader) {
        try {
            adLoader.adResponse = adLoader.loadAd();
        } catch (AdException e) {
            adLoader.errorCode = e.getErrorCode();
        } catch (Exception e) {
            SLog.e("AdService", "load failed", e);
            adLoader.exception = e;
        }
    }

    public synchronized void cancelRequest() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /**
     * A downloaded video gets ads only when the app allows ads for cached videos.
     */
    public ErrorCode checkPlayModeForAd(AdRequest adRequest) {
        if (adRequest != null && adRequest.getPlayMode() == 2 && !AppAdConfig.getInstance().isEnableAdForCacheVideo()) {
            return new ErrorCode(111, "no ad for cache video.");
        }
        return null;
    }

    /**
     * The server's ad switch, then the app's daily maximum and minimum interval between ads.
     */
    public ErrorCode preCheckAppConfig() {
        if (!AdConfig.getInstance().getAdEnabled()) {
            return new ErrorCode(112, "ad is disabled.");
        }
        AppAdConfig appConfig = AppAdConfig.getInstance();
        AdSettings settings = AdSettings.getInstance();
        int maxPerDay = appConfig.getMaxAdFrequencyPerDay();
        if (maxPerDay != -99 && settings.getPlayCountToday() >= maxPerDay) {
            return new ErrorCode(115, "reached the max ad frequency of the day.");
        }
        int minInterval = appConfig.getMinAdInterval();
        if (minInterval != -99 && minInterval > 0
                && System.currentTimeMillis() - settings.getLastAdTime() < minInterval * 1000L) {
            return new ErrorCode(116, "shorter than the min ad interval.");
        }
        return null;
    }

    /**
     * Loads the ad of a video that is about to play; the AdView takes the result from
     * AdPreloadManager when that video's ad is requested.
     */
    public void preLoadAd(Context context, AdListener adListener, final AdRequest adRequest) {
        Utils2.initScreenInfo(context);
        if (adListener != null) {
            AdPreloadManager.getInstance().setDevice(adListener.getDevice());
        }
        adRequest.setPreload(true);
        adRequest.getAdMonitor().markRequestStart();
        ErrorCode error = checkPlayModeForAd(adRequest);
        if (error == null) {
            error = preCheckAppConfig();
        }
        AdPreloadManager.getInstance().setAppConfigChecked(true);
        if (error != null) {
            AdPreloadManager.getInstance().putPreloadResult(new AdPreloadResult(adRequest, null, error));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdLoader adLoader = new AdLoader(adRequest);
                execute(adLoader);
                ErrorCode errorCode = adLoader.getException() != null
                        ? new ErrorCode(601, adLoader.getException().toString()) : adLoader.getErrorCode();
                AdPreloadManager.getInstance().putPreloadResult(
                        new AdPreloadResult(adRequest, adLoader.getAdResponse(), errorCode));
            }
        }, "AdPreload").start();
    }
}
