/*
 * Shows a video, pause-image or rich-media ad over a host player, and reports on it. loadAd hands
 * the request to a background HandlerThread, where doLoadAd checks it and loads an offline,
 * preloaded or network response. handleAdResponse filters the items, sums their durations and
 * passes the video items to the AdListener, while MESSAGE_INIT_ADVIEW builds the UI on the main
 * looper. After attachTo, showAd adds the view to the anchor and starts a polling thread; every
 * 100 ms it reads the player position to switch items, update the countdown and send exposure
 * pings. The host reports lifecycle events through the inform methods, which end in stopAd and
 * destroy: threads stop, receivers are unregistered, the monitor report is sent once and the
 * listener is dropped.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.js.JSCallback;
import com.tencent.ads.data.AdDownloadInfo;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdPreloadResult;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.network.HttpClient2;
import com.tencent.ads.offline.OfflineIndexRequest;
import com.tencent.ads.offline.OfflineManager;
import com.tencent.ads.plugin.BaseMraidAdView;
import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.plugin.MraidCallback;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdFreeVideoController;
import com.tencent.ads.service.AdImageRequest;
import com.tencent.ads.service.AdLoader;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPreloadManager;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdReporter;
import com.tencent.ads.service.AdRequestCallback;
import com.tencent.ads.service.AdRequestQueue;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdSdkManager;
import com.tencent.ads.service.AdService;
import com.tencent.ads.service.AdSettings;
import com.tencent.ads.service.AdStatsRecord;
import com.tencent.ads.service.AdTaskScheduler;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.DeviceUtils;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts one ad at a time on top of the player and is the MraidCallback of the rich-media view it
 * creates, so that view's share, skip, volume and viewMore requests come back here. Per-request
 * state is reset in initCommonParams and initLoadingAdParams, so the view can load again after
 * destroy; destroy drops the listener, so setAdListener has to be called again first.
 */
public class AdView extends FrameLayout implements MraidCallback {

    /**
     * Polls the player position every 100 ms on its own thread and drives item switching, the
     * countdown, exposure pings and per-item stats from it. Positions are milliseconds from the
     * start of the whole ad sequence, as returned by AdListener.reportPlayPosition().
     */
    class CountDownRunnable extends BaseTimerRunnable {
        private int totalDuration;

        CountDownRunnable() {
            super();
        }

        @Override
        protected void doPreparation() {
            SLog.v("CountDownRunnable started");
            // Computed once per thread start as the summed duration of all items on the timeline,
            // e.g. 15000 + 30000 = 45000 ms.
            this.totalDuration = (AdView.this.mAdResponse == null || AdView.this.mAdResponse.getAdItemArray() == null) ? 0 : AdView.this.getPrevAdDuration(AdView.this.mAdResponse.getAdItemArray().length);
            SLog.d(AdView.TAG, "Total duration:" + this.totalDuration);
        }

        @Override
        protected void doRepeatedWork() {
            // Until informAdPrepared sets isAdPrepared, or once the listener is removed, a tick
            // only logs its state; the loop keeps going, so real work starts on the first tick
            // after playback is ready.
            if (!AdView.this.isAdPrepared || AdView.this.mAdListener == null || AdView.this.mAdResponse == null) {
                SLog.d(new StringBuilder(String.valueOf(AdView.this.isAdPrepared)).append(" ").append(AdView.this.mAdListener).append(AdView.this.mAdResponse).toString());
                return;
            }
            int reportPlayPosition = AdView.this.mAdListener.reportPlayPosition();
            AdView.this.mAdPlayedDuration = reportPlayPosition;
            // isValidPosition rejects positions of zero or less and a position equal to the
            // previous tick's, so a stalled or paused player causes no repeated exposure pings or
            // stats updates.
            if (AdView.this.isValidPosition(reportPlayPosition)) {
                // Empty slots ordered before the first item are pinged on the first real position
                // of item 0; isPlayed limits this to once per load, and later items do the same
                // through informCurrentAdIndex.
                if (!AdView.this.isPlayed && AdView.this.mCurrentAdItemIndex == 0) {
                    AdView.this.doEmptyPing(false);
                }
                AdView.this.isPlayed = true;
                // End of the current item on the sequence timeline. With items of 15000 and 30000
                // ms at index 0, prevAdDuration is 15000; a position of 15100 with nextIndex 1
                // below the length 2 switches to item 1.
                int prevAdDuration = AdView.this.getPrevAdDuration(AdView.this.mCurrentAdItemIndex + 1);
                int nextIndex = AdView.this.mCurrentAdItemIndex + 1;
                // Within 10 ms of the end of the whole sequence the rich-media overlay is torn
                // down, before the player reports the ad as finished.
                if (reportPlayPosition + 10 >= this.totalDuration) {
                    SLog.d("MraidAdView", "Last roll with position:" + reportPlayPosition);
                    if (AdView.this.mBaseMraidAdView != null) {
                        AdView.this.mBaseMraidAdView.destroy();
                        AdView.this.mBaseMraidAdView = null;
                    }
                }
                if (reportPlayPosition > prevAdDuration && nextIndex < AdView.this.mAdResponse.getAdItemArray().length) {
                    AdView.this.informCurrentAdIndex(nextIndex);
                }
                // mLastAdItemIndex starts at -1, so item 0's oid is added on the first valid tick,
                // and each later item's oid is added once, when the index moves past the recorded
                // one.
                if (AdView.this.mLastAdItemIndex < AdView.this.mCurrentAdItemIndex) {
                    AdView.this.mAdMonitor.addPlayedOid(String.valueOf(AdView.this.mAdResponse.getAdItemArray()[AdView.this.mCurrentAdItemIndex].getOid()));
                    AdView.this.mLastAdItemIndex = AdView.this.mCurrentAdItemIndex;
                }
                // Position inside the current item. With a first item of 15000 ms, index 1 and
                // position 20000, positionInAd is 5000. It feeds the exposure ping and, when not
                // negative, the item's stats record.
                int positionInAd = reportPlayPosition - AdView.this.getPrevAdDuration(AdView.this.mCurrentAdItemIndex);
                AdView.this.updateCountDownUI(reportPlayPosition);
                AdReporter.pingExposure(AdView.this.mAdRequest, AdView.this.mCurrentAdItemIndex, positionInAd, false, false);
                if (positionInAd >= 0) {
                    AdView.this.mAdMediaItemStats[AdView.this.mCurrentAdItemIndex].setStartTime(positionInAd);
                }
            }
        }
    }

    /**
     * Registered by doClick for download ads. It mirrors download progress broadcasts into the
     * current item's AdDownloadInfo, and doClick later reads that info to choose between
     * installing and downloading.
     */
    class DownloadReceiver extends BroadcastReceiver {
        private DownloadReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.tencent.qqlive.tad.download.taddownloadmanager".equals(intent.getAction())) {
                String url = intent.getStringExtra("url");
                String savePath = intent.getStringExtra("savePath");
                final int state = intent.getIntExtra("state", 0);
                SLog.v(AdView.TAG, "DownloadReceiver url: " + url + ", savePath: " + savePath + ", state: " + state);
                // Any exception while matching, for example with no response loaded, is swallowed
                // and the broadcast is ignored.
                try {
                    AdItem adItem = AdView.this.mAdResponse.getAdItemArray()[AdView.this.mCurrentAdItemIndex];
                    // Only the item playing now is updated, and only when the broadcast's url
                    // equals its download url; broadcasts about other downloads change nothing.
                    if (adItem.isDownload() && url.equals(adItem.getDownloadInfo().downloadUrl)) {
                        adItem.getDownloadInfo().savePath = savePath;
                        adItem.getDownloadInfo().state = state;
                        if (AdView.this.detailButton != null) {
                            // State 2 shows the install text, 1 the downloading text and any other
                            // value the download text. The same state 2 makes doClick install
                            // instead of starting a new download.
                            AdView.this.mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // reflect the download state on the detail button
                                    if (state == 2) {
                                        AdView.this.detailButton.setText(INSTALL_APP_TEXT);
                                    } else if (state == 1) {
                                        AdView.this.detailButton.setText(DOWNLOADING_TEXT);
                                    } else {
                                        AdView.this.detailButton.setText(DOWNLOAD_APP_TEXT);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Derived by getVideoType from the response's numeric special type: 1 gives WARNER, 2 gives
     * HBO, and any other or non-numeric value gives NORMAL. Special videos change the skip rule in
     * createCountDownUI and the vip handling in handleAdResponse and fireFailedEvent.
     */
    public enum VideoType {
        NORMAL, WARNER, HBO
    }

    /**
     * Status codes accepted by informAppStatus; any other value is only logged.
     */
    public static final int APP_BACKGROUND = 1;

    public static final int APP_FOREGROUND = 2;

    private static final int COUNT_DOWN_VIEW_LEFT_MARGIN = 36;

    private static final int COUNT_DOWN_VIEW_RIGHT_MARGIN = 15;

    private static final int COUNT_DOWN_VIEW_TOP_MARGIN = 4;

    public static final float EXPAND_RATIO = 1.5f;

    public static final String HBO_TOAST = "应内容方要求，会员无法跳过该片广告";

    /**
     * MESSAGE_ codes are handled by mHandler on the main looper, so a change started by the
     * request callback or by the countdown thread still touches views on the main thread.
     */
    private static final int MESSAGE_ADSELECTOR_SKIPPED = 1100;

    private static final int MESSAGE_GONE_NOTICE = 1014;

    private static final int MESSAGE_HIDE = 1004;

    private static final int MESSAGE_HIDE_COUNTDOWN = 1012;

    private static final int MESSAGE_HIDE_DETAIL = 1008;

    private static final int MESSAGE_HIDE_NOTICE = 1013;

    private static final int MESSAGE_INIT_ADVIEW = 1006;

    private static final int MESSAGE_REMOVE = 1005;

    private static final int MESSAGE_SCREEN_LANDSCAPE = 1010;

    private static final int MESSAGE_SCREEN_PORTRAIT = 1011;

    private static final int MESSAGE_SHOW = 1003;

    private static final int MESSAGE_SHOW_DETAIL = 1001;

    private static final int MESSAGE_SHOW_PAUSE_AD = 1007;

    private static final int MESSAGE_SHOW_UI = 1002;

    /**
     * MSG_ codes go to InternEventHandler on the background AdViewThread, which runs loads and
     * skips one at a time, in the order they were posted.
     */
    private static final int MSG_LOAD_AD = 2000;

    private static final int MSG_SKIP_AD = 2001;

    /**
     * Ad types as returned by AdRequest.getAdType(). Loading, mid-roll and post-roll share the
     * video path through loadNormalAd and addNormalAd. Pause uses an image overlay and IVB a
     * rich-media page, both loaded through loadOtherAd.
     */
    public static final int TYPE_IVB = 5;

    public static final int TYPE_LOADING = 1;

    public static final int TYPE_MIDROLL = 4;

    public static final int TYPE_PAUSE = 2;

    public static final int TYPE_POSTROLL = 3;

    public static final String WARNER_TOAST = "应版权方要求，会员无法跳过该片广告";

    public static AdServiceHandler adHandler = null;

    private static final String AD_SELECTOR_DISABLE_TIP = "本周不选";

    private static final String DETAIL_TEXT = "详情点击";

    private static final String DOWNLOADING_TEXT = "下载中...";

    private static final String DOWNLOAD_APP_TEXT = "下载应用";

    private static final String INSTALL_APP_TEXT = "安装应用";

    private static final String NOTICE_TEXT = "离线广告，不产生下载流量";

    private static final String START_APP_TEXT = "启动应用";

    private static final String TAG = "AdView";

    /**
     * Fields starting with c are a snapshot of AdConfig taken by initConfigParams at
     * initialization and on every video load. cDetailShowTime and cIsShowDetailButton are then
     * overridden per response in handleAdResponse.
     */
    private int cDetailShowTime;

    private boolean cIsFullScreen;

    private boolean cIsOpenCache;

    private boolean cIsOpenSkip;

    private boolean cIsShowDetailButton;

    /**
     * Set by onSizeChanged when the view's area changes; refreshLayout uses it to close a pause ad
     * once the screen leaves landscape.
     */
    private boolean cIsSizeChanged;

    private boolean cIsTestUser;

    private boolean cIsTrueViewAllowed;

    /**
     * Seconds into the ad after which a TrueView ad may be skipped; updateCountDownUI multiplies
     * it by 1000 to compare it with millisecond positions.
     */
    private int cTrueViewSkipPos;

    /**
     * Upper bound for the response's video duration at which checkTrueView still allows a TrueView
     * ad.
     */
    private int cTrueViewThreshold;

    TextView detailButton;

    /**
     * Set once the detail button is shown, so updateCountDownUI stops requesting it on every tick;
     * reset per load in initLoadingAdParams.
     */
    boolean detailShowed;

    private FrameLayout fullScreenLayout;

    private ImageView fullScreenView;

    ImageView imgVolume;

    /**
     * Set when a response is handled. Together with isPlayed it lets stopAd tell an ad that loaded
     * but never played (code 301) from one that played.
     */
    private boolean isAdLoadSuc;

    private boolean isAdPrepared;

    /**
     * Guards doClick against a second click while one is still being handled; the click paths
     * clear it when they finish, including the early returns.
     */
    private boolean isClickWait;

    /**
     * Becomes true when the first WK item starts. The countdown stays hidden from then on, because
     * getValidAd orders WK items last.
     */
    private boolean isCurAdWK;

    private boolean isInitialized;

    boolean isPinged = false;

    private boolean isPlayed;

    /**
     * One record per item, parallel to the item array, so mCurrentAdItemIndex indexes both; the
     * array is handed to AdMonitor for the final report.
     */
    private AdStatsRecord[] mAdMediaItemStats;

    AdRequest mAdRequest;

    AdResponse mAdResponse;

    /**
     * Summed duration of the WK items in ms; it is subtracted from mAdTotalDuration so the
     * countdown only covers the other items.
     */
    private int mAdWKDuration;

    AppAdConfig mAppAdConfig;

    private AudioManager mAudioManager;

    BaseMraidAdView mBaseMraidAdView;

    private FrameLayout mBlurPauseBackground;

    private String mClickTextDesc;

    private BaseTimerRunnable mCountDownRunnable;

    private Thread mCountDownThread;

    CountDownView mCountDownUI;

    /**
     * Index, in the current item array, of the item playing now; it is advanced by
     * informCurrentAdIndex.
     */
    int mCurrentAdItemIndex;

    /**
     * Stream volume the ad plays at, in STREAM_MUSIC steps, where 0 means muted. mLastUnmuteVolume
     * is the level the mute button restores, and mVideoVolume is the level the video had before
     * the ad.
     */
    int mCurrentVolume;

    private boolean mDisableDetail;

    private BroadcastReceiver mDownloadReceiver;

    private Handler mInternalMsgHandler;

    boolean mIsTVApp = false;

    /**
     * Smallest countdown value posted so far. It starts at Integer.MAX_VALUE, so the first
     * positive value is shown and later values can only go down.
     */
    private int mLastCountdown;

    private int mLastPlayPosition;

    int mLastUnmuteVolume;

    /**
     * Blurred copy of the player frame from setPlayerCapture, shown behind a pause ad; it is
     * recycled in removeAdView.
     */
    private Bitmap mPlayerCapture;

    private BroadcastReceiver mScreenLockReceiver;

    private int mVideoVolume;

    private BroadcastReceiver mVolumeReceiver;

    int mAdPlayedDuration;

    AdConfig mAdConfig;

    private AdPageListener mAdPageListener;

    AdListener mAdListener;

    AdMonitor mAdMonitor;

    /**
     * Items with no video and oid 1, collected by getValidAd. doEmptyPing pings them when playback
     * passes their place or when the ad ends.
     */
    private ArrayList mEmptyAdList;

    /**
     * First item of the raw response, before filtering. The order-step pings in doStepPing report
     * against it even when filtering removed it.
     */
    private AdItem mFirstAdItem;

    private BroadcastReceiver mInstallReceiver;

    JSCallback mJSCallback;

    /**
     * Index whose oid was last added to the monitor's played list; -1 before any.
     */
    private int mLastAdItemIndex;

    /**
     * Written by informAppStatus and read by the selector countdown thread, hence volatile; while
     * it is true that countdown is frozen.
     */
    private volatile boolean mIsAppBackground = false;

    private Handler mHandler;

    /**
     * False while a request is outstanding. informVideoFinished and informVideoResumed use it to
     * turn a late load into a REQUEST_TIMEOUT skip, and doSkipAd cancels the request on
     * USER_RETURN only while it is false.
     */
    boolean isAdLoadingFinished = false;

    boolean mIsNewsApp = false;

    FrameLayout noticeView;

    ErrorCode mErrorCode = null;

    /**
     * Limits handleMonitorPing to one report per request; reset in initCommonParams.
     */
    private boolean hasMonitorPinged = false;

    private AdSettings mAppConfigController;

    private boolean mIsPausing;

    private boolean mIsVideoApp = false;

    private boolean mIsMiniView = false;

    private AdSelectorView mAdSelectorView = null;

    private AdSelectorCountDownRunnable mAdSelectorCountDownRunnable;

    private CountDownView mAdSelectorCountDownUI;

    /**
     * True when checkAdSelectorReady accepted the response. createUI then builds the selector
     * views, and showAd shows them in place of the ad.
     */
    private boolean mIsAdSelectorReady;

    private AdServiceHandler mAdServiceHandler;

    AdShadowView mAdShadowView;

    /**
     * Lifecycle state. close and destroy use CLOSED and DESTROYED to run only once, and
     * loadNormalAd skips an ad that is still OPENED before loading the next one.
     */
    ViewState mViewState;

    private FrameLayout returnLayout;

    /**
     * Container set by attachTo that receives the ad view and the pause blur backdrop; destroy
     * clears it.
     */
    ViewGroup mAnchor = null;

    /**
     * Type of the current request; -1 until doLoadAd accepts a request that has a vid.
     */
    int mAdType = -1;

    /**
     * Wall-clock time at which the current item started, set by informAdPrepared and by each index
     * change. Item end times are measured from it, and 0 means nothing has started yet.
     */
    private long mStartLoadTime = 0L;

    /**
     * In-app landing page, created on first use and reused for later clicks; cleared per request
     * in initCommonParams.
     */
    private AdPage mAdPage = null;

    /**
     * Receives share results from the service handler; it only logs them.
     */
    private AdServiceListener adServiceListener = new AdServiceListener() {
        @Override
        public void onShareComplete(boolean success) {
            SLog.d(TAG, "share complete: " + success);
        }
    };

    Context mContext;

    /**
     * Countdown for the ad selector, run on its own thread by showAdSelectorUI. It measures
     * wall-clock time but leaves out intervals spent in the background; when the limit runs out,
     * option 0 is chosen.
     */
    class AdSelectorCountDownRunnable extends BaseTimerRunnable {
        private int lastCountDownValue;

        private long lastTimeMillis;

        private long milliSecondsPast;

        private long timeLimitMillis;

        AdSelectorCountDownRunnable(long timeLimitMillis) {
            super();
            this.timeLimitMillis = timeLimitMillis;
            // Starts at the configured duration, which createAdSelectorCountDownUI already shows,
            // so only smaller values are posted.
            this.lastCountDownValue = AdConfig.getInstance().getAdSelectorDuration();
            this.milliSecondsPast = 0L;
        }

        @Override
        protected void doPreparation() {
            this.milliSecondsPast = 0L;
            this.lastTimeMillis = System.currentTimeMillis();
        }

        @Override
        protected void doRepeatedWork() {
            long currentTimeMillis = System.currentTimeMillis();
            // the countdown does not advance while the app is in the background
            if (AdView.this.mIsAppBackground) {
                this.lastTimeMillis = currentTimeMillis;
                return;
            }
            // Adds the time since the last tick, about 100 ms. Intervals spent in the background
            // are left out because lastTimeMillis is reset above.
            this.milliSecondsPast += currentTimeMillis - this.lastTimeMillis;
            this.lastTimeMillis = currentTimeMillis;
            long remainingMillis = this.timeLimitMillis - this.milliSecondsPast;
            // Remaining whole seconds, rounded up. With a 5000 ms limit and 1200 ms past,
            // remainingMillis is 3800, the ceiling gives 4, and 4 is posted if it is below the
            // last value.
            int countDownValue = (int) (Math.ceil(remainingMillis / 1000.0) + 0.1);
            if (countDownValue < this.lastCountDownValue) {
                AdView.this.mAdSelectorCountDownUI.postSetCountDownValue(countDownValue);
                this.lastCountDownValue = countDownValue;
            }
            // On expiry option 0 is selected with dismiss. dismissAdSelectorUI stops this
            // runnable, so the loop ends after the current sleep.
            if (remainingMillis <= 0L) {
                AdView.this.adOptionSelected(0, true);
            }
        }
    }

    /**
     * Shared loop for the two countdown threads: doPreparation runs once, then doRepeatedWork runs
     * every 100 ms until stop() clears keepRunning. An exception from the work, or an interrupt
     * during the sleep, ends the thread and is reported.
     */
    abstract class BaseTimerRunnable implements Runnable {
        private static final int period = 100;

        private volatile boolean keepRunning;

        protected abstract void doPreparation();

        protected abstract void doRepeatedWork();

        public synchronized boolean isRunning() {
            return this.keepRunning;
        }

        @Override
        public void run() {
            // run() sets keepRunning itself, so a stop() issued before the thread starts does not
            // prevent it from running. Each countdown thread gets its own instance, so a stopped
            // thread that is still sleeping is not revived by a new one.
            this.keepRunning = true;
            doPreparation();
            try {
                while (this.keepRunning) {
                    doRepeatedWork();
                    Thread.sleep(100L);
                }
                SLog.d("CountDownRunnable FINISH");
            } catch (Exception e) {
                AdReporter.reportException(e, "CountDownRunnable");
                e.printStackTrace();
            }
        }

        public synchronized void stop() {
            this.keepRunning = false;
        }
    }

    /**
     * Registered once by doClick for download ads and unregistered in destroy. Any package that is
     * added, replaced or removed re-shows the detail button through mHandler.
     */
    private class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_REPLACED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action)) {
                    SLog.v("InstallReceiver", action);
                    AdView.this.mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
                }
            }
        }
    }

    /**
     * Runs doLoadAd and doSkipAd on the AdViewThread looper, so request setup, offline index
     * loading and teardown never block the caller. A skip queued behind a load runs after that
     * load.
     */
    private class InternEventHandler extends Handler {
        public InternEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case AdView.MSG_LOAD_AD:
                    AdView.this.doLoadAd((AdRequest) message.obj);
                    break;
                case AdView.MSG_SKIP_AD:
                    AdView.this.doSkipAd((SkipCause) message.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Why an ad stopped early. doSkipAd maps PLAY_FAILED, PLAY_STUCK, REQUEST_TIMEOUT and an early
     * USER_RETURN to error codes; the other causes only mark the ad as skipped.
     */
    public enum SkipCause {
        USER_SKIP,
        USER_RETURN,
        REQUEST_TIMEOUT,
        APP_CLOSE,
        PLAY_FAILED,
        PLAY_STUCK,
        FORCE_SKIP,
        OTHER_REASON
    }

    /**
     * Registered by showMraidAdView. Screen-on and unlock each reactivate the rich-media view for
     * one cause, and screen-off resigns it for both.
     */
    private class ScreenLockReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.action = intent.getAction();
            SLog.d("MraidAdView", "screen received:" + this.action);
            if ("android.intent.action.SCREEN_ON".equals(this.action)) {
                if (AdView.this.mBaseMraidAdView != null) {
                    AdView.this.mBaseMraidAdView.onApplicationBecomeActive(BaseMraidAdView.ActiveType.SCREEN_LIGTH);
                }
            } else if ("android.intent.action.USER_PRESENT".equals(this.action)) {
                if (AdView.this.mBaseMraidAdView != null) {
                    AdView.this.mBaseMraidAdView.onApplicationBecomeActive(BaseMraidAdView.ActiveType.SCREEN_LOCK);
                }
            } else if ("android.intent.action.SCREEN_OFF".equals(this.action) && AdView.this.mBaseMraidAdView != null && AdView.this.mBaseMraidAdView != null) {
                AdView.this.mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.SCREEN_LIGTH);
                AdView.this.mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.SCREEN_LOCK);
            }
        }
    }

    /**
     * Lifecycle of the view: remove sets REMOVED, showUI OPENED, close CLOSED and destroy
     * DESTROYED, while pause and IVB setup use DEFAULT.
     */
    enum ViewState {
        DEFAULT,
        RESIZED,
        HIDDEN,
        OPENED,
        REMOVED,
        CLOSED,
        DESTROYED
    }

    /**
     * Registered in addNormalAd, except on TV, and kept in step with the mute button. A headset
     * unplug mutes the ad, a plug-in restores mLastUnmuteVolume, and music-stream volume changes
     * update the stored levels.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                    // the first headset broadcast is the sticky one delivered on registration
                    if (AdView.this.isInitReceive) {
                        AdView.this.isInitReceive = false;
                        return;
                    }
                    int headsetState = intent.getIntExtra("state", -1);
                    // Any headset state other than 1 (plugged) mutes the ad. When the current
                    // level is above zero it is first kept in mLastUnmuteVolume, so a later
                    // plug-in can restore it.
                    if (headsetState != 1) {
                        AdView.this.shouldBeResumed = true;
                        if (AdView.this.mCurrentVolume > 0) {
                            AdView.this.mLastUnmuteVolume = AdView.this.mCurrentVolume;
                        }
                        AdView.this.setAdVolume(0);
                        AdView.this.mCurrentVolume = 0;
                        AdView.this.imgVolume.setSelected(true);
                    } else {
                        AdView.this.setAdVolume(AdView.this.mLastUnmuteVolume);
                        AdView.this.imgVolume.setSelected(AdView.this.mLastUnmuteVolume <= 0);
                        AdView.this.mCurrentVolume = AdView.this.mLastUnmuteVolume;
                    }
                } else if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 3) {
                    // Only changes to stream type 3, AudioManager.STREAM_MUSIC, are tracked;
                    // setAdVolume sets the ad's volume on that same stream.
                    int streamVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                    // A broadcast that reports the level already stored is ignored. A new level
                    // above 0 becomes the unmute target; a drop to 0 sets shouldBeResumed to the
                    // button's previous mute state.
                    if (streamVolume != AdView.this.mCurrentVolume) {
                        if (streamVolume > 0) {
                            AdView.this.mLastUnmuteVolume = streamVolume;
                        } else {
                            AdView.this.shouldBeResumed = AdView.this.imgVolume.isSelected();
                        }
                        AdView.this.mCurrentVolume = streamVolume;
                        AdView.this.imgVolume.setSelected(AdView.this.mCurrentVolume <= 0);
                    }
                }
            }
        }
    }

    private boolean isInitReceive = true;

    private boolean shouldBeResumed;

    /**
     * Sum of the durations of the first count items in ms, which is where item count starts on the
     * sequence timeline. count is clamped to the array length, and 0 or less gives 0. With
     * durations 15000, 30000 and 10000, count 2 gives 45000.
     */
    private int getPrevAdDuration(int count) {
        int result = 0;

        if (mAdResponse != null) {
            AdItem[] adItemArray = mAdResponse.getAdItemArray();
            for (int i = 0; i < count && i < adItemArray.length; i++) {
                result += adItemArray[i].getDuration();
            }
        }
        return result;
    }

    boolean mIsCurAdTrueView;

    /**
     * Summed duration in ms of every item, WK ones included, accumulated in handleAdResponse from
     * the 0 set in initLoadingAdParams. adOptionSelected replaces it with the chosen item's
     * duration.
     */
    private int mAdTotalDuration;

    /**
     * True once updateCountDownUI finds that the TrueView skip position has been reached.
     */
    boolean mIsTrueViewSkipPosReached;

    private SkipCause mSkipCause = null;

    /**
     * mHandler runs view changes on the main looper whichever thread sends the message. The
     * internal message thread starts at construction, so loadAd can post to it right away.
     */
    public AdView(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case AdView.MESSAGE_SHOW_DETAIL:
                        if (detailButton != null && !mDisableDetail) {
                            detailButton.setVisibility(View.VISIBLE);
                            detailShowed = true;
                        }
                        return;
                    case AdView.MESSAGE_SHOW_UI:
                        // Only video ads are shown on attach. Pause and IVB ads are shown through
                        // MESSAGE_SHOW_PAUSE_AD once their load finishes.
                        if (mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL || mAdType == TYPE_MIDROLL) {
                            showAd();
                        }
                        return;
                    case AdView.MESSAGE_SHOW:
                        AdView.this.setVisibility(View.VISIBLE);
                        return;
                    case AdView.MESSAGE_HIDE:
                        AdView.this.setVisibility(View.GONE);
                        return;
                    case AdView.MESSAGE_REMOVE:
                        AdView.this.removeAdView();
                        return;
                    case AdView.MESSAGE_INIT_ADVIEW:
                        createUI();
                        return;
                    case AdView.MESSAGE_SHOW_PAUSE_AD:
                        showAd();
                        return;
                    case AdView.MESSAGE_HIDE_DETAIL:
                        SLog.d(AdView.TAG, "MESSAGE_HIDE_DETAIL");
                        if (detailButton != null && detailButton.isShown()) {
                            detailButton.setVisibility(View.INVISIBLE);
                        }
                        return;
                    case AdView.MESSAGE_SCREEN_LANDSCAPE:
                        refreshLayout(2);
                        return;
                    case AdView.MESSAGE_SCREEN_PORTRAIT:
                        refreshLayout(1);
                        return;
                    case AdView.MESSAGE_HIDE_COUNTDOWN:
                        if (mCountDownUI != null) {
                            mCountDownUI.setVisibility(View.GONE);
                        }
                        return;
                    case AdView.MESSAGE_ADSELECTOR_SKIPPED:
                        adOptionSelected(0, false);
                        return;
                    default:
                        return;
                }
            }
        };
        this.mContext = context;
        startInternalMsgHandler();
    }

    /**
     * For a download ad of type 2, the app logo is fetched in the background as soon as the item
     * becomes current, so it can go along with a later download request.
     */
    private void checkDownloadAd() {
        if (isDownloadAd()) {
            AdDownloadInfo downloadInfo = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getDownloadInfo();
            if (downloadInfo.type == 2) {
                downloadAppLogo(downloadInfo);
            }
        }
    }

    private void hide() {
        SLog.d("hide");
        this.mHandler.sendEmptyMessage(MESSAGE_HIDE);
    }

    /**
     * The opt-out is saved in AdSettings, which makes checkAdSelectorReady refuse later selectors,
     * and the first option is played now.
     */
    final void userDisabledAdSelector() {
        AdSettings.getInstance().disableAdSelector();
        adOptionSelected(0, true);
    }

    /**
     * Turns a selector choice into a normal single-item ad: the response keeps only the chosen
     * item, durations and countdown are reset to it, and the listener receives its video. Called
     * from the selector view, from the selector countdown thread, and from the main handler when
     * the selector could not be shown.
     */
    final void adOptionSelected(int index, boolean dismiss) {
        SLog.d(TAG, "AdSelector option " + index + " selected");
        if (dismiss) {
            dismissAdSelectorUI();
        }
        AdItem adItem = this.mAdResponse.getAdItemArray()[index];
        this.mAdMonitor.adSelectorStat.selectedOid = String.valueOf(adItem.getOid());
        this.mAdTotalDuration = adItem.getDuration();
        this.mAdWKDuration = 0;
        // Countdown in whole seconds, rounded up: 15000 ms gives 15 and 15400 ms gives 16.
        this.mCountDownUI.postSetCountDownValue((int) (Math.ceil(this.mAdTotalDuration / 1000.0) + 0.1));
        // From here on, index 0 means the chosen item in every lookup, including getAdClickUrl and
        // the countdown thread.
        this.mAdResponse.setAdItemArray(new AdItem[]{adItem});
        informCurrentAdIndex(0);
        // A streaming item is wrapped in a new AdVideoItem built from its url list and the chosen
        // duration; any other item passes its own video item.
        AdVideoItem[] adVideoItemArr = (adItem.getVideoItem() != null && adItem.getVideoItem().isStreaming()) ? new AdVideoItem[]{new AdVideoItem(true, adItem.getVideoItem().getUrlList(), this.mAdTotalDuration)} : new AdVideoItem[]{adItem.getVideoItem()};
        SLog.d("calling mAdListener.onReceiveAd() from AdSelector");
        this.mAdMonitor.markAdReceived();
        this.mAdListener.onReceiveAd(adVideoItemArr, this.mAdResponse.getType());
    }

    /**
     * An IVB ad has a single item. Its stats record is set up and its oid recorded; then, on the
     * main thread, the view is added to the anchor and the rich-media page is loaded.
     */
    private void addIvbAd() {
        SLog.d("addIvbAd");
        if (this.mAdResponse != null && this.mAdResponse.getAdItemArray().length != 0) {
            final AdItem adItem = this.mAdResponse.getAdItemArray()[0];
            this.mAdMediaItemStats = new AdStatsRecord[1];
            this.mAdMonitor.setMediaItemStats(this.mAdMediaItemStats);
            this.mAdMonitor.addPlayedOid(String.valueOf(adItem.getOid()));
            this.mAdMediaItemStats[0] = new AdStatsRecord(adItem.getVid(), adItem.getOid());
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AdView.this.mAnchor != null) {
                        AdView.this.mAnchor.addView(AdView.this, new FrameLayout.LayoutParams(-1, -1));
                    }
                    AdView.this.showMraidAdView(adItem.getRichMediaUrl());
                }
            });
        }
    }

    /**
     * Runs on the main thread from showAd. The starting countdown is the non-WK time in rounded
     * seconds: a 45000 ms total with 15000 ms of WK gives 30.
     */
    private void addNormalAd() {
        SLog.d("addNormalAd");
        int round = (int) Math.round((this.mAdTotalDuration - this.mAdWKDuration) / 1000.0);
        if (this.mCountDownUI != null) {
            this.mCountDownUI.postSetCountDownValue(round);
        }
        // The polling thread starts before the view is attached, but it does nothing until
        // informAdPrepared.
        startCountDownThread();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        setFocusable(true);
        requestFocus();
        if (this.mAnchor != null) {
            this.mAnchor.addView(this, layoutParams);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdView.this.doClick();
            }
        });
        // The whole view is clickable only when isFullScreenClickableAd allows it; otherwise the
        // detail button is the click target.
        setClickable(isFullScreenClickableAd());
        // The volume receiver is registered once per view and not on TV. A failed registration is
        // ignored, and destroy unregisters the receiver.
        if (!this.mIsTVApp && this.mVolumeReceiver == null) {
            this.mVolumeReceiver = new VolumeReceiver();
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                this.mContext.registerReceiver(this.mVolumeReceiver, intentFilter);
                SLog.v("AdView", "registerVolumeReceiver:");
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Builds the pause overlay: the image centered at half the screen's long side with its aspect
     * kept, a close button at the top right, a label at the bottom left, and an optional blurred
     * player frame behind. Nothing is shown when the item has no bitmap.
     */
    private void addPauseAd() {
        SLog.d("addPauseAd");
        if (this.mAdResponse != null && this.mAdResponse.getAdItemArray().length != 0) {
            AdItem adItem = this.mAdResponse.getAdItemArray()[0];
            this.mAdMediaItemStats = new AdStatsRecord[1];
            this.mAdMonitor.setMediaItemStats(this.mAdMediaItemStats);
            this.mAdMonitor.addPlayedOid(String.valueOf(adItem.getOid()));
            this.mAdMediaItemStats[0] = new AdStatsRecord(adItem.getVid(), adItem.getOid());
            Bitmap bitmap = adItem.getImageBitmap();
            if (bitmap != null) {
                FrameLayout frameLayout = new FrameLayout(this.mContext);
                ImageView imageView = new ImageView(this.mContext);
                imageView.setImageBitmap(bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // A 600x400 bitmap on a screen whose long side is 1920 px gives a 960x640 ad.
                int adWidth = Utils2.screenLongSide / 2;
                int adHeight = height * adWidth / width;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                layoutParams.gravity = Gravity.CENTER;
                frameLayout.addView(imageView, layoutParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdView.this.doClick();
                    }
                });
                // The close button calls skipAd, which tells the listener, and then destroy.
                Button closeButton = createButton("images/ad_close_normal.png");
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams((int) (40.0f * Utils2.density), (int) (40.0f * Utils2.density));
                // 53 is Gravity.TOP | Gravity.RIGHT, so the 40 dp close button sits in the image's
                // top-right corner.
                closeParams.gravity = 53;
                frameLayout.addView(closeButton, closeParams);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdView.this.skipAd();
                        AdView.this.destroy();
                    }
                });
                TextView textView = new TextView(this.mContext);
                textView.setPadding((int) (Utils2.density * 4.0f), (int) (Utils2.density * 2.0f), (int) (Utils2.density * 4.0f), (int) (Utils2.density * 2.0f));
                textView.setBackgroundColor(-15302913);
                textView.setTextColor(-1);
                textView.setText("广告");
                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(-2, -2);
                // 83 is Gravity.BOTTOM | Gravity.LEFT, which places the ad label in the
                // bottom-left corner.
                labelParams.gravity = 83;
                frameLayout.addView(textView, labelParams);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                adParams.gravity = Gravity.CENTER;
                addView(frameLayout, adParams);
                FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(-1, -1);
                if (this.mAnchor != null) {
                    // For a blurred background, the backdrop is added to the anchor before the ad
                    // view so that it lies underneath. A capture from setPlayerCapture, if
                    // present, is drawn under a shade layer; without a capture only the shade is
                    // shown.
                    if (adItem.isBlurBackground()) {
                        this.mBlurPauseBackground = new FrameLayout(this.mContext);
                        FrameLayout shadeLayout = new FrameLayout(this.mContext);
                        if (this.mPlayerCapture != null) {
                            ImageView captureView = new ImageView(this.mContext);
                            captureView.setImageBitmap(this.mPlayerCapture);
                            captureView.setScaleType(ImageView.ScaleType.FIT_XY);
                            this.mBlurPauseBackground.addView(captureView, fillParams);
                            shadeLayout.setBackgroundColor(2130706432);
                        } else {
                            shadeLayout.setBackgroundColor(-15658735);
                        }
                        this.mBlurPauseBackground.addView(shadeLayout, fillParams);
                        this.mAnchor.addView(this.mBlurPauseBackground, fillParams);
                    }
                    this.mAnchor.addView(this, fillParams);
                }
                setFocusable(true);
                requestFocus();
                // A pause ad's exposure ping is sent once, when the ad is added.
                AdReporter.pingExposure(this.mAdRequest, 0, 0, true, false);
            }
        }
    }

    /**
     * Called on each valid tick with the sequence position in ms. It shows the detail button once
     * cDetailShowTime seconds of the item have passed and the item is clickable with a url, then
     * updates the TrueView skip countdown and the main countdown.
     */
    private void updateCountDownUI(int position) {
        // Seconds into the current item, rounded: position 20600 with a 15000 ms first item at
        // index 1 gives 6.
        int secondsInAd = (int) Math.round((position - getPrevAdDuration(this.mCurrentAdItemIndex)) / 1000.0);
        if (this.cIsShowDetailButton && !this.mDisableDetail && !this.detailShowed && secondsInAd >= this.cDetailShowTime) {
            String adClickUrl = getAdClickUrl();
            if (isAdClicked() && adClickUrl != null) {
                this.mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
            }
        }
        int trueViewCountDown;
        if (this.mIsCurAdTrueView) {
            // Seconds until the TrueView skip position, measured from the sequence start; a
            // TrueView ad has a single item, so this is also the item time. With skip position 5
            // and position 3200 it is round(1.8) = 2; at 4600 it is 0, and the skip position
            // counts as reached.
            trueViewCountDown = (int) Math.round((this.cTrueViewSkipPos * 1000 - position) / 1000.0);
            this.mIsTrueViewSkipPosReached = trueViewCountDown <= 0;
        } else {
            trueViewCountDown = 0;
        }
        // Remaining non-WK seconds: total 30000, WK 0 and position 12400 give round(17.6) = 18. A
        // value is posted only when it is positive and below the last one, so rounding jitter
        // never raises it and 0 is never shown.
        int countDown = (int) Math.round((this.mAdTotalDuration - this.mAdWKDuration - position) / 1000.0);
        if (countDown > 0 && countDown < this.mLastCountdown) {
            SLog.d(new StringBuilder(String.valueOf(position)).append(" countdown=").append(countDown).append(", last=").append(this.mLastCountdown).append(",index=").append(this.mCurrentAdItemIndex).toString());
            this.mLastCountdown = countDown;
            this.mCountDownUI.postSetCountDownValue(countDown);
            if (this.mIsCurAdTrueView) {
                this.mCountDownUI.postSetTrueViewCountDownValue(trueViewCountDown);
            }
        }
    }

    private void cancelLoading() {
        SLog.d(TAG, "cancelLoading");
        AdService.getInstance().cancelRequest();
    }

    /**
     * Caps the item count at the app's MaxAdAmount, where -99 and other negative values mean no
     * cap. With a cap of 2 and three items, the first two are kept; a cap of 0 leaves an empty
     * array, which handleAdResponse reports as 604.
     */
    private AdItem[] checkAdAmount(AdItem[] adItemArray) {
        int maxAdAmount = this.mAppAdConfig.getMaxAdAmount();
        SLog.d(TAG, "MaxAdAmount: " + maxAdAmount);
        if (maxAdAmount != -99 && adItemArray.length > maxAdAmount && maxAdAmount >= 0) {
            AdItem[] limitedItems = new AdItem[maxAdAmount];
            System.arraycopy(adItemArray, 0, limitedItems, 0, maxAdAmount);
            adItemArray = limitedItems;
        }
        return adItemArray;
    }

    /**
     * The selector is used only when neither the user nor the config has disabled it, and only for
     * a loading or post-roll ad marked as a selector. It needs two or three items, each with a
     * selector image. Option oids are recorded in the monitor even when a missing image rejects
     * the selector.
     */
    private boolean checkAdSelectorReady() {
        if (this.mAdResponse == null || ((this.mAppConfigController != null && this.mAppConfigController.isAdSelectorDisabled()) || (this.mAdConfig != null && !this.mAdConfig.getAdSelectorEnabled()))) {
            return false;
        }
        AdItem[] adItemArray = this.mAdResponse.getAdItemArray();
        if ((this.mAdType != TYPE_LOADING && this.mAdType != TYPE_POSTROLL) || !this.mAdResponse.isAdSelector() || adItemArray.length < 2 || adItemArray.length > 3) {
            return false;
        }
        boolean imageMissing = false;
        for (int i = 0; i < adItemArray.length; i++) {
            if (adItemArray[i].getSelectorImage() == null) {
                imageMissing = true;
            }
            this.mAdMonitor.adSelectorStat.optionOids.add(String.valueOf(adItemArray[i].getOid()));
        }
        if (imageMissing) {
            SLog.w("ADSELECTOR", "AdSelector loading failed");
            return false;
        }
        this.mAdMonitor.adSelectorStat.enabled = true;
        return true;
    }

    /**
     * Pings exposure for item index at its last frame, with the position made relative to that
     * item's start.
     */
    private void checkLastFramePing(int index) {
        if (this.mAdListener != null) {
            SLog.d(TAG, "checkLastFramePing index " + index);
            AdReporter.pingExposure(this.mAdRequest, index, this.mAdListener.reportPlayPosition() - getPrevAdDuration(index), false, true);
        }
    }

    /**
     * TrueView needs it allowed in config, a loading ad outside TV, and a video duration in (0,
     * cTrueViewThreshold]. There must be exactly one item, with TrueView enabled and a type other
     * than WK.
     */
    private boolean checkTrueView(AdItem[] adItemArray) {
        if (this.cIsTrueViewAllowed && this.mAdType == TYPE_LOADING && !this.mIsTVApp) {
            int videoDuration = this.mAdResponse.getVideoDuration();
            if (videoDuration <= this.cTrueViewThreshold && videoDuration > 0 && adItemArray.length == 1 && adItemArray[0].isTrueViewEnabled() && !adItemArray[0].getType().equalsIgnoreCase("WK")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Second countdown, shown while the selector is open and placed like the main one. Its tip
     * text lets the user turn the selector off, which also picks option 0.
     */
    private void createAdSelectorCountDownUI() {
        CountDownView countDownView = new CountDownView(getContext(), false, this.mIsTVApp, this.mIsVideoApp, false, false, false, false, true);
        countDownView.setCountDownValue(AdConfig.getInstance().getAdSelectorDuration());
        countDownView.setSkipTipText(AD_SELECTOR_DISABLE_TIP);
        countDownView.setSkipTipOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdView.this.userDisabledAdSelector();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 53;
        layoutParams.topMargin = Math.round(4.0f * Utils2.density);
        layoutParams.rightMargin = Math.round(15.0f * Utils2.density);
        layoutParams.leftMargin = Math.round(COUNT_DOWN_VIEW_LEFT_MARGIN * Utils2.density);
        addView(countDownView, layoutParams);
        this.mAdSelectorCountDownUI = countDownView;
    }

    /**
     * 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL. Choosing an option closes the selector and
     * plays that option.
     */
    private void createAdSelectorUI() {
        AdSelectorView adSelectorView = new AdSelectorView(getContext(), getScreenOrientation());
        adSelectorView.setCaption(AdConfig.getInstance().getAdSelectorCaption());
        adSelectorView.setAdItems(this.mAdResponse.getAdItemArray());
        adSelectorView.setDuration(this.mAdConfig.getAdSelectorDuration());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 49;
        adSelectorView.setAdSelectorListener(new AdSelectorListener() {
            @Override
            public void onAdItemSelected(int index) {
                AdView.this.adOptionSelected(index, true);
            }
        });
        addView(adSelectorView, layoutParams);
        this.mAdSelectorView = adSelectorView;
    }

    /**
     * The image asset is scaled by density / 2, which gives 1.5 at density 3.
     */
    private Button createButton(String name) {
        Button button = new Button(this.mContext);
        button.setBackgroundColor(0);
        button.setBackgroundDrawable(Utils2.loadScaledDrawable(name, Utils2.density / 2.0f));
        return button;
    }

    /**
     * Builds the main countdown and decides whether the skip tip is offered. It is never offered
     * on TV, for offline CPD, or when the video duration reaches the skip threshold. Otherwise it
     * is offered unless this is a special video that the app config says must keep its ad.
     * TrueView ads always show it.
     */
    private void createCountDownUI() {
        boolean skippable;
        int skipAdThreshold = AppAdConfig.getInstance().getSkipAdThreshold();
        // -99 means the app sets no threshold, and AdConfig's duration is used instead.
        if (skipAdThreshold == -99) {
            skipAdThreshold = AdConfig.getInstance().getDuration();
        }
        if (this.mIsTVApp || this.mAdResponse == null || this.mAdResponse.getVideoDuration() >= skipAdThreshold || this.mAdRequest.isOfflineCPD()) {
            skippable = false;
        } else {
            SLog.d(TAG, "video duration: " + this.mAdResponse.getVideoDuration() + ", skip threshold: " + skipAdThreshold);
            skippable = !isSpecialVideo() || !AppAdConfig.getInstance().shouldWarnerHaveAd();
        }
        boolean showSkip = this.mIsCurAdTrueView || skippable;
        boolean offlineCpd = this.mAdRequest != null && this.mAdRequest.isOfflineCPD();
        CountDownView countDownView = new CountDownView(getContext(), offlineCpd, this.mIsTVApp, this.mIsVideoApp, isSpecialVideo(), isWarnerVideo(), isHBOVideo(), this.mIsCurAdTrueView, showSkip);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        // 53 is Gravity.TOP | Gravity.RIGHT, with top, right and left margins of 4, 15 and 36 dp.
        layoutParams.gravity = 53;
        layoutParams.topMargin = Math.round(4.0f * Utils2.density);
        layoutParams.rightMargin = Math.round(15.0f * Utils2.density);
        layoutParams.leftMargin = Math.round(COUNT_DOWN_VIEW_LEFT_MARGIN * Utils2.density);
        addView(countDownView, layoutParams);
        countDownView.setWarnerOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdView.this.clickWarnerTip();
            }
        });
        countDownView.setSkipTipOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdView.this.skipAd();
            }
        });
        this.mCountDownUI = countDownView;
    }

    /**
     * Mute toggle at the bottom left. The selected state draws the mute icon, and the padded 35 dp
     * frame around the icon takes the clicks.
     */
    private void createLeftBottomLayout() {
        this.imgVolume = new ImageView(this.mContext);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, Utils2.loadScaledDrawable("images/ad_sound_mute.png", Utils2.density / 2.0f));
        stateListDrawable.addState(new int[0], Utils2.loadScaledDrawable("images/ad_sound.png", Utils2.density / 2.0f));
        this.imgVolume.setImageDrawable(stateListDrawable);
        // Starts muted only when there is an AudioManager and the ad volume is 0.
        this.imgVolume.setSelected(this.mAudioManager != null && this.mCurrentVolume <= 0);
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(this.imgVolume, layoutParams);
        frameLayout.setPadding(4, 4, 4, 4);
        this.imgVolume.setClickable(false);
        int size = (int) (Utils2.density * 35.0f);
        FrameLayout.LayoutParams volumeFrameParams = new FrameLayout.LayoutParams(size, size);
        volumeFrameParams.bottomMargin = Math.round(4.0f * Utils2.density);
        volumeFrameParams.leftMargin = Math.round(10.0f * Utils2.density);
        volumeFrameParams.gravity = 83;
        addView(frameLayout, volumeFrameParams);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdView.this.mAudioManager != null) {
                    // Selected means muted. Unmuting restores mLastUnmuteVolume; muting sets 0 and
                    // makes the full pre-ad video volume the next unmute level. shouldBeResumed
                    // ends up true when the click mutes, and resumeAdVolume reads it.
                    boolean isSelected = AdView.this.imgVolume.isSelected();
                    AdView.this.imgVolume.setSelected(!isSelected);
                    AdView.this.shouldBeResumed = !isSelected;
                    if (isSelected) {
                        AdView.this.setAdVolume(AdView.this.mLastUnmuteVolume);
                        AdView.this.mCurrentVolume = AdView.this.mLastUnmuteVolume;
                        return;
                    }
                    AdView.this.setAdVolume(0);
                    AdView.this.mCurrentVolume = 0;
                    AdView.this.mLastUnmuteVolume = AdView.this.mVideoVolume;
                }
            }
        });
    }

    /**
     * Builds the no-traffic notice for offline ads: a centered rounded pill with an icon and 14 sp
     * text, added hidden (GONE).
     */
    private void createMiddleLayout() {
        SLog.d("createMiddleLayout");
        int height = (int) (30.0f * Utils2.density);
        TextView textView = new TextView(this.mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(NOTICE_TEXT);
        textView.setTextColor(-1);
        textView.setTextSize(1, 14.0f);
        Drawable noticeDrawable = Utils2.loadScaledDrawable("images/ad_no_traffic_notice.png", 1.0f);
        if (noticeDrawable != null) {
            int iconSize = (int) (15.0f * Utils2.density);
            noticeDrawable.setBounds(0, 0, iconSize, iconSize);
            textView.setCompoundDrawables(noticeDrawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
        }
        this.noticeView = new FrameLayout(this.mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, height);
        layoutParams.gravity = Gravity.CENTER;
        int radius = (int) (20.0f * Utils2.density);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        shapeDrawable.getPaint().setColor(-2013265920);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        this.noticeView.setBackgroundDrawable(shapeDrawable);
        this.noticeView.setPadding(20, 5, 20, 5);
        this.noticeView.addView(textView, layoutParams);
        FrameLayout.LayoutParams noticeParams = new FrameLayout.LayoutParams(-2, -2);
        noticeParams.gravity = Gravity.CENTER;
        this.noticeView.setVisibility(View.GONE);
        addView(this.noticeView, noticeParams);
    }

    /**
     * The return area is 1.5 times the 25 dp button and intercepts every touch, so a tap anywhere
     * in it reaches its click listener, which asks the listener to skip. 51 is Gravity.TOP |
     * Gravity.LEFT; at density 2 the button is 50 px inside a 75 px box.
     */
    private void createReturnUI() {
        this.returnLayout = new FrameLayout(this.mContext) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return true;
            }
        };
        Button returnButton = createButton("images/ad_return.png");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (25 * Utils2.density), (int) (25 * Utils2.density));
        layoutParams.gravity = Gravity.CENTER;
        this.returnLayout.addView(returnButton, layoutParams);
        FrameLayout.LayoutParams returnLayoutParams = new FrameLayout.LayoutParams((int) (25 * Utils2.density * 1.5f), (int) (25 * Utils2.density * 1.5f));
        returnLayoutParams.gravity = 51;
        returnLayoutParams.topMargin = Math.round(1.0f * Utils2.density);
        returnLayoutParams.leftMargin = Math.round(4.0f * Utils2.density);
        this.returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdView.this.skipAd();
            }
        });
        addView(this.returnLayout, returnLayoutParams);
    }

    /**
     * Builds the bottom-right bar: the detail button, hidden until MESSAGE_SHOW_DETAIL, and the
     * full-screen toggle. The button text depends on the current item: type 1 downloads ask
     * AdDownloader whether the app is ready, type 2 checks the installed version, and other items
     * use getClickTextDesc.
     */
    private void createRightBottomLayout() {
        this.detailButton = new TextView(this.mContext);
        this.detailButton.setGravity(Gravity.CENTER);
        int radius = (int) (15.0f * Utils2.density);
        final ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        shapeDrawable.getPaint().setColor(-855674880);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        this.detailButton.setBackgroundDrawable(shapeDrawable);
        this.detailButton.setTextColor(-1);
        this.detailButton.setTextSize(1, 14.0f);
        if (isDownloadAd()) {
            AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
            AdDownloadInfo downloadInfo = adItem.getDownloadInfo();
            int type = downloadInfo.type;
            if (type == 1) {
                this.mAdConfig.checkDownloaderConfig();
                AdDownloader.setBundleMode(false);
                AdDownloader adDownloader = new AdDownloader(downloadInfo);
                adDownloader.init(this.mContext);
                adDownloader.setVia(this.mAdType, adItem.getClickUrl());
                AdDownloader.AppAndDownloaderStatus checkStatus = adDownloader.checkStatus(this.mContext);
                SLog.v(TAG, "createRightBottomLayout\n" + adDownloader.toString());
                if (checkStatus.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
                    this.detailButton.setText(START_APP_TEXT);
                } else {
                    this.detailButton.setText(DOWNLOAD_APP_TEXT);
                }
            } else if (type == 2) {
                if (Utils2.isPackageVersionAtLeast(this.mContext, downloadInfo.packageName, downloadInfo.versionCode)) {
                    this.detailButton.setText(START_APP_TEXT);
                } else {
                    this.detailButton.setText(DOWNLOAD_APP_TEXT);
                }
            }
        } else {
            this.detailButton.setText(getClickTextDesc());
        }
        this.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdView.this.doClick();
            }
        });
        this.detailButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // darken the button while it is pressed
                if (motionEvent.getAction() == 0) {
                    shapeDrawable.getPaint().setColor(-873510656);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    shapeDrawable.getPaint().setColor(-855674880);
                }
                AdView.this.detailButton.invalidate();
                // Returning false lets the click listener still receive the tap after the color
                // change.
                return false;
            }
        });
        this.detailButton.setVisibility(View.INVISIBLE);
        this.fullScreenLayout = new FrameLayout(this.mContext);
        this.fullScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getScreenOrientation returns 1 for portrait, so the toggle then requests
                // landscape (0) and otherwise portrait (1); this cast needs mContext to be an
                // Activity.
                if (AdView.this.getScreenOrientation() == 1) {
                    ((Activity) AdView.this.mContext).setRequestedOrientation(0);
                } else {
                    ((Activity) AdView.this.mContext).setRequestedOrientation(1);
                }
            }
        });
        // Outside portrait the toggle is hidden, except in the news app, whose icon switches
        // between expand and contract.
        if (getScreenOrientation() != 1 && !this.mIsNewsApp) {
            this.fullScreenLayout.setVisibility(View.GONE);
        }
        this.fullScreenView = new ImageView(this.mContext);
        this.fullScreenView.setImageDrawable(getFullScreenDrawable());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        this.fullScreenLayout.addView(this.fullScreenView, layoutParams);
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams((int) (80.0f * Utils2.density), (int) (30.0f * Utils2.density));
        linearLayout.addView(this.detailButton, detailParams);
        LinearLayout.LayoutParams fullScreenParams = new LinearLayout.LayoutParams(-2, -2);
        fullScreenParams.leftMargin = (int) (Utils2.density * 5.0f);
        linearLayout.addView(this.fullScreenLayout, fullScreenParams);
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-2, (int) (32.0f * Utils2.density));
        // 85 is Gravity.BOTTOM | Gravity.RIGHT.
        containerParams.gravity = 85;
        containerParams.bottomMargin = Math.round(Utils2.density * 5.0f);
        containerParams.rightMargin = Math.round(10.0f * Utils2.density);
        frameLayout.addView(linearLayout);
        // The container consumes touches that miss its buttons, so they never reach the ad view's
        // full-screen click.
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        addView(frameLayout, containerParams);
    }

    /**
     * Runs on the main thread from MESSAGE_INIT_ADVIEW. The order of addView sets the stacking:
     * the shadow at the bottom, then the return button, the countdown and the bottom bars, with
     * the selector on top. On TV only the countdown is built, and not even that when the channel
     * id is 100.
     */
    final void createUI() {
        if (this.mIsTVApp) {
            if (100 != AdSetting.getChid()) {
                createCountDownUI();
            }
            return;
        }
        this.mAdShadowView = new AdShadowView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(this.mAdShadowView, layoutParams);
        if (!this.mIsNewsApp) {
            createReturnUI();
        }
        createCountDownUI();
        createLeftBottomLayout();
        createRightBottomLayout();
        if (this.mIsAdSelectorReady) {
            createAdSelectorUI();
            createAdSelectorCountDownUI();
        }
    }

    /**
     * Brings back the normal ad UI after a choice: the main countdown becomes visible, the
     * selector views go away, the selector thread stops and the full-screen click is restored.
     */
    private void dismissAdSelectorUI() {
        SLog.d(TAG, "dismissing ad selector ui");
        post(new Runnable() {
            @Override
            public void run() {
                AdView.this.setBackgroundDrawable(null);
            }
        });
        this.mCountDownUI.postSetVisibility(0);
        this.mAdSelectorCountDownUI.postSetVisibility(8);
        this.mAdSelectorView.postSetVisibility(8);
        if (this.mAdSelectorCountDownRunnable != null) {
            this.mAdSelectorCountDownRunnable.stop();
        }
        this.mAdSelectorCountDownRunnable = null;
        setClickable(isFullScreenClickableAd());
    }

    /**
     * Handles a click on the ad; without a clickable current item and a url, nothing happens.
     * Download items register the install and download receivers once, ping the click and act on
     * their download state; other items go to openDetail.
     */
    final void doClick() {
        if (!this.isClickWait) {
            this.isClickWait = true;
            String adClickUrl = getAdClickUrl();
            if (!isAdClicked() || adClickUrl == null) {
                this.isClickWait = false;
                return;
            }
            int orderIndex = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getOrderIndex();
            // The click url gets the report parameters for the item's order index and the request
            // id.
            String clickUrl = HttpClient2.appendParams(adClickUrl, AdReporter.buildClickParams(this.mAdResponse, orderIndex), true, this.mAdRequest.getRequestId());
            if (isDownloadAd()) {
                if (this.mInstallReceiver == null) {
                    this.mInstallReceiver = new InstallReceiver();
                    try {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
                        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                        intentFilter.addDataScheme("package");
                        this.mContext.registerReceiver(this.mInstallReceiver, intentFilter);
                        SLog.v("registerInstallReceiver");
                    } catch (Throwable th) {
                    }
                }
                if (this.mDownloadReceiver == null) {
                    IntentFilter downloadFilter = new IntentFilter();
                    downloadFilter.addAction("com.tencent.qqlive.tad.download.taddownloadmanager");
                    this.mDownloadReceiver = new DownloadReceiver();
                    if (Build.VERSION.SDK_INT >= 33) {
                        this.mContext.registerReceiver(this.mDownloadReceiver, downloadFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        this.mContext.registerReceiver(this.mDownloadReceiver, downloadFilter);
                    }
                }
                AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
                AdReporter.pingUrl(clickUrl);
                AdReporter.pingClick(adItem.getClickReport(), true);
                AdQuality adQuality = new AdQuality();
                if (this.mAdListener != null) {
                    adQuality.setVideoPosition(this.mAdListener.reportPlayPosition() - getPrevAdDuration(this.mCurrentAdItemIndex));
                }
                // The landing stat records the position inside the current item.
                this.mAdMediaItemStats[this.mCurrentAdItemIndex].addLandingStat(adQuality);
                AdDownloadInfo downloadInfo = adItem.getDownloadInfo();
                downloadInfo.oid = String.valueOf(adItem.getOid());
                int type = downloadInfo.type;
                // For type 1 the AdDownloader status decides: a ready app is launched, an app that
                // is not ready goes to the SDK downloader, a ready downloader app opens the apk
                // link, and when neither is ready the H5 page is used.
                if (type == 1) {
                    if (this.mAdListener != null) {
                        this.mAdListener.onLandingViewWillPresent();
                    }
                    this.mAdConfig.checkDownloaderConfig();
                    AdDownloader.setBundleMode(false);
                    AdDownloader adDownloader = new AdDownloader(downloadInfo);
                    adDownloader.init(this.mContext);
                    adDownloader.setVia(this.mAdType, adItem.getClickUrl());
                    AdDownloader.AppAndDownloaderStatus checkStatus = adDownloader.checkStatus(this.mContext);
                    SLog.v(TAG, "doClick\n" + adDownloader.toString());
                    if (checkStatus.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
                        startApp(adDownloader);
                    } else if (checkStatus.equals(AdDownloader.AppAndDownloaderStatus.AppNotReady)) {
                        downloadAppViaSDK(adDownloader, String.valueOf(adItem.getOid()));
                    } else if (checkStatus.equals(AdDownloader.AppAndDownloaderStatus.AppNotReadyDownloaderReady)) {
                        downloadAppViaApk(adDownloader);
                    } else if (checkStatus.equals(AdDownloader.AppAndDownloaderStatus.AppNotReadyDownloaderNotReady)) {
                        downloadAppViaH5(adDownloader);
                    }
                } else if (type == 2) {
                    // For type 2, an installed version at least the required one is launched, a
                    // finished download (state 2 from DownloadReceiver) is installed, and
                    // otherwise the download starts; a pause ad then closes.
                    if (Utils2.isPackageVersionAtLeast(this.mContext, downloadInfo.packageName, downloadInfo.versionCode)) {
                        Utils2.launchApp(this.mContext, downloadInfo.packageName);
                    } else if (downloadInfo.state == 2) {
                        installApp(downloadInfo.savePath, downloadInfo.downloadUrl);
                    } else {
                        downloadApp(downloadInfo);
                    }
                    if (this.mAdType == TYPE_PAUSE) {
                        close();
                    }
                }
                // Download clicks end here and release the click guard; other clicks release it in
                // openDetail, openLandingPage or openMiddlePage.
                this.isClickWait = false;
                return;
            }
            if (this.mAdListener != null) {
                this.mAdListener.onLandingViewWillPresent();
            }
            SLog.d(TAG, "doClick: " + clickUrl);
            openDetail(clickUrl);
        }
    }

    /**
     * Reports empty ad slots. With pingAll, every remaining slot is pinged and the list cleared.
     * Otherwise only slots of the current item's type that are ordered before it are pinged and
     * removed: with current order index 3, same-type empty slots at 2 and 5 yield a ping for 2
     * only. Each ping adds oid 1 to the played list, and for offline CPD the empty order is
     * reported too.
     */
    private void doEmptyPing(boolean pingAll) {
        if (this.mAdResponse != null && this.mEmptyAdList != null && this.mEmptyAdList.size() != 0) {
            if (pingAll) {
                Iterator iterator = this.mEmptyAdList.iterator();
                while (iterator.hasNext()) {
                    AdItem adItem = (AdItem) iterator.next();
                    AdReporter.pingEmptyAd(this.mAdResponse, adItem);
                    this.mAdMonitor.addPlayedOid("1");
                    if (this.mAdRequest.isOfflineCPD()) {
                        OfflineManager.reportEmptyOrder(adItem.getOrderIndex());
                    }
                }
                this.mEmptyAdList.clear();
                return;
            }
            if (this.mAdResponse.getAdItemArray().length > 0) {
                // ping the empty ads of the same type that come before the current one
                int orderIndex = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getOrderIndex();
                String type = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getType();
                Iterator iterator = this.mEmptyAdList.iterator();
                while (iterator.hasNext()) {
                    AdItem adItem = (AdItem) iterator.next();
                    int emptyIndex = adItem.getOrderIndex();
                    if (type.equals(adItem.getType()) && emptyIndex < orderIndex) {
                        if (this.mAdRequest.isOfflineCPD()) {
                            OfflineManager.reportEmptyOrder(adItem.getOrderIndex());
                        }
                        AdReporter.pingEmptyAd(this.mAdResponse, adItem);
                        this.mAdMonitor.addPlayedOid("1");
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Unless the request's livew flag is set, the code goes to the request-step ping; with the
     * flag set, it goes to the order-step ping of the first item in the request's response, if
     * there is one.
     */
    private void doFunnelPing(int code) {
        if (this.mAdRequest != null) {
            if (!this.mAdRequest.isLivewRequested()) {
                AdReporter.pingRequestStep(this.mAdRequest, code);
                return;
            }
            AdResponse adResponse = this.mAdRequest.getAdResponse();
            if (adResponse != null && adResponse.getAdItemArray() != null && adResponse.getAdItemArray().length > 0) {
                AdReporter.pingOrderStep(adResponse.getAdItemArray()[0], this.mAdRequest, code);
            }
        }
    }

    /**
     * Runs on AdViewThread. It initializes once, binds the request, then either rejects it with an
     * error code or picks the loader for its type. Each rejection goes through fireFailedEvent, so
     * the listener hears about it.
     */
    private void doLoadAd(AdRequest adRequest) {
        SLog.d(TAG, "loadAd: " + adRequest);
        if (!this.isInitialized) {
            initialize();
            this.isInitialized = true;
        }
        // pause ads are only loaded in landscape
        if (adRequest != null && adRequest.getAdType() == TYPE_PAUSE && getScreenOrientation() != 2) {
            return;
        }
        // Called before the vid check so that mAdRequest and mAdMonitor already belong to this
        // request when a failure is reported and pinged.
        initCommonParams(adRequest);
        setClickable(false);
        markOffline(adRequest);
        SLog.d("showNetNotice:" + (this.mCountDownUI != null ? this.mCountDownUI.isExpanded() : false));
        if (adRequest == null || TextUtils.isEmpty(adRequest.getVid())) {
            this.mErrorCode = new ErrorCode(113, "request is null or vid is null or vid is empty.");
            fireFailedEvent();
            return;
        }
        this.mAdType = adRequest.getAdType();
        this.mAdMonitor.setAdType(this.mAdType, adRequest.isOfflineCPD());
        this.mAdMonitor.setTpid(adRequest.getTpid());
        if (this.mIsMiniView) {
            this.mErrorCode = new ErrorCode(121, "no ad due to mini view.");
            fireFailedEvent();
            return;
        }
        // A TV app with adaptor 3 sends dtype 3.
        if (this.mIsTVApp && AdConfig.getInstance().getAdaptor() == 3) {
            adRequest.setDtype("3");
        }
        // In the WUTUOBANG app a pu of 2 means no ad, reported as 200.
        if (AdSetting.getApp() == AdSetting.APP.WUTUOBANG && adRequest.getPu() == 2) {
            this.mErrorCode = new ErrorCode(200, "User is vip.");
            fireFailedEvent();
            return;
        }
        // The play-mode check runs for every type. Video ads also run the app-config pre-check
        // until AdPreloadManager reports it as checked, except for test users.
        this.mErrorCode = AdService.getInstance().checkPlayModeForAd(adRequest);
        if (this.mAdType == TYPE_LOADING || this.mAdType == TYPE_POSTROLL || this.mAdType == TYPE_MIDROLL) {
            if (this.mErrorCode == null && !this.cIsTestUser && !AdPreloadManager.getInstance().isAppConfigChecked()) {
                this.mErrorCode = AdService.getInstance().preCheckAppConfig();
            }
            if (this.mErrorCode == null) {
                loadNormalAd(adRequest);
            } else {
                fireFailedEvent();
            }
        } else if (this.mAdType == TYPE_PAUSE) {
            if (this.mErrorCode == null) {
                loadOtherAd(adRequest, true);
            } else {
                fireFailedEvent();
            }
        } else if (this.mAdType != TYPE_IVB) {
            // Any type other than the video types, pause and IVB fails with 101.
            this.mErrorCode = new ErrorCode(101, "no ad for this vid.");
            fireFailedEvent();
        } else if (this.mErrorCode != null) {
            fireFailedEvent();
        } else if (Build.VERSION.SDK_INT >= 11) {
            loadOtherAd(adRequest, false);
        }
    }

    /**
     * Skip causes are mapped to error codes before stopping: PLAY_FAILED gives 204, PLAY_STUCK
     * 207, and REQUEST_TIMEOUT 300 with the request cancelled. USER_RETURN gives 208, with a
     * cancel, only while the load is still running; other causes keep the current code. stopAd
     * then tears everything down.
     */
    private void doSkipAd(SkipCause skipCause) {
        SLog.d(TAG, "informAdSkipped: " + skipCause.toString());
        this.mSkipCause = skipCause;
        if (this.mSkipCause == SkipCause.PLAY_FAILED) {
            this.mErrorCode = new ErrorCode(204, "player played ad failed.");
        } else if (this.mSkipCause == SkipCause.PLAY_STUCK) {
            this.mErrorCode = new ErrorCode(207, "AD is closed by partner.");
        } else if (this.mSkipCause == SkipCause.REQUEST_TIMEOUT) {
            cancelLoading();
            this.mErrorCode = new ErrorCode(300, "ad request is canceled by app.");
        } else if (this.mSkipCause == SkipCause.USER_RETURN && !this.isAdLoadingFinished) {
            cancelLoading();
            this.mErrorCode = new ErrorCode(208, "AD request is closed by user.");
        }
        if (this.mAdMonitor != null) {
            this.mAdMonitor.setSkipped(true);
        }
        stopAd();
    }

    /**
     * Sends a step ping for the stored error code. Some codes go through doFunnelPing; 204 is sent
     * only when the first item failed; 301 and 602 are order steps of the first raw item. A set of
     * request errors become request steps unless the request's livew flag is set, and other codes
     * send nothing.
     */
    private void doStepPing() {
        SLog.d("doStepPing: " + this.mErrorCode);
        if (this.mErrorCode != null && this.mAdRequest != null) {
            int code = this.mErrorCode.getCode();
            switch (code) {
                case 200:
                case 201:
                case 203:
                case 205:
                case 208:
                case 300:
                case 605:
                    doFunnelPing(code);
                    return;
                case 204:
                    if (this.mCurrentAdItemIndex == 0) {
                        AdReporter.pingOrderStep(this.mFirstAdItem, this.mAdRequest, code);
                        return;
                    }
                    return;
                case 301:
                case 602:
                    AdReporter.pingOrderStep(this.mFirstAdItem, this.mAdRequest, code);
                    return;
                case 111:
                case 112:
                case 115:
                case 116:
                case 119:
                case 120:
                case 121:
                case 130:
                case 131:
                case 132:
                case 133:
                case 206:
                case 601:
                case 603:
                    if (this.mAdRequest != null && !this.mAdRequest.isLivewRequested()) {
                        AdReporter.pingRequestStep(this.mAdRequest, code);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Starts a silent download through the download manager class found by reflection, passing
     * oid, package, url, app name, logo url, logo bitmap and the auto-install flag. A missing
     * class or method, or any failure, is caught and logged.
     */
    private void downloadApp(AdDownloadInfo adDownloadInfo) {
        SLog.d(TAG, "downloadApp");
        try {
            Class cls = Class.forName("com.tencent.qqlive.tad.download.TadDownloadManager");
            Object invoke = cls.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            cls.getMethod("startTask", new Class[]{String.class, String.class, String.class, String.class, String.class, Bitmap.class, Boolean.TYPE}).invoke(invoke, new Object[]{adDownloadInfo.oid, adDownloadInfo.packageName, adDownloadInfo.downloadUrl, adDownloadInfo.appName, adDownloadInfo.logoUrl, adDownloadInfo.logo, Boolean.valueOf(adDownloadInfo.autoInstall)});
        } catch (Exception e) {
            SLog.d(TAG, "downloadApp" + e.getMessage());
            Utils2.logUnignoreable("静默下载失败！", e);
        }
    }

    /**
     * Fills adDownloadInfo.logo asynchronously when the image request finishes; an empty logo url
     * sends no request.
     */
    private void downloadAppLogo(final AdDownloadInfo adDownloadInfo) {
        String logoUrl = adDownloadInfo.logoUrl;
        SLog.d(TAG, "downloadAppLogo url: " + logoUrl);
        if (!TextUtils.isEmpty(logoUrl)) {
            final AdImageRequest adImageRequest = new AdImageRequest(logoUrl);
            adImageRequest.setCallback(new AdRequestCallback() {
                @Override
                public void onFinish() {
                    adDownloadInfo.logo = adImageRequest.getBitmap();
                }
            });
            AdRequestQueue.getInstance().add(adImageRequest);
        }
    }

    /**
     * Opens the downloader app's apk link with a VIEW intent; any failure, such as no activity to
     * handle it, falls back to the H5 page.
     */
    private void downloadAppViaApk(AdDownloader adDownloader) {
        try {
            SLog.v(TAG, "downloadAppViaApk");
            String buildUrl = adDownloader.buildUrl(AdDownloader.DownloadWith.APK);
            SLog.v(TAG, "" + Uri.parse(buildUrl));
            this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(buildUrl)));
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
            downloadAppViaH5(adDownloader);
        }
    }

    private void downloadAppViaH5(AdDownloader adDownloader) {
        try {
            SLog.v(TAG, "downloadAppViaH5");
            String buildUrl = adDownloader.buildUrl(AdDownloader.DownloadWith.H5);
            SLog.v(TAG, "" + Uri.parse(buildUrl));
            openLandingPage(buildUrl, true);
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
        }
    }

    /**
     * Hands the download bundle to the downloader; if that fails, the H5 page is opened instead.
     */
    private void downloadAppViaSDK(AdDownloader adDownloader, String oid) {
        try {
            SLog.v(TAG, "downloadAppViaSDK");
            AdDownloader.launchDownloader(adDownloader.getBundle(), this.mContext);
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
            downloadAppViaH5(adDownloader);
        }
    }

    /**
     * Reports mErrorCode to the listener and in most cases destroys the view. Code 101 is reported
     * as 200 to vip users outside special videos, without changing mErrorCode. A 101 on a video ad
     * keeps the view alive, so informVideoPlayed, informVideoFinished or informVideoResumed can
     * ping the empty slots before destroying it; a mid-roll calls informVideoResumed at once.
     */
    final void fireFailedEvent() {
        ErrorCode errorCode = this.mErrorCode;
        SLog.d(TAG, "fireFailedEvent: " + errorCode);
        if (errorCode != null && errorCode.getCode() == 101 && isHollyWoodVip() && !isSpecialVideo()) {
            errorCode = new ErrorCode(200, "User is vip.");
        }
        if (this.mAdListener != null && errorCode != null) {
            this.mAdListener.onFailed(errorCode);
        }
        if (this.mErrorCode == null || this.mErrorCode.getCode() != 101 || (this.mAdType != TYPE_LOADING && this.mAdType != TYPE_POSTROLL && this.mAdType != TYPE_MIDROLL)) {
            destroy();
        }
        if (this.mAdType == TYPE_MIDROLL) {
            informVideoResumed();
        }
    }

    /**
     * Null when no response is loaded or the index is past the end of the items.
     */
    private String getAdClickUrl() {
        if (this.mAdResponse == null || this.mAdResponse.getAdItemArray().length <= this.mCurrentAdItemIndex) {
            return null;
        }
        return this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getClickUrl();
    }

    /**
     * Returns the item's own click text when it is not empty, otherwise the default detail text;
     * the result is also stored in mClickTextDesc.
     */
    final String getClickTextDesc() {
        this.mClickTextDesc = DETAIL_TEXT;
        String clickTextDesc = null;
        if (this.mAdResponse != null && this.mAdResponse.getAdItemArray().length > this.mCurrentAdItemIndex) {
            clickTextDesc = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getClickTextDesc();
        }
        if (!TextUtils.isEmpty(clickTextDesc)) {
            this.mClickTextDesc = clickTextDesc;
        }
        return this.mClickTextDesc;
    }

    /**
     * The volume of the music stream, or 0 without an AudioManager.
     */
    private int getCurrentVolume() {
        if (this.mAudioManager != null) {
            return this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    /**
     * The news app gets the expand icon in portrait and the contract icon otherwise; other apps
     * get a single full-screen icon.
     */
    private Drawable getFullScreenDrawable() {
        int screenOrientation = getScreenOrientation();
        String imagePath = this.mIsNewsApp ? screenOrientation == 1 ? "images/ad_expand_news.png" : "images/ad_contract_news.png" : "images/ad_fullscreen.png";
        return Utils2.loadScaledDrawable(imagePath, Utils2.density / 2.0f);
    }

    /**
     * Compares the display's width and height: 1 means portrait, 2 landscape and 3 square, the
     * same values as Configuration's ORIENTATION_ constants.
     */
    final int getScreenOrientation() {
        Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        return defaultDisplay.getWidth() == defaultDisplay.getHeight() ? 3 : defaultDisplay.getWidth() < defaultDisplay.getHeight() ? 1 : 2;
    }

    /**
     * Numbers WK items and other items separately, both from 1. Items that have a video are kept,
     * with WK ones moved to the end; oid-1 items without a video become empty slots, and other
     * items without a video are dropped. [A, W (WK), E (empty), B] gives order indexes A1, W1, E2
     * and B3, the result [A, B, W] and the empty list [E].
     */
    private AdItem[] getValidAd(AdItem[] adItemArray) {
        int wkIndex = 1;
        ArrayList validList = new ArrayList();
        ArrayList wkList = new ArrayList();
        this.mEmptyAdList = new ArrayList();
        int normalIndex = 1;
        for (AdItem adItem : adItemArray) {
            // WK items and the other items are numbered separately
            if ("WK".equals(adItem.getType())) {
                adItem.setOrderIndex(wkIndex);
                wkIndex++;
            } else {
                adItem.setOrderIndex(normalIndex);
                normalIndex++;
            }
            if (adItem.getVideoItem() != null) {
                if ("WK".equals(adItem.getType())) {
                    wkList.add(adItem);
                } else {
                    validList.add(adItem);
                }
            } else if (adItem.getOid() == 1L) {
                this.mEmptyAdList.add(adItem);
            }
        }
        // WK items are played after all the other items
        if (!wkList.isEmpty()) {
            validList.addAll(wkList);
        }
        return (AdItem[]) validList.toArray(new AdItem[validList.size()]);
    }

    /**
     * Turns a response into a playable ad: it filters the items, records durations and stats, sets
     * the volume, builds the UI and hands the videos, or the selector, to the listener. Each
     * filter that empties the list fails with its own code.
     */
    final void handleAdResponse(AdResponse adResponse) {
        if (adResponse != null) {
            this.mAdResponse = adResponse;
            AdItem[] adItemArray = this.mAdResponse.getAdItemArray();
            SLog.d(TAG, "original adItemArray length: " + adItemArray.length);
            if (adItemArray != null && adItemArray.length > 0) {
                this.mFirstAdItem = adItemArray[0];
            }
            AdItem[] validAd = getValidAd(adItemArray);
            boolean isStreaming = validAd.length > 0 && validAd[0].getVideoItem() != null && validAd[0].getVideoItem().isStreaming();
            SLog.d(TAG, "valid adItemArray length: " + validAd.length);
            this.isAdLoadSuc = true;
            this.isPlayed = false;
            SLog.v("ad load suc");
            this.mAdResponse.setAdItemArray(validAd);
            if (validAd.length == 0) {
                this.mErrorCode = new ErrorCode(101, "no ad for this vid.");
                fireFailedEvent();
                return;
            }
            // Test users skip the frequency, count and vip filters.
            if (!this.cIsTestUser) {
                AdItem[] notPlayedAd = removePlayedAd(validAd);
                SLog.d(TAG, "removePlayedAd adItemArray length: " + notPlayedAd.length);
                this.mAdResponse.setAdItemArray(notPlayedAd);
                if (notPlayedAd.length == 0) {
                    this.mErrorCode = new ErrorCode(602, "No proper ad due to same ad interval control.");
                    fireFailedEvent();
                    return;
                }
                validAd = checkAdAmount(notPlayedAd);
                SLog.d(TAG, "checkAdAmount adItemArray length: " + validAd.length);
                this.mAdResponse.setAdItemArray(validAd);
                if (validAd.length == 0) {
                    this.mErrorCode = new ErrorCode(604, "MaxAdAmount is 0.");
                    fireFailedEvent();
                    return;
                }
                // A vip user gets no ad (230) unless this is a special video that the app config
                // says must keep its ad.
                if (isHollyWoodVip() && (!isSpecialVideo() || !this.mAppAdConfig.shouldWarnerHaveAd()) && validAd.length > 0) {
                    SLog.d(TAG, "User is vip with Ad.");
                    this.mErrorCode = new ErrorCode(230, "User is vip with Ad.");
                    fireFailedEvent();
                    return;
                }
            }
            this.mIsCurAdTrueView = checkTrueView(validAd);
            if (this.mIsCurAdTrueView && validAd.length > 0) {
                this.mAdMonitor.trueViewStat.enabled = true;
                this.mAdMonitor.trueViewStat.oid = String.valueOf(validAd[0].getOid());
                this.mAdMonitor.trueViewStat.duration = validAd[0].getDuration();
            }
            if (this.mAdResponse.isAdSelector()) {
                this.mIsAdSelectorReady = checkAdSelectorReady();
            }
            this.mAdMediaItemStats = new AdStatsRecord[validAd.length];
            for (int i = 0; i < validAd.length; i++) {
                AdItem adItem = validAd[i];
                this.mAdTotalDuration += adItem.getDuration();
                if ("WK".equals(adItem.getType())) {
                    this.mAdWKDuration += adItem.getDuration();
                }
                this.mAdMediaItemStats[i] = new AdStatsRecord(adItem.getVid(), adItem.getOid());
            }
            SLog.d(TAG, "mAdTotalDuration=" + this.mAdTotalDuration + ",WK=" + this.mAdWKDuration);
            this.mAdMonitor.setMediaItemStats(this.mAdMediaItemStats);
            if (this.mAppAdConfig.getAdDetailShowTime() != -99) {
                this.cDetailShowTime = this.mAppAdConfig.getAdDetailShowTime();
            } else {
                this.cDetailShowTime = this.mAdConfig.getShowTime();
            }
            this.cIsShowDetailButton = this.mAppAdConfig.isShowAdDetailButton() && this.mAdConfig.getClickEnabled();
            if (!this.mIsTVApp) {
                this.mAudioManager = (AudioManager) this.mContext.getSystemService("audio");
                this.mVideoVolume = getCurrentVolume();
                // The ad plays at 80 % of the video volume, rounded: 10 gives 8 and 7 gives 6.
                this.mCurrentVolume = (int) (this.mVideoVolume * 0.8f + 0.5f);
                if (this.mCurrentVolume > 0) {
                    this.mLastUnmuteVolume = this.mCurrentVolume;
                }
                setAdVolume(this.mCurrentVolume);
            }
            initAdView();
            // Selector responses stop here. When the selector is ready, the listener is told to
            // show it and the ad starts from adOptionSelected; when it is not,
            // MESSAGE_ADSELECTOR_SKIPPED picks option 0 on the main thread. Without a listener
            // nothing more happens.
            if (this.mAdListener == null || this.mAdResponse.isAdSelector()) {
                if (this.mAdListener != null && this.mAdResponse.isAdSelector() && this.mIsAdSelectorReady) {
                    SLog.d("mAdListener.onReceiveAdSelector");
                    this.mAdListener.onReceiveAdSelector(this.mAdResponse.getType());
                } else if (this.mAdListener != null && this.mAdResponse.isAdSelector() && !this.mIsAdSelectorReady) {
                    this.mHandler.sendEmptyMessage(MESSAGE_ADSELECTOR_SKIPPED);
                }
                return;
            }
            AdVideoItem[] adVideoItemArr;
            informCurrentAdIndex(0);
            // A streaming first item is passed as one AdVideoItem covering the whole sequence with
            // the total duration; otherwise there is one video per item, in the order of the item
            // array.
            if (isStreaming) {
                adVideoItemArr = new AdVideoItem[]{new AdVideoItem(true, validAd[0].getVideoItem().getUrlList(), this.mAdTotalDuration)};
            } else {
                adVideoItemArr = new AdVideoItem[validAd.length];
                for (int i = 0; i < adVideoItemArr.length; i++) {
                    adVideoItemArr[i] = validAd[i].getVideoItem();
                }
            }
            SLog.d("mAdListener.onReceiveAd");
            this.mAdMonitor.markAdReceived();
            this.mAdListener.onReceiveAd(adVideoItemArr, this.mAdResponse.getType());
        }
    }

    private void handleLandscape() {
        SLog.d(TAG, "handleLandscape");
        this.mHandler.sendEmptyMessage(MESSAGE_SCREEN_LANDSCAPE);
    }

    /**
     * Runs once per request, from destroy. It stores the error in the monitor and sends its step
     * ping, closes the landing page's quality record, sends the monitor report and, for loading
     * ads, updates the offline record.
     */
    private void handleMonitorPing() {
        if (!this.hasMonitorPinged) {
            if (this.mErrorCode != null && this.mAdMonitor != null) {
                this.mAdMonitor.setErrorCode(this.mErrorCode);
                doStepPing();
            }
            if (this.mAdPage != null && this.mAdPage.getAdQuality() != null) {
                SLog.d("mAdPage.getAdQuality().exit()");
                this.mAdPage.getAdQuality().exit();
            }
            AdReporter.pingMonitor(this.mAdMonitor);
            this.hasMonitorPinged = true;
            if (this.mAdType == TYPE_LOADING) {
                OfflineManager.updateOfflineRecord(this.mAdRequest);
            }
        }
    }

    private void handlePortrait() {
        SLog.d(TAG, "handlePortrait");
        this.mHandler.sendEmptyMessage(MESSAGE_SCREEN_PORTRAIT);
    }

    /**
     * Only for loading ads on SDK 11 and later: the previous item's rich-media overlay is removed,
     * and a new one starts when the new item is rich media.
     */
    private void handleRichMediaAd() {
        if (Build.VERSION.SDK_INT >= 11 && this.mAdType == TYPE_LOADING) {
            removeRichMediaView();
            AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
            if (adItem != null && adItem.isRichMedia()) {
                showMraidAdView(adItem.getRichMediaUrl());
            }
        }
    }

    /**
     * Switches to item index; out-of-range values are ignored. Moving past item 0 pings the empty
     * slots and the previous item's last frame. It also records that item as played, hides the
     * detail button and closes its stats: the end time is measured from mStartLoadTime and the
     * start time is set to the item's full duration.
     */
    private void informCurrentAdIndex(int index) {
        SLog.d(TAG, "informCurrentAdIndex: " + index);
        if (this.mAdResponse != null) {
            int length = this.mAdResponse.getAdItemArray().length;
            if (index >= 0 && index < length) {
                int prevIndex = index - 1;
                this.mCurrentAdItemIndex = index;
                this.mAdMonitor.setCurrentIndex(this.mCurrentAdItemIndex);
                handleRichMediaAd();
                checkDownloadAd();
                if (index > 0) {
                    doEmptyPing(false);
                    checkLastFramePing(prevIndex);
                    this.mAppConfigController.recordPlayedAd(this.mAdResponse.getAdItemArray()[prevIndex].getOid());
                    this.mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
                    this.mAdMediaItemStats[prevIndex].setEndTime(System.currentTimeMillis() - this.mStartLoadTime);
                    this.mAdMediaItemStats[prevIndex].setStartTime(this.mAdResponse.getAdItemArray()[prevIndex].getDuration());
                }
                this.mStartLoadTime = System.currentTimeMillis();
                AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
                // The first WK item hides the countdown for the rest of this load. WK items come
                // last, so it never needs to come back.
                if (!this.isCurAdWK && "WK".equals(adItem.getType())) {
                    this.isCurAdWK = true;
                    this.mHandler.sendEmptyMessage(MESSAGE_HIDE_COUNTDOWN);
                }
                // Clickability is re-evaluated because it depends on the new item.
                setClickable(isFullScreenClickableAd());
            }
        }
    }

    private void initAdView() {
        this.mHandler.sendEmptyMessage(MESSAGE_INIT_ADVIEW);
    }

    /**
     * Binds the request and its monitor, then clears per-request state. For a preloaded request,
     * the preload's request id and monitor are taken over, so reporting continues from the
     * preload.
     */
    private void initCommonParams(AdRequest adRequest) {
        if (adRequest != null) {
            if (this.mAdListener != null) {
                adRequest.setAdListener(this.mAdListener);
            }
            this.mAdRequest = adRequest;
            this.mAdMonitor = this.mAdRequest.getAdMonitor();
            AdConfig.getInstance().update();
            AdTaskScheduler.getInstance().start();
            if (adRequest != null) {
                this.mAdMonitor.setRequestId(adRequest.getRequestId());
            }
            if (!AdPreloadManager.getInstance().hasPreload(adRequest)) {
                this.mAdMonitor.markRequestStart();
                this.mAdMonitor.setPreload(false);
            } else {
                AdPreloadResult preloadResult = AdPreloadManager.getInstance().getPreloadResult(adRequest);
                if (preloadResult != null && preloadResult.getAdRequest() != null) {
                    adRequest.setRequestId(preloadResult.getAdRequest().getRequestId());
                    this.mAdMonitor = preloadResult.getAdRequest().getAdMonitor();
                }
                this.mAdMonitor.setPreload(true);
                this.mAdMonitor.setRequestId(adRequest.getRequestId());
                this.mAdMonitor.setStartTime(System.currentTimeMillis());
            }
            this.mAdResponse = null;
            this.mAdPage = null;
            this.mErrorCode = null;
            this.hasMonitorPinged = false;
            this.isAdLoadingFinished = false;
            this.mCurrentAdItemIndex = 0;
            // -1 lets the countdown thread record the first item's oid.
            this.mLastAdItemIndex = -1;
            this.mFirstAdItem = null;
            // Forwards the landing page's close event to the listener.
            this.mAdPageListener = new AdPageListener() {
                @Override
                public void onReceiveAdEvent(String event) {
                    if ("EVENT_LANDINGPAGE_CLOSED".equals(event)) {
                        SLog.d(AdView.TAG, "EVENT_LANDINGPAGE_CLOSED");
                        if (AdView.this.mAdListener != null) {
                            AdView.this.mAdListener.onLandingViewClosed();
                        }
                    }
                }
            };
        }
    }

    /**
     * Copies AdConfig switches into the c fields; called at initialization and on each video load.
     */
    private void initConfigParams() {
        this.cIsTestUser = this.mAdConfig.getTestUser();
        this.cIsFullScreen = this.mAdConfig.isFullScreen();
        this.cIsOpenSkip = this.mAdConfig.getSkipEnabled();
        this.cIsOpenCache = this.mAdConfig.getCacheEnabled();
        this.cIsShowDetailButton = this.mAdConfig.getClickEnabled();
        this.cDetailShowTime = this.mAdConfig.getShowTime();
        this.cIsTrueViewAllowed = this.mAdConfig.getTrueViewAllowed();
        this.cTrueViewSkipPos = this.mAdConfig.getTrueViewSkipPos();
        this.cTrueViewThreshold = this.mAdConfig.getTrueViewThreshold();
    }

    /**
     * Screen metrics feed the density-based sizes used throughout; the SDK manager starts only on
     * API 9 and later.
     */
    private void initGlobalParams(Context context) {
        Utils2.initScreenInfo(context);
        if (Build.VERSION.SDK_INT >= 9) {
            AdSdkManager.getInstance().start();
        }
    }

    private void initIvbAdParameters() {
        this.mViewState = ViewState.DEFAULT;
    }

    /**
     * Per-load reset for video ads, including the Integer.MAX_VALUE start of mLastCountdown that
     * updateCountDownUI relies on.
     */
    private void initLoadingAdParams() {
        this.detailShowed = false;
        this.mLastCountdown = Integer.MAX_VALUE;
        this.mAdTotalDuration = 0;
        this.mAdPlayedDuration = 0;
        this.mAdWKDuration = 0;
        this.mLastPlayPosition = 0;
        this.mStartLoadTime = 0L;
        this.mCurrentVolume = 0;
        this.mSkipCause = null;
        this.mEmptyAdList = null;
        this.isAdLoadSuc = false;
        this.isPlayed = false;
        this.isCurAdWK = false;
        this.mIsTrueViewSkipPosReached = false;
        this.mIsCurAdTrueView = false;
        this.mIsAdSelectorReady = false;
        if (this.mCountDownRunnable == null) {
            this.mCountDownRunnable = new CountDownRunnable();
        }
        initConfigParams();
    }

    private void initPauseAdParameters() {
        this.mViewState = ViewState.DEFAULT;
    }

    /**
     * Runs once, on the first load. It reads which app this is, which switches the TV, news and
     * video layouts, and takes the config singletons.
     */
    private void initialize() {
        initGlobalParams(this.mContext);
        this.mIsTVApp = false;
        this.mIsNewsApp = false;
        this.mIsVideoApp = false;
        switch (AdSetting.getApp()) {
            case VIDEO:
                this.mIsVideoApp = true;
                break;
            case NEWS:
                this.mIsNewsApp = true;
                break;
            case TV:
                this.mIsTVApp = true;
                break;
            default:
                break;
        }
        this.mAppConfigController = AdSettings.getInstance();
        this.mAdConfig = AdConfig.getInstance();
        this.mAppAdConfig = AppAdConfig.getInstance();
        initConfigParams();
    }

    /**
     * Installs a downloaded apk through the download manager class found by reflection; failures
     * are logged.
     */
    private void installApp(String savePath, String downloadUrl) {
        try {
            Class cls = Class.forName("com.tencent.qqlive.tad.download.TadDownloadManager");
            Object invoke = cls.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            cls.getMethod("installApp", new Class[]{String.class, String.class}).invoke(invoke, new Object[]{savePath, downloadUrl});
        } catch (Exception e) {
            Utils2.logUnignoreable("安装失败！", e);
        }
    }

    private boolean isAdClicked() {
        if (this.mAdResponse == null || this.mAdResponse.getAdItemArray().length <= this.mCurrentAdItemIndex) {
            return false;
        }
        return this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].isClickable();
    }

    /**
     * Any exception, such as an index past the end of the items, yields false.
     */
    final boolean isDownloadAd() {
        try {
            if (this.mAdResponse != null && this.mAdResponse.getAdItemArray() != null) {
                return this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].isDownload();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Offline CPD ads are never full-screen clickable. Other ads need app config support, an item
     * marked full-screen clickable and AdConfig's full-screen switch.
     */
    private boolean isFullScreenClickableAd() {
        if (this.mAdRequest == null || !this.mAdRequest.isOfflineCPD()) {
            try {
                SLog.v(TAG, "mcgi fullscreen: " + this.mAppAdConfig.isSupportFullscreenClick());
                if (this.mAppAdConfig.isSupportFullscreenClick() && this.mAdResponse != null && this.mAdResponse.getAdItemArray() != null) {
                    SLog.v(TAG, "silverlight fullscreen: " + this.cIsFullScreen + "\norder fullscreen: " + this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].isFullScreenClickable());
                    if (this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].isFullScreenClickable() && this.cIsFullScreen) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A pu of 2 counts as vip; a pu of 3 counts only for offline CPD requests.
     */
    final boolean isHollyWoodVip() {
        if (this.mAdRequest != null) {
            int pu = this.mAdRequest.getPu();
            if (pu == 2 || (pu == 3 && this.mAdRequest.isOfflineCPD())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the oid was played within the last intervalSeconds: with 3600 and a play 600 s
     * ago, 600000 <= 3600000. A last play time in the future gives false.
     */
    private boolean isPlayedAd(long oid, int intervalSeconds) {
        long lastPlayTime = this.mAppConfigController.getLastPlayTime(oid);
        long elapsed = System.currentTimeMillis() - lastPlayTime;
        return elapsed > 0L && elapsed <= intervalSeconds * 1000;
    }

    /**
     * Also stores the accepted position, so a following tick with the same value is rejected.
     */
    private boolean isValidPosition(int position) {
        if (position <= 0 || position == this.mLastPlayPosition) {
            return false;
        }
        this.mLastPlayPosition = position;
        return true;
    }

    private boolean isVip() {
        return this.mAdResponse != null && "1".equals(this.mAdResponse.getVipFlag());
    }

    /**
     * A video ad that is still OPENED is skipped first. Then the old view is removed, per-load
     * state reset and the source chosen: the offline index for CPD, else a preload, else the
     * network.
     */
    private void loadNormalAd(AdRequest adRequest) {
        if (this.mViewState == ViewState.OPENED) {
            doSkipAd(SkipCause.OTHER_REASON);
        }
        remove();
        initLoadingAdParams();
        if (adRequest.isOfflineCPD()) {
            loadOfflineAd(adRequest);
        } else if (!loadPreloadAd(adRequest)) {
            loadOnlineAd(adRequest);
        }
    }

    /**
     * A free-video continuation plays without an ad (120). Otherwise the offline response is
     * loaded synchronously on AdViewThread and completed with the request's duration, vid and cid;
     * a null response, or one carrying an error, fails.
     */
    private void loadOfflineAd(AdRequest adRequest) {
        SLog.d(TAG, "CPD!!! Play");
        if (AdFreeVideoController.getInstance().getFreeVideoOrder(adRequest.getVid()) != null) {
            this.mErrorCode = new ErrorCode(120, "no ad for continued play.");
            fireFailedEvent();
            return;
        }
        OfflineIndexRequest offlineResponse = OfflineManager.loadOfflineResponse(adRequest);
        this.isAdLoadingFinished = true;
        adRequest.setAdResponse(offlineResponse);
        ErrorCode errorCode = null;
        if (offlineResponse != null) {
            offlineResponse.setVideoDuration(this.mAdRequest.getVideoDura());
            offlineResponse.setVid(this.mAdRequest.getVid());
            offlineResponse.setCid(this.mAdRequest.getCid());
            errorCode = offlineResponse.getErrorCode();
        }
        if (offlineResponse == null || errorCode != null) {
            this.mErrorCode = errorCode;
            fireFailedEvent();
            return;
        }
        handleAdResponse(offlineResponse);
    }

    /**
     * Sends an asynchronous request. In the callback, an exception becomes 601 with its text, a
     * loader error is reported as it is, and a missing response becomes 602.
     */
    private void loadOnlineAd(final AdRequest adRequest) {
        final AdLoader adLoader = new AdLoader(adRequest);
        adLoader.setCallback(new AdRequestCallback() {
            @Override
            public void onFinish() {
                AdView.this.isAdLoadingFinished = true;
                Exception exception = adLoader.getException();
                if (exception != null) {
                    AdView.this.mErrorCode = new ErrorCode(601, exception.toString());
                } else {
                    AdView.this.mErrorCode = adLoader.getErrorCode();
                }
                if (AdView.this.mErrorCode != null) {
                    AdView.this.fireFailedEvent();
                    return;
                }
                AdResponse adResponse = adLoader.getAdResponse();
                if (adResponse != null) {
                    adRequest.setAdResponse(adResponse);
                    AdView.this.handleAdResponse(adResponse);
                    return;
                }
                AdView.this.mErrorCode = new ErrorCode(602, "Ads Json is null or ads array is null.");
                AdView.this.fireFailedEvent();
            }
        });
        AdService.getInstance().doRequest(adLoader);
    }

    /**
     * Pause and IVB ads skip the filtering in handleAdResponse: the response is stored and shown
     * through MESSAGE_SHOW_PAUSE_AD. Errors are handled as in loadOnlineAd.
     */
    private void loadOtherAd(final AdRequest adRequest, boolean isPauseAd) {
        remove();
        if (isPauseAd) {
            this.mViewState = ViewState.DEFAULT;
        } else {
            this.mViewState = ViewState.DEFAULT;
        }
        final AdLoader adLoader = new AdLoader(adRequest);
        adLoader.setCallback(new AdRequestCallback() {
            @Override
            public void onFinish() {
                AdView.this.isAdLoadingFinished = true;
                Exception exception = adLoader.getException();
                if (exception != null) {
                    AdView.this.mErrorCode = new ErrorCode(601, exception.toString());
                } else {
                    AdView.this.mErrorCode = adLoader.getErrorCode();
                }
                if (AdView.this.mErrorCode != null) {
                    AdView.this.fireFailedEvent();
                    return;
                }
                AdResponse adResponse = adLoader.getAdResponse();
                if (adResponse != null) {
                    adRequest.setAdResponse(adResponse);
                    AdView.this.mAdResponse = adResponse;
                    AdView.this.mHandler.sendEmptyMessage(MESSAGE_SHOW_PAUSE_AD);
                    return;
                }
                AdView.this.mErrorCode = new ErrorCode(602, "Ads Json is null or ads array is null.");
                AdView.this.fireFailedEvent();
            }
        });
        AdService.getInstance().doRequest(adLoader);
    }

    /**
     * Uses a preloaded result when there is one. It returns true when the result was consumed,
     * either by handling its response or by failing with its error; codes 201, 202, 203 and 205
     * return false, so loadNormalAd requests online.
     */
    private boolean loadPreloadAd(AdRequest adRequest) {
        boolean loaded = false;
        if (AdPreloadManager.getInstance().hasPreload(adRequest)) {
            AdPreloadResult preloadResult = AdPreloadManager.getInstance().getPreloadResult(adRequest);
            if (preloadResult != null) {
                if (preloadResult.getAdResponse() != null) {
                    this.isAdLoadingFinished = true;
                    this.mAdRequest.setAdResponse(preloadResult.getAdResponse());
                    preloadResult.getAdResponse().setAdRequest(this.mAdRequest);
                    try {
                        // An exception while handling the preload is reported under the label for
                        // the ad type, and the preload still counts as consumed.
                        handleAdResponse(preloadResult.getAdResponse());
                    } catch (Exception e) {
                        if (adRequest.getAdType() == TYPE_LOADING) {
                            AdReporter.reportException(e, "loadPreRollAd preLoad");
                        } else {
                            AdReporter.reportException(e, "loadPostRollAd preLoad");
                        }
                    }
                    loaded = true;
                } else if (preloadResult.getErrorCode() != null) {
                    this.mErrorCode = preloadResult.getErrorCode();
                    switch (this.mErrorCode.getCode()) {
                        case 201:
                        case 202:
                        case 203:
                        case 205:
                            // these errors fall back to an online request
                            this.mAdMonitor.markRequestStart();
                            break;
                        default:
                            this.isAdLoadingFinished = true;
                            fireFailedEvent();
                            loaded = true;
                            break;
                    }
                }
            }
        }
        return loaded;
    }

    /**
     * For play mode 2 the network is recorded as offline 1 on Wi-Fi, 2 on mobile and 3 with
     * neither; in the last case the video duration also goes to the monitor.
     */
    private void markOffline(AdRequest adRequest) {
        if (adRequest != null && adRequest.getPlayMode() == 2) {
            if (DeviceUtils.isWifiNetwork()) {
                adRequest.setOffline(1);
            } else if (DeviceUtils.isMobileNetwork()) {
                adRequest.setOffline(2);
            } else {
                adRequest.getAdMonitor().setVideoDuration(adRequest.getVideoDura());
                adRequest.setOffline(3);
            }
        }
    }

    /**
     * Items whose params have c_type 1 and a middle page ping the click url and open the middle
     * page; all other items open the landing page with that url.
     */
    private void openDetail(String url) {
        SLog.v("openDetail:" + url);
        if (this.mAdResponse == null) {
            this.isClickWait = false;
            return;
        }
        AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
        String params = adItem.getParams();
        if (params != null) {
            String clickType = Utils2.getUrlParam(params, "c_type");
            String middlePageUrl = adItem.getMiddlePageUrl();
            if ("1".equals(clickType) && middlePageUrl != null) {
                AdReporter.pingUrl(url);
                openMiddlePage(middlePageUrl);
                return;
            }
        }
        openLandingPage(url, false);
    }

    /**
     * Chooses the system browser when the item's open type is 1 or the app's landing way is 0.
     * Otherwise the reusable AdPage is attached, given the item, its share info and a quality
     * record, and loads the url.
     */
    final void openLandingPage(String url, boolean isDownload) {
        SLog.v("openLandingPage: " + url);
        AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
        int openLandingPageWay = this.mAppAdConfig.getOpenLandingPageWay();
        boolean useSystemBrowser = "1".equals(adItem.getOpenUrlType()) || openLandingPageWay == 0;
        if (!isDownload) {
            // For normal clicks, as opposed to downloads, a filtered url keeps the in-app page and
            // the click report is sent here.
            useSystemBrowser = useSystemBrowser & !Utils2.isUrlFiltered(url);
            AdReporter.pingClick(adItem.getClickReport(), true);
        }
        if (useSystemBrowser) {
            if (!isDownload) {
                AdQuality adQuality = new AdQuality();
                if (this.mAdListener != null) {
                    adQuality.setVideoPosition(this.mAdListener.reportPlayPosition());
                }
                this.mAdMediaItemStats[this.mCurrentAdItemIndex].addLandingStat(adQuality);
            }
            openSystemBrowser(url);
        } else {
            if (this.mAdPage == null) {
                // A related-video click inside the page reloads the ad for that vid on the same
                // request.
                AdBrowserListener browserListener = new AdBrowserListener() {
                    @Override
                    public void doAdItemClick(String vid) {
                        AdView.this.mAdRequest.setVid(vid);
                        AdView.this.loadAd(AdView.this.mAdRequest);
                    }
                };
                this.mAdPage = new AdPage(this.mContext, this.mAdPageListener, true, browserListener);
            }
            this.mAdPage.setAdItem(adItem);
            this.mAdPage.setShareInfo(adItem != null ? adItem.getShareInfo() : null);
            // The rich-media overlay resigns while the landing page covers it.
            if (this.mBaseMraidAdView != null) {
                this.mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.LANDING_PAGE);
            }
            this.mAdPage.attachToCurrentActivity();
            if (!isDownload) {
                AdQuality adQuality = new AdQuality();
                this.mAdPage.setQuality(adQuality);
                if (this.mAdListener != null) {
                    adQuality.setVideoPosition(this.mAdListener.reportPlayPosition() - getPrevAdDuration(this.mCurrentAdItemIndex));
                }
                this.mAdMediaItemStats[this.mCurrentAdItemIndex].addLandingStat(adQuality);
            }
            this.mAdPage.loadWebView(url);
        }
        this.isClickWait = false;
    }

    /**
     * Works like the in-app landing page but loads the native middle page, and it sends the click
     * report with false.
     */
    private void openMiddlePage(String url) {
        SLog.v("openMiddlePage:" + url);
        AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
        AdReporter.pingClick(adItem.getClickReport(), false);
        if (this.mAdPage == null) {
            this.mAdPage = new AdPage(this.mContext, this.mAdPageListener, true, null);
        }
        this.mAdPage.setAdItem(adItem);
        this.mAdPage.attachToCurrentActivity();
        AdQuality adQuality = new AdQuality();
        if (this.mAdListener != null) {
            adQuality.setVideoPosition(this.mAdListener.reportPlayPosition() - getPrevAdDuration(this.mCurrentAdItemIndex));
        }
        this.mAdPage.setQuality(adQuality);
        this.mAdPage.loadNative(url);
        this.mAdMediaItemStats[this.mCurrentAdItemIndex].addLandingStat(adQuality);
        this.isClickWait = false;
    }

    private void openSystemBrowser(String url) {
        if (url != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // mContext may be no Activity (the player's views are built on the application's)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Utils2.showToast("您还没安装浏览器");
            }
        }
    }

    /**
     * Called on orientation changes. After a size change, a pause ad closes when the screen is not
     * landscape, unless a landing page is open. For other ads the selector and the full-screen
     * toggle adapt, and the view's height is set to the parent's when the two differ.
     */
    final void refreshLayout(int orientation) {
        if (this.mAdType == TYPE_PAUSE && this.cIsSizeChanged) {
            if (orientation != 2 && !hasLandingView()) {
                close();
            }
            return;
        }
        if (this.mAdSelectorView != null) {
            this.mAdSelectorView.onOrientationChanged(orientation);
        }
        if (this.fullScreenLayout != null) {
            if (this.mIsNewsApp && this.fullScreenView != null) {
                this.fullScreenView.setImageDrawable(getFullScreenDrawable());
            }
            if (orientation == 1) {
                this.fullScreenLayout.setVisibility(View.VISIBLE);
            } else if (orientation == 2 && !this.mIsNewsApp) {
                this.fullScreenLayout.setVisibility(View.GONE);
            }
        }
        if (getParent() != null) {
            int height = ((ViewGroup) getParent()).getHeight();
            int selfHeight = getHeight();
            SLog.d(TAG, "parent height: " + height + ", self height: " + selfHeight);
            if (height != selfHeight) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = height;
                    requestLayout();
                }
            }
        }
    }

    /**
     * Marks the view REMOVED at once, but detaches it later on the main thread.
     */
    private void remove() {
        this.mViewState = ViewState.REMOVED;
        this.mHandler.sendEmptyMessage(MESSAGE_REMOVE);
    }

    /**
     * Removes the children and the view from its parent, then the blur backdrop from the anchor,
     * recycling the player capture.
     */
    final void removeAdView() {
        if (getParent() != null) {
            removeAllViews();
            ((ViewGroup) getParent()).removeView(this);
        }
        if (this.mBlurPauseBackground != null && this.mBlurPauseBackground.getParent() != null) {
            this.mBlurPauseBackground.removeAllViews();
            ((ViewGroup) this.mBlurPauseBackground.getParent()).removeView(this.mBlurPauseBackground);
            if (this.mPlayerCapture != null && !this.mPlayerCapture.isRecycled()) {
                this.mPlayerCapture.recycle();
                this.mPlayerCapture = null;
            }
        }
    }

    /**
     * -99 turns the frequency filter off; otherwise items played within the interval are dropped.
     */
    private AdItem[] removePlayedAd(AdItem[] adItemArray) {
        int maxSameAdInterval = this.mAppAdConfig.getMaxSameAdInterval();
        SLog.d(TAG, "MaxSameAdInterval: " + maxSameAdInterval);
        if (maxSameAdInterval != -99) {
            List unplayedList = new ArrayList();
            for (AdItem adItem : adItemArray) {
                if (!isPlayedAd(adItem.getOid(), maxSameAdInterval)) {
                    unplayedList.add(adItem);
                }
            }
            return (AdItem[]) unplayedList.toArray(new AdItem[unplayedList.size()]);
        }
        return adItemArray;
    }

    /**
     * Restores the stream volume when the ad ends. If the ad is not muted, or was muted without
     * shouldBeResumed, the video volume returns only when the level is still the 80 % the ad set:
     * video 10 and ad 8 untouched gives 10, while a level the user raised to 12 is left alone. A
     * muted ad with shouldBeResumed restores the video volume when the 80 % level equals
     * mLastUnmuteVolume, and otherwise stays at 0.
     */
    private void resumeAdVolume() {
        if (this.mAudioManager != null) {
            int resumeVolume = (int) (0.8f * this.mVideoVolume + 0.5f);
            if (this.mCurrentVolume != 0 || !this.shouldBeResumed) {
                if (this.mCurrentVolume == resumeVolume) {
                    this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.mVideoVolume, 0);
                }
            } else if (resumeVolume == this.mLastUnmuteVolume) {
                this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.mVideoVolume, 0);
            } else if (this.mCurrentVolume == 0) {
                this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.mCurrentVolume, 0);
            } else {
                this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.mLastUnmuteVolume, 0);
            }
        }
    }

    final void setAdVolume(int volume) {
        if (this.mAudioManager != null) {
            this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    private void show() {
        SLog.d("show");
        this.mHandler.sendEmptyMessage(MESSAGE_SHOW);
    }

    /**
     * Adds the ad for its type and makes it visible, or shows the selector instead; in mini view
     * it stays hidden. Exceptions are reported rather than thrown to the main looper.
     */
    final void showAd() {
        SLog.d("showAd");
        try {
            if (this.mAdType == TYPE_LOADING || this.mAdType == TYPE_POSTROLL || this.mAdType == TYPE_MIDROLL) {
                addNormalAd();
            } else if (this.mAdType == TYPE_PAUSE) {
                addPauseAd();
            } else if (this.mAdType == TYPE_IVB) {
                addIvbAd();
            }
            if (this.mIsAdSelectorReady) {
                showAdSelectorUI();
            } else if (!this.mIsMiniView) {
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AdReporter.reportException(e, "AdView showAd");
        }
    }

    /**
     * Covers the video with the shadow background and the selector, and starts the selector
     * countdown thread with the configured seconds converted to ms. It turns off the full-screen
     * click while the user chooses.
     */
    private void showAdSelectorUI() {
        SLog.d(TAG, "showing ad selector ui");
        post(new Runnable() {
            @Override
            public void run() {
                if (AdView.this.mAdShadowView != null) {
                    AdView.this.setBackgroundDrawable(AdView.this.mAdShadowView.getBackground());
                }
            }
        });
        this.mCountDownUI.postSetVisibility(8);
        this.mAdSelectorView.postSetVisibility(0);
        this.mAdSelectorCountDownUI.postSetVisibility(0);
        this.mAdSelectorCountDownRunnable = new AdSelectorCountDownRunnable(AdConfig.getInstance().getAdSelectorDuration() * 1000);
        new Thread(this.mAdSelectorCountDownRunnable).start();
        setClickable(false);
        post(new Runnable() {
            @Override
            public void run() {
                AdView.this.mAdSelectorView.bringToFront();
                AdView.this.mAdSelectorCountDownUI.bringToFront();
            }
        });
    }

    /**
     * OPENED is set at once, while the views are added later on the main thread.
     */
    private void showUI() {
        this.mHandler.sendEmptyMessage(MESSAGE_SHOW_UI);
        this.mViewState = ViewState.OPENED;
    }

    /**
     * Launches the installed app. If that fails, H5 is used when the downloader is usable and the
     * apk link otherwise.
     */
    private void startApp(AdDownloader adDownloader) {
        try {
            SLog.v(TAG, "startApp");
            String packageName = adDownloader.getPackageName();
            this.mContext.startActivity(this.mContext.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
            if (adDownloader.isDownloaderUsable()) {
                downloadAppViaH5(adDownloader);
            } else {
                downloadAppViaApk(adDownloader);
            }
        }
    }

    /**
     * Starts a new thread only if none is alive and running, with a fresh runnable.
     */
    private void startCountDownThread() {
        SLog.d("updateCountDown");
        if (this.mCountDownThread == null || !this.mCountDownThread.isAlive() || !this.mCountDownRunnable.isRunning()) {
            this.mCountDownRunnable = new CountDownRunnable();
            this.mCountDownThread = new Thread(this.mCountDownRunnable);
            this.mCountDownThread.start();
            SLog.d("updateCountDown start");
        }
    }

    /**
     * Each call starts a new AdViewThread. destroy quits its looper, and loadAd starts a fresh
     * one.
     */
    private void startInternalMsgHandler() {
        HandlerThread handlerThread = new HandlerThread("AdViewThread");
        handlerThread.start();
        this.mInternalMsgHandler = new InternEventHandler(handlerThread.getLooper());
    }

    /**
     * Ends the ad: it detaches the view, restores the volume (not on TV), stops polling and closes
     * the current item's stats if the item started. An ad that loaded but never played, with no
     * other error, gets 301; then the view is destroyed.
     */
    private void stopAd() {
        SLog.d(TAG, "stopAd");
        remove();
        if (!this.mIsTVApp) {
            resumeAdVolume();
        }
        if (this.mCountDownRunnable != null) {
            this.mCountDownRunnable.stop();
        }
        if (this.mAdMediaItemStats != null && this.mCurrentAdItemIndex < this.mAdMediaItemStats.length && this.mStartLoadTime > 0L) {
            this.mAdMediaItemStats[this.mCurrentAdItemIndex].setEndTime(System.currentTimeMillis() - this.mStartLoadTime);
        }
        if (this.isAdLoadSuc && !this.isPlayed && (this.mErrorCode == null || this.mErrorCode.getCode() == 101)) {
            SLog.d("EC301");
            this.mErrorCode = new ErrorCode(301, "ad not played.");
        }
        this.isAdLoadSuc = false;
        this.isPlayed = false;
        destroy();
    }

    /**
     * Attaching again to the current parent does nothing. mContext becomes the anchor's context,
     * the Activity that the Activity casts rely on (the root view's context is no Activity since
     * Android 7).
     */
    public void attachTo(ViewGroup viewGroup) {
        SLog.d(TAG, "attachTo");
        if (this.mAnchor == null || getParent() != this.mAnchor) {
            this.mAnchor = viewGroup;
            this.mContext = viewGroup.getContext();
            showUI();
        }
    }

    @Override
    public void cancelSplashAdCountdown() {
    }

    void clickWarnerTip() {
        if (this.mAdListener != null) {
            this.mAdListener.onWarnerTipClick();
        }
    }

    /**
     * Runs once until the state leaves CLOSED. Video ads are only detached, while pause and IVB
     * ads are destroyed as well.
     */
    public void close() {
        SLog.d(TAG, "close");
        if (this.mViewState != ViewState.CLOSED) {
            SLog.d(TAG, "closed");
            remove();
            if (this.mAdType == TYPE_PAUSE || this.mAdType == TYPE_IVB) {
                destroy();
            }
            this.mViewState = ViewState.CLOSED;
        }
    }

    public void closeLandingView() {
        if (this.mAdPage != null) {
            this.mAdPage.closeLandingView();
        }
    }

    /**
     * Runs once until the next load moves the state off DESTROYED. It stops both countdowns and
     * the rich-media view, quits AdViewThread and unregisters each receiver, ignoring errors. It
     * then sends the monitor report and drops the listener and the anchor.
     */
    public void destroy() {
        SLog.d(TAG, "ad is destroyed");
        if (this.mViewState != ViewState.DESTROYED) {
            if (this.mCountDownRunnable != null) {
                this.mCountDownRunnable.stop();
            }
            if (this.mAdSelectorCountDownRunnable != null) {
                this.mAdSelectorCountDownRunnable.stop();
            }
            if (this.mBaseMraidAdView != null) {
                this.mBaseMraidAdView.destroy();
                this.mBaseMraidAdView = null;
            }
            if (this.mInternalMsgHandler != null) {
                // Queued loads and skips are dropped, and informAdSkipped does nothing until
                // loadAd restarts the thread.
                this.mInternalMsgHandler.getLooper().quit();
                this.mInternalMsgHandler = null;
            }
            if (this.mVolumeReceiver != null) {
                try {
                    this.mContext.unregisterReceiver(this.mVolumeReceiver);
                    this.mVolumeReceiver = null;
                    SLog.v("unregister VolumeReceiver");
                } catch (Throwable th) {
                }
            }
            if (this.mInstallReceiver != null) {
                try {
                    this.mContext.unregisterReceiver(this.mInstallReceiver);
                    this.mInstallReceiver = null;
                    SLog.v("unregister InstallReceiver");
                } catch (Throwable th) {
                }
            }
            if (this.mDownloadReceiver != null) {
                try {
                    this.mContext.unregisterReceiver(this.mDownloadReceiver);
                    this.mDownloadReceiver = null;
                    SLog.v("unregister mDownloadReceiver");
                } catch (Throwable th) {
                }
            }
            if (this.mScreenLockReceiver != null) {
                try {
                    this.mContext.unregisterReceiver(this.mScreenLockReceiver);
                    this.mScreenLockReceiver = null;
                    SLog.v("unregister ScreenLockReceiver");
                } catch (Throwable th) {
                }
            }
            // The report is sent before the listener is removed and the anchor cleared.
            handleMonitorPing();
            AdRequestQueue.getInstance().stop();
            if (Build.VERSION.SDK_INT >= 9) {
                AdSdkManager.getInstance().stop();
            }
            removeAdListener();
            this.mAnchor = null;
            this.mViewState = ViewState.DESTROYED;
        }
    }

    public int getAdPlayedDuration() {
        return this.mAdPlayedDuration;
    }

    /**
     * Params of the current rich-media item; empty when there is none or when anything fails.
     */
    @Override
    public String getParams() {
        String params = "";
        try {
            AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
            if (adItem != null && adItem.isRichMedia()) {
                params = adItem.getParams();
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Looks up a url for each vid on a new thread and passes the map to the landing page under the
     * callback name; nothing is sent when there is no page.
     */
    @Override
    public void getUrlsForVids(final String[] vids, final String callback) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> vidUrls = new HashMap<String, String>();
                    for (String vid : vids) {
                        vidUrls.put(vid, AdFreeVideoController.getInstance().getVideoUrl(vid));
                    }
                    if (AdView.this.mAdPage != null) {
                        AdView.this.mAdPage.onReceiveMetaData(callback, vidUrls);
                    }
                }
            }).start();
        } catch (Throwable th) {
        }
    }

    @Override
    public String getUserKey() {
        return Utils2.buildQueryString(this.mAdRequest != null ? this.mAdRequest.getRequestId() : null);
    }

    /**
     * A handler set on this view takes precedence over the app-wide one.
     */
    protected AdServiceHandler getVideoAdServieHandler() {
        return this.mAdServiceHandler != null ? this.mAdServiceHandler : AppAdConfig.getInstance().getAdServiceHandler();
    }

    public int getVideoDuration() {
        if (this.mAdResponse != null) {
            return this.mAdResponse.getVideoDuration();
        }
        return 0;
    }

    /**
     * Fraction of the current item played: with a 15000 ms first item, a 30000 ms current item and
     * 24000 ms played, it is 9000 / 30000 = 0.3. Any exception gives 0.
     */
    @Override
    public float getVideoPlayedProgress() {
        if (this.mAdPlayedDuration > 0) {
            try {
                return (float) (this.mAdPlayedDuration - getPrevAdDuration(this.mCurrentAdItemIndex)) / this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getDuration();
            } catch (Exception e) {
            }
        }
        return 0.0f;
    }

    public VideoType getVideoType() {
        VideoType videoType = VideoType.NORMAL;
        if (this.mAdResponse != null) {
            String specialType = this.mAdResponse.getSpecialVideoType();
            if (Utils2.isNumeric(specialType)) {
                switch (Integer.parseInt(specialType)) {
                    case 1:
                        return VideoType.WARNER;
                    case 2:
                        return VideoType.HBO;
                    default:
                        break;
                }
            }
        }
        return videoType;
    }

    public boolean hasLandingView() {
        if (this.mAdPage != null) {
            return this.mAdPage.hasLandingView();
        }
        SLog.d(TAG, "hasLandingView false");
        return false;
    }

    /**
     * Called when the player has finished the ad, and the remaining empty slots are pinged. With a
     * current item, its last frame is pinged, play counts and free-video orders are recorded and
     * its stats marked complete. Without one, only an empty free-video record is written for
     * loading ads. stopAd then ends the ad.
     */
    public void informAdFinished() {
        SLog.d(TAG, "informAdFinished");
        this.mAdMonitor.setSkipped(false);
        doEmptyPing(true);
        if (this.mAdResponse == null || this.mAdResponse.getAdItemArray().length <= this.mCurrentAdItemIndex) {
            if (this.mAdType == TYPE_LOADING) {
                AdFreeVideoController.getInstance().recordFreeVideo(this.mAdRequest.getVid(), null, null);
            }
        } else {
            checkLastFramePing(this.mCurrentAdItemIndex);
            this.mAppConfigController.updatePlayCount();
            this.mAppConfigController.recordPlayedAd(this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getOid());
            this.mAppConfigController.commit();
            this.mAdMediaItemStats[this.mCurrentAdItemIndex].setStartTime(this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getDuration());
            this.mAdConfig.recordAdPlay();
            if (this.mAdType == TYPE_LOADING) {
                AdFreeVideoController.getInstance().recordFreeVideo(this.mAdRequest.getVid(), this.mAdResponse.getFreeVideoOrders(), this.mAdResponse.getFreeVideoParams());
            }
        }
        stopAd();
    }

    /**
     * Lets the countdown thread start polling and starts timing the first item.
     */
    public void informAdPrepared() {
        SLog.d(TAG, "informAdPrepared");
        this.isAdPrepared = true;
        this.mStartLoadTime = System.currentTimeMillis();
        this.mAdMonitor.markAdPrepared();
    }

    /**
     * Queued to AdViewThread behind any pending load, and dropped when the thread is gone after
     * destroy.
     */
    public void informAdSkipped(SkipCause skipCause) {
        Handler internalMsgHandler = this.mInternalMsgHandler;
        if (internalMsgHandler != null) {
            internalMsgHandler.obtainMessage(MSG_SKIP_AD, skipCause).sendToTarget();
        }
    }

    public void informAppStatus(int status) {
        if (status == 1) {
            this.mIsAppBackground = true;
        } else if (status == 2) {
            this.mIsAppBackground = false;
        } else {
            SLog.w(TAG, "informAppStatus called with invalid status code");
        }
    }

    /**
     * The main video has ended. A load that is still running becomes a REQUEST_TIMEOUT skip. A
     * post-roll with no ad (101), kept alive by fireFailedEvent, pings its empty slots and is
     * destroyed.
     */
    public void informVideoFinished() {
        SLog.d(TAG, "informVideoFinished");
        if (!this.isAdLoadingFinished) {
            informAdSkipped(SkipCause.REQUEST_TIMEOUT);
        } else if (this.mAdType == TYPE_POSTROLL && this.mErrorCode != null && this.mErrorCode.getCode() == 101) {
            doEmptyPing(true);
            destroy();
        }
    }

    /**
     * The main video has started: a loading ad is finished off by pinging any empty slots and
     * destroying the view.
     */
    public void informVideoPlayed() {
        SLog.d(TAG, "informVideoPlayed");
        if (this.mAdType == TYPE_LOADING) {
            doEmptyPing(true);
            destroy();
        }
    }

    /**
     * Mid-roll only; the same rules as informVideoFinished apply.
     */
    public void informVideoResumed() {
        SLog.d(TAG, "informVideoResumed");
        if (this.mAdType == TYPE_MIDROLL) {
            if (!this.isAdLoadingFinished) {
                informAdSkipped(SkipCause.REQUEST_TIMEOUT);
            } else if (this.mErrorCode != null && this.mErrorCode.getCode() == 101) {
                doEmptyPing(true);
                destroy();
            }
        }
    }

    public boolean isHBOVideo() {
        return getVideoType() == VideoType.HBO;
    }

    public boolean isSpecialVideo() {
        return getVideoType() != VideoType.NORMAL;
    }

    public boolean isWarnerVideo() {
        return getVideoType() == VideoType.WARNER;
    }

    /**
     * Entry point. It posts the request to AdViewThread, restarting that thread after destroy, and
     * returns at once.
     */
    public void loadAd(AdRequest adRequest) {
        if (this.mInternalMsgHandler == null) {
            startInternalMsgHandler();
        }
        this.mInternalMsgHandler.obtainMessage(MSG_LOAD_AD, adRequest).sendToTarget();
    }

    @Override
    public void onH5SkipAd() {
        if (this.mAdListener != null) {
            this.mAdListener.onForceSkipAd();
        }
    }

    /**
     * The duration is passed in whole seconds: 15500 ms gives 15.
     */
    @Override
    public void onH5StageReady() {
        if (this.mBaseMraidAdView != null && this.mAdResponse != null && this.mAdResponse.getAdItemArray() != null && this.mAdResponse.getAdItemArray().length > this.mCurrentAdItemIndex) {
            AdItem adItem = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex];
            if (adItem != null) {
                this.mBaseMraidAdView.onVideoDurationChanged(adItem.getDuration() / 1000);
            }
        }
    }

    /**
     * For responses of type 5, the value of TYPE_IVB, the view closes after 15 s unless
     * richMediaViewPing has already marked the exposure.
     */
    @Override
    public void onRichMediaPageLoaded() {
        if (this.mAdResponse != null && this.mAdResponse.getType() == 5) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AdView.this.isPinged && AdView.this.mAdResponse != null) {
                        AdView.this.isPinged = true;
                        AdView.this.close();
                    }
                }
            }, 15000L);
        }
    }

    /**
     * Compares areas, so a rotation from 1920x1080 to 1080x1920 keeps the area and does not count
     * as a size change. The orientation is then handled on the main thread, except on TV.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (!this.mIsTVApp) {
            int screenOrientation = getScreenOrientation();
            SLog.d(TAG, "onSizeChanged orientation: " + screenOrientation + ", size w: " + width + ", h: " + height + ", oldw: " + oldWidth + ", oldh: " + oldHeight);
            this.cIsSizeChanged = width * height != oldWidth * oldHeight;
            if (screenOrientation == 1) {
                handlePortrait();
            } else if (screenOrientation == 2) {
                handleLandscape();
            }
        }
    }

    /**
     * Video ads consume every touch and stop parents from intercepting between down and up or
     * cancel; other types use FrameLayout's handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.mAdType == TYPE_LOADING || this.mAdType == TYPE_POSTROLL || this.mAdType == TYPE_MIDROLL) {
            if (motionEvent.getAction() == 0) {
                requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Touches forwarded by the host: for type 5 responses they go to the rich-media view, for
     * pause ads into this view, and otherwise they are not handled.
     */
    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        if (this.mBaseMraidAdView != null && this.mAdResponse != null && this.mAdResponse.getType() == 5) {
            return this.mBaseMraidAdView.onTouchEvent(view, motionEvent);
        }
        if (this.mAdType == TYPE_PAUSE) {
            return dispatchTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * The rich-media view asks the player to pause; resume reports back only after such a pause.
     */
    @Override
    public void pause() {
        this.mIsPausing = true;
        if (this.mAdListener != null) {
            this.mAdListener.onPauseAdApplied();
        }
    }

    public void removeAdListener() {
        SLog.d("removeAdListener");
        this.mAdListener = null;
    }

    @Override
    public void removeRichAd() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdView.this.removeRichMediaView();
            }
        });
    }

    /**
     * Clears the rich-media overlay. When one existed, it is destroyed, a pending pause is resumed
     * and the bottom-right bar is rebuilt on the main thread. For type 5 responses the listener is
     * told and the view closed.
     */
    public void removeRichMediaView() {
        this.mDisableDetail = false;
        this.mIsPausing = false;
        if (this.mBaseMraidAdView != null) {
            this.mBaseMraidAdView.destroy();
            this.mBaseMraidAdView = null;
            resume();
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdView.this.createRightBottomLayout();
                }
            });
        }
        if (this.mAdResponse != null && this.mAdResponse.getType() == 5) {
            if (this.mAdListener != null) {
                this.mAdListener.onIvbDestoryed();
            }
            close();
        }
    }

    @Override
    public void resume() {
        if (this.mIsPausing && this.mAdListener != null) {
            this.mAdListener.onResumeAdApplied();
        }
        this.mIsPausing = false;
    }

    /**
     * Marks the exposure, so onRichMediaPageLoaded's 15 s timer does not close the view.
     */
    @Override
    public void richMediaViewPing() {
        this.isPinged = true;
        AdReporter.pingExposure(this.mAdRequest, 0, 0, true, false);
    }

    /**
     * The listener's device is passed on to the preload manager.
     */
    public void setAdListener(AdListener adListener) {
        SLog.d("setAdListener: " + adListener);
        this.mAdListener = adListener;
        if (adListener != null) {
            AdPreloadManager.getInstance().setDevice(adListener.getDevice());
        }
    }

    public void setAdServieHandler(AdServiceHandler adServiceHandler) {
        this.mAdServiceHandler = adServiceHandler;
    }

    /**
     * Mini view hides the ad. While it is on, doLoadAd refuses new ads with 121 and showAd keeps
     * the view hidden, until setMiniView(false).
     */
    public void setMiniView(boolean isMiniView) {
        if (isMiniView) {
            this.mIsMiniView = true;
            hide();
            return;
        }
        this.mIsMiniView = false;
        show();
    }

    /**
     * uiNumber 1 controls sound and 2 controls the detail button. Sound changes apply only while
     * the ad is not muted: viewable sets 80 % of the video volume, truncated (10 gives 8, 7 gives
     * 5), and hidden sets 0. Hiding the detail button also sets mDisableDetail, so
     * updateCountDownUI does not show it again.
     */
    @Override
    public void setObjectViewable(int uiNumber, final boolean viewable) {
        SLog.d(TAG, "mraid uiNumber:" + uiNumber + " viewable:" + viewable);
        if (uiNumber == 1) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AdView.this.imgVolume != null && AdView.this.mCurrentVolume > 0) {
                        if (viewable) {
                            AdView.this.shouldBeResumed = true;
                            AdView.this.setAdVolume((int) (AdView.this.mVideoVolume * 0.8f));
                            AdView.this.mCurrentVolume = (int) (AdView.this.mVideoVolume * 0.8f);
                        } else {
                            AdView.this.shouldBeResumed = false;
                            AdView.this.setAdVolume(0);
                            AdView.this.mCurrentVolume = 0;
                        }
                        SLog.d(AdView.TAG, "mraid set volume: " + AdView.this.mCurrentVolume);
                        AdView.this.imgVolume.setSelected(AdView.this.mCurrentVolume <= 0);
                    }
                }
            });
        } else if (uiNumber == 2 && this.detailButton != null) {
            if (viewable) {
                this.mDisableDetail = false;
                if (!this.detailButton.isShown()) {
                    this.mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
                }
            } else {
                this.mDisableDetail = true;
                if (this.detailButton.isShown()) {
                    this.mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
                }
            }
        }
    }

    /**
     * Keeps a blurred copy only when the first item asks for a blurred background, so it must run
     * after the response is loaded and before addPauseAd. The caller's bitmap is recycled when
     * mPlayerCapture stays null.
     */
    public void setPlayerCapture(Bitmap bitmap) {
        if (bitmap != null && this.mAdResponse != null && this.mAdResponse.getAdItemArray() != null && this.mAdResponse.getAdItemArray().length > 0) {
            AdItem adItem = this.mAdResponse.getAdItemArray()[0];
            if (adItem != null && adItem.isBlurBackground()) {
                SLog.d(TAG, "origin blur image: " + bitmap.getWidth() + "&" + bitmap.getHeight());
                SLog.d(TAG, "Start blur image: " + System.currentTimeMillis());
                try {
                    this.mPlayerCapture = Utils2.blurImage(bitmap);
                } catch (Exception e) {
                    SLog.e(TAG, e.getMessage());
                }
                SLog.d(TAG, "End blur image: " + System.currentTimeMillis());
            }
        }
        if (this.mPlayerCapture == null && bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Share requests go through the service handler with mContext cast to Activity; the JS
     * callback is stored, and the result is only logged.
     */
    @Override
    public void shareToWXFriend(String url, String summary, String comment, String callback, JSCallback jsCallback) {
        if (getVideoAdServieHandler() != null) {
            this.mJSCallback = jsCallback;
            getVideoAdServieHandler().shareToWXFriend((Activity) this.mContext, url, summary, comment, callback, this.adServiceListener);
        }
    }

    @Override
    public void shareToWXTimeLine(String url, String summary, String comment, String callback, JSCallback jsCallback) {
        if (getVideoAdServieHandler() != null) {
            this.mJSCallback = jsCallback;
            getVideoAdServieHandler().shareToWXTimeLine((Activity) this.mContext, url, summary, comment, callback, this.adServiceListener);
        }
    }

    /**
     * Registers the screen receiver once. Then, on the main thread, it creates the rich-media
     * view, adds it at full size and loads the url; if the factory returns null, nothing is shown.
     */
    public void showMraidAdView(final String richMediaUrl) {
        if (this.mScreenLockReceiver == null) {
            this.mScreenLockReceiver = new ScreenLockReceiver();
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.USER_PRESENT");
                intentFilter.addAction("android.intent.action.SCREEN_ON");
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                this.mContext.registerReceiver(this.mScreenLockReceiver, intentFilter);
                SLog.v("AdView", "registerScreenLockReceiver:");
            } catch (Throwable th) {
            }
        }
        SLog.d(TAG, "richMediaUrl: " + richMediaUrl);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdView.this.mBaseMraidAdView = MraidAdViewFactory.createMraidAdView(AdView.this.mContext, AdView.this, false);
                if (AdView.this.mBaseMraidAdView != null) {
                    AdView.this.addView(AdView.this.mBaseMraidAdView, new FrameLayout.LayoutParams(-1, -1));
                    AdView.this.mBaseMraidAdView.loadRichAdUrl(richMediaUrl);
                }
            }
        });
    }

    @Override
    public void showSharePanel(String url, String summary, String comment, String callback, boolean needScreenShot, JSCallback jsCallback) {
        if (getVideoAdServieHandler() != null) {
            this.mJSCallback = jsCallback;
            getVideoAdServieHandler().showSharePanel((Activity) this.mContext, url, summary, comment, callback, needScreenShot, this.adServiceListener);
        }
    }

    /**
     * Only asks the listener to skip; the ad stops when the host then calls informAdSkipped.
     */
    void skipAd() {
        if (this.mAdListener != null) {
            this.mAdListener.onSkipAdClicked();
        }
    }

    void skipAdTrueView() {
        if (this.mAdListener != null) {
            this.mAdListener.onForceSkipAd();
        }
    }

    /**
     * An empty or undefined url falls back to the item's click url with the click parameters
     * added. The page is opened on the main thread, and nothing happens when no url is left.
     */
    @Override
    public void viewMore(String moreUrl) {
        SLog.d(TAG, "mraid viewMore:" + moreUrl);
        if (TextUtils.isEmpty(moreUrl) || moreUrl.equalsIgnoreCase("undefined")) {
            moreUrl = getAdClickUrl();
            if (this.mAdResponse != null && moreUrl != null) {
                int orderIndex = this.mAdResponse.getAdItemArray()[this.mCurrentAdItemIndex].getOrderIndex();
                moreUrl = HttpClient2.appendParams(moreUrl, AdReporter.buildClickParams(this.mAdResponse, orderIndex), true, this.mAdRequest.getRequestId());
            }
        }
        final String url = moreUrl;
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (url != null) {
                    AdView.this.openLandingPage(url, false);
                }
            }
        });
    }

}
