/*
 * Runs one video at a time through the state in mMgrState, with a separate VideoAdState for each
 * of the pre-roll, mid-roll, post-roll and IVB ads, and guards most changes with mThreadlock
 * because app calls, play manager callbacks and player messages come on different threads.
 * openMediaPlayer starts the pre-roll ad request and the video info request together. The info
 * listener then waits, at most the ad config's get_ad_timeout, for the ad, and either drops it or
 * keeps the info for playVideoAfterAd. Player messages reach PlayerCallBackHandler, app notices go
 * out through mMainThreadHandler, and stopInternal with reset returns all to idle.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.BulletController;
import com.tencent.qqlive.mediaplayer.bullet.api.IBulletManager;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.MediaPlayMsg;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.report.AdPostReportPara;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.uicontroller.api.IUIController;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The player the app drives. Opening a video asks the play manager for its video info (the CGI),
 * plays the pre-roll ad meanwhile if there is one, then opens the video's URL in a player that
 * plays into the video view. Events reach the app through the ListenerManager.
 */
public class MediaPlayerManager implements TVK_IMediaPlayer {
    /**
     * Passed with TAG to the LogUtil.printTag calls of the outer class; the static listener
     * classes below write the same two strings as literals, so a rename must change both.
     */
    private static final String FILE_NAME = "MediaPlayerManager.java";
    private static final String TAG = "MediaPlayerMgr";

    /** What happens to the main video. */
    enum PlayerMgrState {
        /**
         * Main path: IDLE, CGIING when the info request goes out, CGIED when a reply is accepted,
         * PREPARING when playVideoWithUrl builds a player, PREPARED on the player's prepared
         * message, RUNNING after start(), COMPLETE at the end; stopInternal puts it back to IDLE
         * through reset.
         */
        STATE_IDLE, STATE_CGIING, STATE_CGIED, STATE_PREPARING, STATE_PREPARED, STATE_RUNNING, STATE_COMPLETE,
        STATE_STOPPED_CAN_CONTINUE
    }

    /** What happens to one of the ads. */
    enum VideoAdState {
        /**
         * Pre-roll path: CGIING in loadPreAd, PREPARING in onReceivedAd, PREPARED in onAdPrepared,
         * PLAYING once started (RUNNING on the onContinuePrepareing path), DONE when it ends,
         * fails or is dropped. isAdActive counts every value except NONE and DONE as a running ad.
         */
        AD_STATE_NONE, AD_STATE_CGIING, AD_STATE_PREPARING, AD_STATE_PREPARED, AD_STATE_PLAYING, AD_STATE_RUNNING,
        AD_STATE_DONE
    }

    /** Tells the ad buttons' owner that a post-roll ad continues preparing. */
    interface VideoAdButtonListener {
        void onContinuePrepare();
    }

    /**
     * One entry of mIvbAdBreakTimeList: adBreakTime is the value as the ad layer sent it, index
     * its place in that list, counted from 0.
     */
    class IvbAdBreakTime {
        int adBreakTime;
        int index;
    }

    /**
     * One entry of mMidAdBreakTimeList; loadMidAdNearBreak subtracts the player position from
     * adBreakTime directly, so the value is read in the player's position unit, and compares index
     * with the last loaded break's index to skip breaks already used.
     */
    class MidAdBreakTime {
        int adBreakTime;
        int index;
    }

    /** Message whats of the main thread handler: a capture succeeded or failed. */
    private static final int MSG_CAPTURE_SUCCEED = 900001;
    private static final int MSG_CAPTURE_FAILED = 900002;
    /**
     * Both the delay and the period of the stat timer, in ms: the first PlayerTimerTask run comes
     * one second after start(), then once a second.
     */
    private static final int PLAYER_TIMER_PERIOD = 1000;
    /** A mid-roll ad is loaded this long (ms) before its break time, so its countdown ends there. */
    private static final long MID_AD_LEAD_MS = 15000;

    /**
     * Static, so every manager shares it; openMediaPlayer increments it and each report of that
     * opening passes it, which lets the ad, VV and quality reports of one opening carry the same
     * number.
     */
    static int mReportSerialNo = 0;

    /**
     * The application context when there is one, so the manager and its timers do not hold an
     * activity.
     */
    Context mContext;
    IVideoViewBase mVideoView;
    /**
     * Set only when the video view is also a ViewGroup; the danmaku layer and the pause ad are
     * added to it, and startPlayDanmu does nothing while it is null.
     */
    ViewGroup mSurfaceContainer;
    /**
     * Non-null only between playVideoWithUrl and releasePlayer, or until a player error message
     * clears it; many getters check it and fall back to stored values.
     */
    IPlayerBase mMediaPlayer;
    ListenerManager mLisMgr = new ListenerManager();
    Handler mMainThreadHandler;
    /**
     * Held by the app-facing control methods, by the play manager's info callbacks and around the
     * player's prepared and error messages, so a state change and the player swap it implies
     * happen together.
     */
    final Object mThreadlock = new Object();

    PlayerMgrState mMgrState = PlayerMgrState.STATE_IDLE;
    PlayerMgrState mMgrStateBeforeInterrupt = PlayerMgrState.STATE_IDLE;
    VideoAdState mPreAdState = VideoAdState.AD_STATE_NONE;
    VideoAdState mMidAdState = VideoAdState.AD_STATE_NONE;
    VideoAdState mMidAdLastStateBeforeInterrunpt = VideoAdState.AD_STATE_NONE;
    VideoAdState mPostrollAdState = VideoAdState.AD_STATE_NONE;
    VideoAdState mIvbAdState = VideoAdState.AD_STATE_NONE;

    TVK_UserInfo mUserInfo;
    TVK_PlayerVideoInfo mVideoInfo;
    String mDefinition;
    TVK_NetVideoInfo mNetVInfo;
    /**
     * The accepted info reply, kept so that playVideoAfterAd can start the video when the pre-roll
     * ad ends after the reply came; reset and switchDefinition clear it so an old reply is not
     * replayed.
     */
    IGetvinfoResult mVodGetVInfoRet;
    /**
     * The accepted live reply, kept for the same reason as mVodGetVInfoRet and read by the live
     * play tasks and by playVideoAfterAd.
     */
    LiveProgInfo mLiveProgInfo;
    OnGetUserInfoListener mOnGetUserInfoListener;
    VideoAdButtonListener mVideoAdButtonListener;
    IUIController mediaController;
    IBulletManager mBulletManager;
    String danmuTargetId;
    /**
     * Handed to every VideoAdFactory call so the ads share it; nothing in this class assigns it.
     */
    Object mAdServiceHandler;

    IVideoPreAdBase mVideoPreAdBase;
    IVideoMidAdBase mMidAdBase;
    IVideoPostrollAdBase mPostrollAdBase;
    IVideoPauseAdBase mPauseAdBase;
    IIvbAdBase mIvbAdBase;
    IPlayerImageCapture mImageCap;
    List mIvbAdBreakTimeList;
    List mMidAdBreakTimeList;
    IvbAdBreakTime mCurIvbAdBreakTime;
    MidAdBreakTime mCurMidAdBreakTime;
    /**
     * One report object reused for all pre-roll ad events: each event sets event id, duration and
     * error code before ReportAdEvent, so a field left from an earlier event is sent again unless
     * it is set.
     */
    AdReportPara mAdReportPara = new AdReportPara();
    AdPostReportPara mAdPostReportPara = new AdPostReportPara();

    /**
     * Replaced by new objects on each openMediaPlayer, so the quality figures of one video do not
     * mix with the next; switchDefinition keeps them.
     */
    PlayerQualityReport mReport = new PlayerQualityReport();
    PlayerQualityReport mNewPlayerQualityReport = new PlayerQualityReport();
    /**
     * Fetch result code sent with the VV report: 2 when onPlayInfoData accepts a reply, 3 when the
     * accepted reply is null.
     */
    int mReportTypeGeturlResult = 0;
    int mReportTypePlayStatus = 0;
    /**
     * 0 until the first VV report of an opening, then 1; passed to reportVV so later reports of
     * the same opening (ad received, ad error, info reply) can be told from the first.
     */
    int mGetVinfoCompleteReport = 0;
    /**
     * The same first-or-later flag for the VV report sent when the pre-roll ad has buffered;
     * unlike mGetVinfoCompleteReport it is not reset by openMediaPlayer.
     */
    int mOnPrepareReport = 0;
    boolean mIsHotPlay = false;

    /**
     * The play manager's id of the current info request, -1 for none; onPlayInfoData and
     * onPlayInfoError compare replies with it, and stopInternal stops it only when it is positive.
     */
    int mPlayDWID = -1;
    /**
     * Id of the separate getVideoPlayUrl request, kept apart from mPlayDWID so fetching a URL for
     * the app does not disturb the playing video; GetUrlPlayListener stops it and sets it back to
     * -1.
     */
    int mGetUrlPlayDWID = -1;
    /**
     * Format of the current video, first the server's choice from onPlayInfoData, then the
     * device's choice once playVideoWithGetVInfoRet has picked the URL; passed to the player with
     * the URL.
     */
    int mMediaFormat = 0;
    String mLastUrl = "";
    String mLastBakUrl;
    String mCaptureUrl = "";
    /**
     * Positions are in ms; mStartPosition is where the next player opens, mLastPlayingPosition the
     * last known position, reported by getCurrentPostion while no player is running.
     */
    long mStartPosition = 0;
    long mSkipEndPosition = 0;
    long mLastPlayingPosition = 0;
    long mVideoDuration = 0;
    long mStartTimeStmp = 0;
    long mStartAdPlayTime = 0;
    long mStartBuffAdTime = 0;
    long mStartGetAdInfoTime = 0;
    long mLivePlayTime = 0;
    /**
     * Preview length in seconds from the live reply; checkBuffing multiplies it by 1000 to compare
     * it with the player position.
     */
    int mPreViewTime = 0;
    boolean isPreView = false;

    /**
     * Set by switchDefinition until the next reset; onPlayInfoData then sends no second VV report
     * and records the old format as the quality report's preformat.
     */
    boolean mIsSwitchDef = false;
    boolean mIsSwitchPlayer = false;
    /**
     * Makes the next prepared message call start() itself instead of telling the app, used when
     * continueLastPlay reopens a video the user was watching.
     */
    boolean mIsContinuePlay = false;
    /**
     * Guards prepareMP4 so the main video's download is prepared at most once per opening,
     * whichever of onAdDownloadDone and onPlayInfoData comes second.
     */
    boolean mIsPreparedDownload = false;
    /**
     * Set when the pre-roll ad has finished downloading; onPlayInfoData reads it to start
     * preparing the main download when the info reply comes after the ad.
     */
    boolean mAdIsDownloadDone = false;
    boolean mIsNeedCallPreparedOnCreated = false;
    boolean mIsNeedNotifyUISkipAdForVIP = false;
    boolean mIsPauseBeforeMidAdPlay = false;
    boolean mRealStartPlay = false;
    /**
     * Kept here as well as in the player so a player built later by playVideoWithUrl gets the same
     * mute setting.
     */
    boolean mIsOutputMute = false;

    int mLogX;
    int mLogY;
    int mLogWidth;
    int mLogHeight;
    boolean mIsLogShow;

    AudioManager mAm;
    /**
     * True while the focus granted by requestFocus is held; stopInternal and onReturnClick abandon
     * it only then.
     */
    boolean mIsAudioFocus = false;
    AudioManager.OnAudioFocusChangeListener afChangeListener;

    private Timer mPlayerTimer;
    private PlayerTimerTask mPlayerTimerTask;
    private final MediaPlayerManagerSurfaceCallback mSurfaceCallback;
    /**
     * Receives the player's messages on the main looper; see PlayerCallBackHandler.
     */
    private final Handler mPlayerCallBackHandler;

    /**
     * Code-to-name tables used only to make log lines readable through key2Value.
     */
    final Map mMapMediaFormat = new HashMap();
    final Map mMapCGIErrCode = new HashMap();

    public MediaPlayerManager(Context context, IVideoViewBase videoView) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mVideoView = videoView;
        if (videoView instanceof ViewGroup) {
            mSurfaceContainer = (ViewGroup) videoView;
        }
        // Both handlers run on the main looper whichever thread builds the manager, so player
        // events and app notifications arrive on the main thread.
        mMainThreadHandler = new MainThreadHandler(Looper.getMainLooper());
        mPlayerCallBackHandler = new PlayerCallBackHandler(Looper.getMainLooper());
        // Registered on the video view so surface changes reach the manager; updatePlayerVideoView
        // and release move or remove it.
        mSurfaceCallback = new MediaPlayerManagerSurfaceCallback(this);
        // the danmaku layer: a surface view like the video's (TVK_PlayerVideoView)
        mBulletManager = new BulletController(mContext, false);
        if (mVideoView != null) {
            mVideoView.addViewCallBack(mSurfaceCallback);
        }
        mAm = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        afChangeListener = new AudioFocusListener(this);
        mMapMediaFormat.put(PlayerStrategy.FORMAT_MP4, "mp4");
        mMapMediaFormat.put(PlayerStrategy.FORMAT_MP4_CLIP, "mp4_clip");
        mMapMediaFormat.put(PlayerStrategy.FORMAT_CLIP_XML, "clip_xml");
        mMapMediaFormat.put(PlayerStrategy.FORMAT_HLS, "hls");
        mMapCGIErrCode.put(10005, "getvinfo empty");
        mMapCGIErrCode.put(10006, "getvinfo error");
    }

    /**
     * Formats a code for a log line: with mMapCGIErrCode, 10005 gives "getvinfo empty(10005)",
     * while a code not in the map, such as 7, gives just "7".
     */
    String key2Value(Map map, int key) {
        Object value = map.get(key);
        return value != null ? value.toString() + "(" + key + ")" : String.valueOf(key);
    }

    // ------------------------------------------------------------------ opening

    @Override
    public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
            String definition, long startPosition, long skipEndPosition) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openMediaPlayer, vid: " + (videoInfo == null ? null : videoInfo.getVid())
                + ", definition: " + definition + ", start: " + startPosition);
        // Checked before the lock is taken, so a bad call throws without stopping the video
        // already playing.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVid())) {
            throw new IllegalArgumentException("openMediaPlayer: videoInfo or vid is empty");
        }
        synchronized (mThreadlock) {
            // Any earlier video is stopped and reset first, which also clears its ads and saved
            // replies, so nothing from it reaches the new one.
            if (mMgrState != PlayerMgrState.STATE_IDLE) {
                stopInternal();
            }
            // A null user becomes an empty TVK_UserInfo, so the request and ad calls below can
            // read uin and cookie from it.
            mUserInfo = userInfo != null ? userInfo : new TVK_UserInfo();
            mVideoInfo = videoInfo;
            mDefinition = definition;
            mStartPosition = startPosition;
            mSkipEndPosition = skipEndPosition;
            // Until a player runs, getCurrentPostion returns this, so the app sees the start
            // position while the info request and the ad are pending.
            mLastPlayingPosition = startPosition;
            mStartTimeStmp = System.currentTimeMillis();
            mReportSerialNo++;
            mGetVinfoCompleteReport = 0;
            mReport = new PlayerQualityReport();
            mNewPlayerQualityReport = new PlayerQualityReport();
            // Set before the requests go out, because onPlayInfoData and the live listener drop
            // any reply that comes while the state is not CGIING.
            mMgrState = PlayerMgrState.STATE_CGIING;
            requestFocus();
            loadPreAd();
            // With no pre-roll ad the app is told now that the video is preparing; with an ad, the
            // ad path and the info listener tell it later.
            if (mPreAdState == VideoAdState.AD_STATE_NONE && mLisMgr != null) {
                mMainThreadHandler.post(new NotifyVideoPreparingTask(this));
            }
            // Live programs get their play URL from the live CGI through LiveInfoListener; every
            // other play type goes through the play manager.
            if (videoInfo.getPlayType() == TVK_PlayerVideoInfo.PLAYER_TYPE_LIVE) {
                LiveGetInfo_V5 liveInfo = LiveGetInfo_V5.create();
                liveInfo.setOnGetLiveInfoListener(new LiveInfoListener(this));
                liveInfo.inquireInfo(mUserInfo, videoInfo.getVid(), null);
            } else {
                requestVideoInfo(startPosition);
            }
        }
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition) {
        synchronized (mThreadlock) {
            if (mMgrState != PlayerMgrState.STATE_IDLE) {
                stopInternal();
            }
            mLastUrl = url;
            mStartPosition = startPosition;
            mSkipEndPosition = skipEndPosition;
            mStartTimeStmp = System.currentTimeMillis();
            mMgrState = PlayerMgrState.STATE_CGIED;
            requestFocus();
            mMainThreadHandler.post(new PreAdTimeoutTask(this));
        }
    }

    /**
     * Asks the play manager for the video info of mVideoInfo in mDefinition; the answer comes to
     * VodPlayListener.
     */
    private void requestVideoInfo(long startPosition) {
        // The listener is set before the request starts so a reply that comes at once still finds
        // it. The start position goes over in whole seconds: 95500 ms becomes 95.
        IPlayManager playManager = FactoryManager.getPlayManager();
        playManager.setPlayListener(new VodPlayListener(this));
        mPlayDWID = playManager.startOnlineOrOfflinePlay(IPlayManager.TYPE_AUTO, mVideoInfo.getVid(), mDefinition,
                mUserInfo.getUin(), mVideoInfo.isNeedCharge(),
                mVideoInfo.getPlayType() == TVK_PlayerVideoInfo.PLAYER_TYPE_OFFLINE, mUserInfo.getLoginCookie(),
                (int) (startPosition / 1000), mVideoInfo.getExtraParamsMap());
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "requestVideoInfo, playId: " + mPlayDWID);
    }

    private void loadPreAd() {
        // Reset first, so each early return below leaves the opening with no pre-roll ad and the
        // info listener plays the video without waiting.
        mPreAdState = VideoAdState.AD_STATE_NONE;
        // Both the global ad switch and the ad config of the video's cid must allow ads.
        if (!PlayerStrategy.IS_USE_AD || !MediaPlayerConfig.getAdConfig(mVideoInfo.getCid()).use_ad) {
            return;
        }
        mVideoPreAdBase = VideoAdFactory.CreatePreAd(mContext, mVideoView, mAdServiceHandler);
        if (mVideoPreAdBase == null) {
            return;
        }
        mPreAdState = VideoAdState.AD_STATE_CGIING;
        // Start of the ad request, used later for the duration sent with the ad received and ad
        // error reports.
        mStartGetAdInfoTime = System.currentTimeMillis();
        mVideoPreAdBase.setVideoAdListener(new PreAdListener(this));
        // The listener is set and the app told of the ad before loadAd, so even an answer that
        // comes during loadAd finds both in place.
        mMainThreadHandler.post(new NotifyPreAdPreparingTask(this));
        mVideoPreAdBase.loadAd(mVideoInfo, mDefinition, mUserInfo);
    }

    /**
     * The video info arrived: tell the app its definitions, then open the URL the play manager
     * builds for it.
     */
    void playVideoWithGetVInfoRet(IGetvinfoResult vinfoRet) {
        // A null reply ends the opening with model 230 and the "getvinfo empty" code, through
        // callOnErrorCB, which also stops everything.
        if (vinfoRet == null) {
            callOnErrorCB(230, 10005, 0, 0, "", null);
            return;
        }
        mVodGetVInfoRet = vinfoRet;
        // A definition list that does not parse is not fatal: the app just gets a null
        // TVK_NetVideoInfo and the video still plays.
        try {
            mNetVInfo = getNetVInfo(vinfoRet.getXml());
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            mNetVInfo = null;
        }
        if (mLisMgr != null) {
            mMainThreadHandler.post(new NetVideoInfoTask(this));
        }
        // The device may not play the server's format, so the format is chosen again: clip XML and
        // HLS play the reply's clip XML, other formats a local MP4 URL from the play manager; if
        // that is empty, the reply's own play URL is tried before failing.
        int realFormat = PlayerStrategy.getDevicePreferredFormat(mContext, mMediaFormat);
        String url;
        if (realFormat == PlayerStrategy.FORMAT_CLIP_XML || realFormat == PlayerStrategy.FORMAT_HLS) {
            url = vinfoRet.getPlayClipXml();
        } else {
            url = FactoryManager.getPlayManager().buildPlayURLMP4(mPlayDWID, false);
        }
        if (TextUtils.isEmpty(url)) {
            url = vinfoRet.getPlayURL();
        }
        if (TextUtils.isEmpty(url)) {
            callOnErrorCB(230, 10005, 0, 0, "", mNetVInfo);
            return;
        }
        mMediaFormat = realFormat;
        mLastUrl = url;
        mMgrState = PlayerMgrState.STATE_CGIED;
        playVideoWithUrl();
    }

    void playLiveVideoWithCGIRet(LiveProgInfo progInfo) {
        // A failed or empty live reply ends the opening with model 123 and code 103, the same pair
        // onGetLiveInfoFailed uses for errors outside the CGI module.
        if (progInfo == null || TextUtils.isEmpty(progInfo.getPlayUrl())) {
            callOnErrorCB(123, 103, 0, 0, "", null);
            return;
        }
        try {
            mNetVInfo = getNetVInfoLive(progInfo.getXml());
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            mNetVInfo = null;
        }
        if (mLisMgr != null) {
            mMainThreadHandler.post(new NetVideoInfoNotifyTask(this));
        }
        // Live streams skip the format choice of the VOD path and play the URL of the reply as it
        // is.
        mLastUrl = progInfo.getPlayUrl();
        playVideoWithUrl();
    }

    /**
     * Opens mLastUrl from mStartPosition in a new player that plays into the video view. The
     * player is made on the main thread, where its events arrive.
     */
    void playVideoWithUrl() {
        // Off the main thread the call posts itself and returns, so the player is built and driven
        // on the thread where its messages are handled.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    playVideoWithUrl();
                }
            });
            return;
        }
        synchronized (mThreadlock) {
            // Only one player at a time: the old one is stopped, and with it the stat timer,
            // before the new one is built.
            if (mMediaPlayer != null) {
                releasePlayer();
            }
            // PREPARING is what PlayerCallBackHandler waits for; a prepared message that comes in
            // any other state is ignored.
            mMgrState = PlayerMgrState.STATE_PREPARING;
            mRealStartPlay = false;
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mPlayerCallBackHandler, mVideoView);
            // The mute setting chosen before this player existed is applied before it opens.
            mMediaPlayer.setOutputMute(mIsOutputMute);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "playVideoWithUrl, url: " + mLastUrl + ", start: " + mStartPosition);
            mMediaPlayer.openPlayerByURL(mLastUrl, null, mMediaFormat, 0, mStartPosition, mSkipEndPosition, false);
        }
    }

    /** The pre-roll ad is over: play the main video, whose info may already have come. */
    void playVideoAfterAd(boolean isPreload) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "playVideoAfterAd, preload: " + isPreload + ", state: " + mMgrState);
        // In CGIED the video is not opened yet, so the saved source is used: the VOD reply, else
        // the live reply, else a URL from openMediaPlayerByUrl. In CGIING nothing is done; the
        // info listener starts the video itself when its reply finds the ad DONE.
        if (mMgrState == PlayerMgrState.STATE_CGIED) {
            if (mLisMgr != null && !isPreload) {
                mMainThreadHandler.post(new VideoPreparingTask(this));
            }
            if (mVodGetVInfoRet != null) {
                playVideoWithGetVInfoRet(mVodGetVInfoRet);
            } else if (mLiveProgInfo != null) {
                playLiveVideoWithCGIRet(mLiveProgInfo);
            } else if (!TextUtils.isEmpty(mLastUrl)) {
                playVideoWithUrl();
            }
        } else if (mMgrState == PlayerMgrState.STATE_PREPARED && !isPreload) {
            if (mLisMgr != null) {
                mMainThreadHandler.post(new VideoPreparedTask(this));
            }
        }
    }

    /** Starts the pre-roll ad the app was told of in onPreAdPrepared. */
    void playPreVideoAd(boolean fromApp) {
        // Starts the ad only from PREPARED, so a second call, or one after the ad has started or
        // ended, changes nothing.
        if (mVideoPreAdBase != null && mPreAdState == VideoAdState.AD_STATE_PREPARED) {
            mPreAdState = VideoAdState.AD_STATE_PLAYING;
            mVideoPreAdBase.startAd();
        }
    }

    /** Reopens the main video where it stopped when its surface went away. */
    void continueLastPlay() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "continueLastPlay, position: " + mLastPlayingPosition);
        // The flag makes the prepared message start playing at once, and the position saved by the
        // stat timer becomes the new start.
        mIsContinuePlay = true;
        mStartPosition = mLastPlayingPosition;
        playVideoWithUrl();
    }

    /** Parses the XML answer of the video info CGI into the definitions the app shows. */
    TVK_NetVideoInfo getNetVInfo(String xml) throws Exception {
        // Takes the first vi element for the video fields and each fi element as one definition;
        // the one whose sl is 1 becomes the current definition. A duration "td" of "125.6" parses
        // as a double and is truncated to 125.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        Document doc = Utils.newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        TVK_NetVideoInfo info = new TVK_NetVideoInfo();
        NodeList viList = doc.getElementsByTagName("vi");
        if (viList.getLength() > 0) {
            Element vi = (Element) viList.item(0);
            info.setVid(text(vi, "vid"));
            info.setmTitle(text(vi, "ti"));
            info.setDuration((int) Utils.optDouble(text(vi, "td"), 0));
            info.setFileSize(Utils.optLong(text(vi, "fs"), 0));
            info.setState(Utils.optInt(text(vi, "st"), 0));
            info.setChargeState(Utils.optInt(text(vi, "ch"), 0));
        }
        NodeList fiList = doc.getElementsByTagName("fi");
        for (int i = 0; i < fiList.getLength(); i++) {
            Element fi = (Element) fiList.item(i);
            TVK_NetVideoInfo.DefnInfo defn = new TVK_NetVideoInfo.DefnInfo();
            defn.setmDefn(text(fi, "name"));
            defn.setmDefnName(text(fi, "cname"));
            defn.setmDefnShowName(text(fi, "cname"));
            defn.setVip(Utils.optInt(text(fi, "lmt"), 0));
            info.addDefinition(defn);
            // Each fi element is added in document order; if several have sl 1, the last one read
            // stays current.
            if (Utils.optInt(text(fi, "sl"), 0) == 1) {
                info.setCurDefinition(defn);
            }
        }
        return info;
    }

    TVK_NetVideoInfo getNetVInfoLive(String xml) throws Exception {
        return getNetVInfo(xml);
    }

    /**
     * Searches all descendants, not only children, and returns the text of the first match in
     * document order, or null when the tag is absent.
     */
    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? list.item(0).getTextContent() : null;
    }

    // ------------------------------------------------------------------ control

    @Override
    public void start() {
        synchronized (mThreadlock) {
            // A pre-roll ad waiting in PREPARED is started first; the app calls start() again
            // after the ad, when the main video is prepared.
            if (mPreAdState == VideoAdState.AD_STATE_PREPARED && mVideoPreAdBase != null) {
                playPreVideoAd(true);
                return;
            }
            if (mMediaPlayer == null) {
                return;
            }
            // The main video starts only once prepared; start() in RUNNING resumes after pause(),
            // which leaves the state RUNNING, and restarts the stat timer.
            if (mMgrState == PlayerMgrState.STATE_PREPARED || mMgrState == PlayerMgrState.STATE_RUNNING) {
                requestFocus();
                mMediaPlayer.start();
                mMgrState = PlayerMgrState.STATE_RUNNING;
                // Marks that the main video has really begun, as opposed to being prepared during
                // the ad.
                mRealStartPlay = true;
                if (mPauseAdBase != null) {
                    mPauseAdBase.closeAd();
                }
                startStatTimer();
                mMainThreadHandler.post(new SkipAdForVipTask(this));
            }
        }
    }

    @Override
    public void pause() {
        synchronized (mThreadlock) {
            // The state stays RUNNING while paused; isPlaying then reads the player itself, and
            // start() resumes from it.
            if (mMediaPlayer != null && mMgrState == PlayerMgrState.STATE_RUNNING) {
                mMediaPlayer.pause();
                // Asked for on every pause; PauseAdListener.isNeedPlayAd later checks the player
                // is still paused before the ad shows.
                loadPauseAd();
            }
        }
    }

    @Override
    public void seekTo(int position) {
        synchronized (mThreadlock) {
            if (mMediaPlayer != null && (mMgrState == PlayerMgrState.STATE_RUNNING
                    || mMgrState == PlayerMgrState.STATE_PREPARED)) {
                // Mode 2 is passed to the player as it stands; the danmaku layer is moved to the
                // same position so comments stay in step.
                mMediaPlayer.seekTo(position, 2);
                if (mBulletManager != null) {
                    mBulletManager.seek(position);
                }
            }
        }
    }

    @Override
    public void stop() {
        synchronized (mThreadlock) {
            stopInternal();
        }
    }

    private void stopInternal() {
        // Caller holds mThreadlock. The play manager's request is stopped and its listener cleared
        // first, then ads, player and audio focus, and reset last, because the steps above read
        // the ad fields and the play id that reset clears.
        int playId = mPlayDWID;
        if (playId > 0) {
            FactoryManager.getPlayManager().stopPlay(playId);
            FactoryManager.getPlayManager().setPlayListener(null);
        }
        mPlayDWID = -1;
        if (mVideoPreAdBase != null) {
            mVideoPreAdBase.closeAd();
            mVideoPreAdBase.release();
        }
        if (mMidAdBase != null) {
            mMidAdBase.release();
        }
        if (mPostrollAdBase != null) {
            mPostrollAdBase.release();
        }
        // The pause ad is closed but kept, since loadPauseAd creates it once and reuses it; reset
        // does not touch it either.
        if (mPauseAdBase != null) {
            mPauseAdBase.closeAd();
        }
        releasePlayer();
        if (mAm != null && mIsAudioFocus) {
            mAm.abandonAudioFocus(afChangeListener);
            mIsAudioFocus = false;
        }
        reset();
    }

    private void releasePlayer() {
        stopStatTimer();
        if (mMediaPlayer != null) {
            // A player that throws while stopping is only logged, so the reference is still
            // dropped and the caller's teardown goes on.
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            mMediaPlayer = null;
        }
    }

    /** Forgets the current video: every state back to idle, every ad dropped. */
    void reset() {
        // Keeps mVideoInfo, mUserInfo, the definition and the positions, which switchDefinition
        // and continueLastPlay read again; mPlayDWID is cleared by stopInternal, not here.
        mMgrState = PlayerMgrState.STATE_IDLE;
        mPreAdState = VideoAdState.AD_STATE_NONE;
        mMidAdState = VideoAdState.AD_STATE_NONE;
        mPostrollAdState = VideoAdState.AD_STATE_NONE;
        mIvbAdState = VideoAdState.AD_STATE_NONE;
        mVideoPreAdBase = null;
        mMidAdBase = null;
        mPostrollAdBase = null;
        mIvbAdBase = null;
        mMidAdBreakTimeList = null;
        mIvbAdBreakTimeList = null;
        mCurMidAdBreakTime = null;
        mCurIvbAdBreakTime = null;
        mVodGetVInfoRet = null;
        mLiveProgInfo = null;
        mIsSwitchDef = false;
        mIsContinuePlay = false;
        mIsPreparedDownload = false;
        mAdIsDownloadDone = false;
        mRealStartPlay = false;
        mLastUrl = "";
    }

    @Override
    public void release() {
        // Stops and resets through stop(), then unhooks the surface callback, the danmaku layer
        // and the listeners.
        stop();
        if (mVideoView != null) {
            mVideoView.removeViewCallBack(mSurfaceCallback);
        }
        if (mBulletManager != null) {
            mBulletManager.release();
        }
        mLisMgr.release();
    }

    /**
     * Asks for the video info again in the new definition and continues from where the video is
     * now.
     */
    @Override
    public void switchDefinition(String definition) {
        synchronized (mThreadlock) {
            if (mVideoInfo == null || TextUtils.isEmpty(definition)) {
                return;
            }
            // The position is read while the old player exists, because after releasePlayer
            // getCurrentPostion returns only the stored position.
            long position = getCurrentPostion();
            if (mPlayDWID > 0) {
                FactoryManager.getPlayManager().stopPlay(mPlayDWID);
            }
            releasePlayer();
            mDefinition = definition;
            mIsSwitchDef = true;
            mStartPosition = position;
            mLastPlayingPosition = position;
            // The old reply is cleared and the state set back to CGIING so only the new request's
            // reply, matched on the new mPlayDWID, is accepted and played from the saved position;
            // no pre-roll ad is loaded on this path.
            mVodGetVInfoRet = null;
            mMgrState = PlayerMgrState.STATE_CGIING;
            requestVideoInfo(position);
        }
    }

    @Override
    public void updatePlayerVideoView(IVideoViewBase videoView) {
        // The callback moves from the old view to the new one, and a running player draws to the
        // new view without being reopened.
        if (mVideoView != null) {
            mVideoView.removeViewCallBack(mSurfaceCallback);
        }
        mVideoView = videoView;
        if (videoView instanceof ViewGroup) {
            mSurfaceContainer = (ViewGroup) videoView;
        }
        if (mVideoView != null) {
            mVideoView.addViewCallBack(mSurfaceCallback);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.updateVideoView(videoView);
        }
    }

    @Override
    public void getVideoPlayUrl(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
            String definition) {
        // Uses a separate URL-only play manager and its own id, so this request runs beside the
        // playing video; GetUrlPlayListener gets the reply and stops the request.
        IPlayManager getUrlMgr = FactoryManager.getPlayManagerOnlyUrl();
        getUrlMgr.setPlayListener(new GetUrlPlayListener(this, getUrlMgr));
        TVK_UserInfo user = userInfo != null ? userInfo : new TVK_UserInfo();
        mGetUrlPlayDWID = getUrlMgr.startOnlineOrOfflinePlay(IPlayManager.TYPE_AUTO, videoInfo.getVid(), definition,
                user.getUin(), videoInfo.isNeedCharge(), false, user.getLoginCookie(), 0,
                videoInfo.getExtraParamsMap());
    }

    // ------------------------------------------------------------------ state

    /** The player's duration once it plays, before that the video info's. */
    @Override
    public long getDuration() {
        // Prefers the player's duration once it is prepared or later, then the reply's duration in
        // seconds times 1000, then the value stored at the last prepare. For example, with no
        // player yet and a reply of 120 s it returns 120000.
        long duration = 0;
        if (mMediaPlayer != null && (mMgrState == PlayerMgrState.STATE_PREPARED
                || mMgrState == PlayerMgrState.STATE_RUNNING || mMgrState == PlayerMgrState.STATE_COMPLETE)) {
            duration = mMediaPlayer.getDuration();
        }
        if (duration <= 0 && mVodGetVInfoRet != null) {
            duration = mVodGetVInfoRet.getDuration() * 1000L;
        }
        return duration > 0 ? duration : mVideoDuration;
    }

    @Override
    public long getCurrentPostion() {
        // While no player is prepared or running it returns the stored position, which the stat
        // timer and the player's check-play messages keep current.
        if (mMediaPlayer != null && (mMgrState == PlayerMgrState.STATE_PREPARED
                || mMgrState == PlayerMgrState.STATE_RUNNING)) {
            return mMediaPlayer.getCurrentPostion();
        }
        return mLastPlayingPosition;
    }

    @Override
    public int getBufferPercent() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferPercent() : 0;
    }

    @Override
    public boolean isPlaying() {
        // Needs both the RUNNING state and the player's own flag, so a video paused through
        // pause(), which stays RUNNING, gives false.
        return mMediaPlayer != null && mMgrState == PlayerMgrState.STATE_RUNNING && mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPauseing() {
        return mMediaPlayer != null && mMediaPlayer.isPauseing();
    }

    @Override
    public boolean isPlayingAD() {
        // Counts only ads actually playing and leaves the IVB ad out; isADRunning below also
        // counts ads being requested, prepared or started.
        return mPreAdState == VideoAdState.AD_STATE_PLAYING || mMidAdState == VideoAdState.AD_STATE_PLAYING
                || mPostrollAdState == VideoAdState.AD_STATE_PLAYING;
    }

    @Override
    public boolean isADRunning() {
        return isAdActive(mPreAdState) || isAdActive(mMidAdState) || isAdActive(mPostrollAdState);
    }

    private static boolean isAdActive(VideoAdState state) {
        return state != VideoAdState.AD_STATE_NONE && state != VideoAdState.AD_STATE_DONE;
    }

    @Override
    public boolean isAdMidPagePresent() {
        return (mVideoPreAdBase != null && mVideoPreAdBase.isAdMidPagePresent())
                || (mMidAdBase != null && mMidAdBase.isAdMidPagePresent())
                || (mPostrollAdBase != null && mPostrollAdBase.isAdMidPagePresent());
    }

    /** True while an ad or the video is ready to go on playing after the app comes back. */
    @Override
    public boolean isContinuePlaying() {
        // The first playing ad, in the order pre-roll, mid-roll, post-roll, answers for itself;
        // with no ad playing, the main video counts when prepared or running.
        if (mVideoPreAdBase != null && mPreAdState == VideoAdState.AD_STATE_PLAYING) {
            return mVideoPreAdBase.isContinuePlaying();
        }
        if (mMidAdBase != null && mMidAdState == VideoAdState.AD_STATE_PLAYING) {
            return mMidAdBase.isContinuePlaying();
        }
        if (mPostrollAdBase != null && mPostrollAdState == VideoAdState.AD_STATE_PLAYING) {
            return mPostrollAdBase.isContinuePlaying();
        }
        return mMgrState == PlayerMgrState.STATE_PREPARED || mMgrState == PlayerMgrState.STATE_RUNNING;
    }

    @Override
    public boolean setOutputMute(boolean isMute) {
        // Stored before the player is asked, so a later player gets it; with no player the call
        // reports success.
        mIsOutputMute = isMute;
        return mMediaPlayer == null || mMediaPlayer.setOutputMute(isMute);
    }

    @Override
    public boolean isOutputMute() {
        // Once a player exists its own flag is read instead of the stored one.
        return mMediaPlayer != null ? mMediaPlayer.isOutputMute() : mIsOutputMute;
    }

    @Override
    public void setVideoScaleParam(int modeType, int width, float ratio) {
        // Resets the view on the calling thread, while setXYaxis posts the same reset to the main
        // thread.
        if (mVideoView != null) {
            mVideoView.resetView();
        }
    }

    @Override
    public void setXYaxis(int type) {
        if (mVideoView != null) {
            mMainThreadHandler.post(new ResetViewTask(this));
        }
    }

    @Override
    public int captureImageInTime(int width, int height)
            throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        // Captures are allowed only from a prepared or running player, and each exception type
        // marks a different cause: wrong state, negative size, or no capture for this device.
        if (mMediaPlayer == null || (mMgrState != PlayerMgrState.STATE_RUNNING
                && mMgrState != PlayerMgrState.STATE_PREPARED)) {
            throw new IllegalStateException("captureImageInTime: player not running");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("captureImageInTime: size");
        }
        if (mImageCap == null) {
            // Made once and reused; the result comes back to ImageCaptureListener, and the app
            // gets it through the capture messages of MainThreadHandler.
            mImageCap = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
        }
        if (mImageCap == null) {
            throw new IllegalAccessException("captureImageInTime: no capture for this player");
        }
        return mImageCap.CaptureImageWithPosition(new ImageCaptureListener(this), (View) mVideoView, mLastUrl, 0,
                getCurrentPostion(), width, height, 1);
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        // Only the pause ad reads touches; without one the event is left to the caller.
        if (mPauseAdBase != null) {
            return mPauseAdBase.onTouchEvent(view, event);
        }
        return false;
    }

    @Override
    public void startPlayDanmu() {
        // Needs the container the danmaku surface is added to; the live flag comes from the play
        // type of the current video.
        if (mBulletManager != null && mSurfaceContainer != null) {
            mBulletManager.start(this, mVideoInfo != null
                    && mVideoInfo.getPlayType() == TVK_PlayerVideoInfo.PLAYER_TYPE_LIVE, mSurfaceContainer);
        }
    }

    @Override
    public void stopPlayDanmu() {
        if (mBulletManager != null) {
            mBulletManager.stop();
        }
    }

    /** Shows the user's own bullet comment on the running danmaku layer. */
    @Override
    public void addDanmuContent(String userId, String content) {
        if (mBulletManager != null) {
            mBulletManager.addComment(content);
        }
    }

    // ------------------------------------------------------------------ errors and timer

    /** Tells the app of an error and stops playing. */
    void callOnErrorCB(final int model, final int what, final int extra, final int arg, final String detail,
            final Object info) {
        // Stops before notifying, so a listener that reopens a video in onError starts from idle;
        // on the main thread this runs at once, else it is posted there.
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "callOnErrorCB, model: " + model + ", what: " + what + ", extra: " + extra);
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                synchronized (mThreadlock) {
                    stopInternal();
                }
                if (mLisMgr != null) {
                    mLisMgr.onError(MediaPlayerManager.this, model, what, extra, detail, info);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            mMainThreadHandler.post(notify);
        }
    }

    private void startStatTimer() {
        // Any earlier timer is cancelled first, so at most one stat timer runs; each Timer has its
        // own thread, which is why the task posts its work back through the handlers.
        stopStatTimer();
        mPlayerTimer = new Timer("MediaPlayerManager.playerTimer");
        mPlayerTimerTask = new PlayerTimerTask(this);
        mPlayerTimerTask.setVisible(true);
        mPlayerTimer.schedule(mPlayerTimerTask, PLAYER_TIMER_PERIOD, PLAYER_TIMER_PERIOD);
    }

    void stopStatTimer() {
        // The task is marked invisible before it is cancelled, so a run already in progress can
        // see it is no longer wanted.
        if (mPlayerTimerTask != null) {
            mPlayerTimerTask.setVisible(false);
            mPlayerTimerTask.cancel();
            mPlayerTimerTask = null;
        }
        if (mPlayerTimer != null) {
            mPlayerTimer.cancel();
            mPlayerTimer = null;
        }
    }

    /**
     * A charged video watched as a preview stops when its preview time is over: the app is told of
     * the timeout, or of the end when nobody listens for it.
     */
    void checkBuffing() {
        // The preview length is in seconds and the position in ms: a preview of 300 s ends at
        // position 300000. isPreView is cleared first, so the timeout is sent once.
        if (isPreView && mPreViewTime > 0 && mMediaPlayer != null
                && mMediaPlayer.getCurrentPostion() >= mPreViewTime * 1000L) {
            isPreView = false;
            mMainThreadHandler.post(new PermissionTimeoutTask(this));
        }
    }

    void checkNetworkSpeed() {
        if (mMediaPlayer != null) {
            // Saved each timer tick so continueLastPlay and getCurrentPostion have the last
            // position after the player is gone.
            mLastPlayingPosition = mMediaPlayer.getCurrentPostion();
        }
    }

    /**
     * Loads the mid-roll ad of the next break time once the video is near it (the ad counts down
     * and starts itself there), and the post-roll ad near the end of the video.
     */
    void dealPreLoad() {
        // The mid-roll check runs on the main thread because it builds ad views; the post-roll
        // check below runs on the timer thread.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                loadMidAdNearBreak();
            }
        });
        // One post-roll ad per opening: once mPostrollAdBase is set the check returns, until reset
        // clears it.
        if (mPostrollAdBase != null || mVideoInfo == null || !PlayerStrategy.IS_USE_AD
                || !MediaPlayerConfig.PlayerConfig.is_allow_preload_postrollad) {
            return;
        }
        long duration = mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
        // Loads within the last 30 s: with a duration of 600000 and a position of 575000, 25000 ms
        // remain and the ad loads; at 560000, 40000 remain and it waits.
        if (duration <= 0 || duration - getCurrentPostion() > 30 * 1000L) {
            return;
        }
        mPostrollAdBase = VideoAdFactory.CreatePostrollAd(mContext, mVideoView, mAdServiceHandler);
        if (mPostrollAdBase != null) {
            mPostrollAdState = VideoAdState.AD_STATE_CGIING;
            mPostrollAdBase.setVideoAdListener(new MediaPlayerManagerPostrollAdListener(this));
            mPostrollAdBase.loadAd(mVideoInfo, mDefinition, mUserInfo);
        }
    }

    private void loadMidAdNearBreak() {
        // At most one mid-roll ad at a time, and only while the main video is running.
        if (mMidAdBase != null || mMidAdBreakTimeList == null || mMediaPlayer == null
                || mMgrState != PlayerMgrState.STATE_RUNNING) {
            return;
        }
        long position = mMediaPlayer.getCurrentPostion();
        for (Object item : mMidAdBreakTimeList) {
            MidAdBreakTime breakTime = (MidAdBreakTime) item;
            long lead = breakTime.adBreakTime - position;
            boolean notPlayedYet = mCurMidAdBreakTime == null || breakTime.index > mCurMidAdBreakTime.index;
            // A break qualifies once it is at most MID_AD_LEAD_MS ahead: a break at 300000 with
            // the position at 290000 leaves a lead of 10000 and loads. Breaks whose index is not
            // above the last loaded one are skipped.
            if (lead > 0 && lead <= MID_AD_LEAD_MS && notPlayedYet) {
                mMidAdBase = VideoAdFactory.CreateMidAd(mContext, mVideoView, mAdServiceHandler);
                if (mMidAdBase != null) {
                    mCurMidAdBreakTime = breakTime;
                    mMidAdState = VideoAdState.AD_STATE_CGIING;
                    mMidAdBase.setVideoAdListener(new MidAdListener(this));
                    mMidAdBase.loadAd(breakTime.index, mVideoInfo, mDefinition, mUserInfo);
                }
                // The first qualifying break ends the search even if the factory gave no ad, so
                // that break is tried again on a later tick.
                return;
            }
        }
    }

    /** While the video is paused, the pause ad is asked for; it shows itself when it comes. */
    private void loadPauseAd() {
        // Both the global ad switch and the cid's pause_use_ad setting must allow it.
        if (mVideoInfo == null || !PlayerStrategy.IS_USE_AD
                || !MediaPlayerConfig.getAdConfig(mVideoInfo.getCid()).pause_use_ad) {
            return;
        }
        if (mPauseAdBase == null) {
            // The pause ad sits in the surface container rather than the video view, so it can
            // overlay the paused picture.
            mPauseAdBase = VideoAdFactory.CreatePauseAd(mContext, mSurfaceContainer, mAdServiceHandler);
            if (mPauseAdBase == null) {
                return;
            }
            mPauseAdBase.setVideoPauseAdLisntener(new PauseAdListener(this));
        }
        mPauseAdBase.loadAd(mVideoInfo, mDefinition, mUserInfo);
    }

    void reportAdReturn(int playDuration) {
        mAdReportPara.setAd_play_time(playDuration);
        mReport.ReportAdEvent(mContext, mAdReportPara, mReportSerialNo);
    }

    void reportPostAdReturn(int playDuration) {
        mAdPostReportPara.setAd_play_time(playDuration);
        mReport.ReportPostAdEvent(mContext, mAdPostReportPara, mReportSerialNo);
    }

    private void requestFocus() {
        if (mAm != null && !mIsAudioFocus) {
            // Asked only when not already held, and mIsAudioFocus is true only when the system
            // granted it.
            mIsAudioFocus = mAm.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /** The main video ended: play the post-roll ad if one is ready, else tell the app. */
    private void onVideoCompletion() {
        synchronized (mThreadlock) {
            // The stat timer stops and the position is set to 0, so a later continueLastPlay would
            // start from the beginning.
            stopStatTimer();
            mMgrState = PlayerMgrState.STATE_COMPLETE;
            mLastPlayingPosition = 0;
            // A ready post-roll ad is started and the completion notice is not posted here.
            if (mPostrollAdBase != null && mPostrollAdBase.havePostrollAd()) {
                mPostrollAdBase.informVideoFinish();
                mPostrollAdState = VideoAdState.AD_STATE_PLAYING;
                mPostrollAdBase.startAd();
                return;
            }
        }
        mMainThreadHandler.post(new CompletionTask(this));
    }

    /** Events of the player that plays the main video. */
    private class PlayerCallBackHandler extends Handler {
        PlayerCallBackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MediaPlayMsg.MEDIA_INFO:
                    if (msg.arg1 == MediaPlayMsg.PLAYER_INFO_PREPARED) {
                        synchronized (mThreadlock) {
                            // A prepared message outside PREPARING, such as one from a player
                            // replaced by a switch or stop, is dropped.
                            if (mMgrState != PlayerMgrState.STATE_PREPARING) {
                                return;
                            }
                            mMgrState = PlayerMgrState.STATE_PREPARED;
                            // Stored so getDuration still has a value after the player is
                            // released.
                            mVideoDuration = (int) mMediaPlayer.getDuration();
                        }
                        // Read after the lock is released, because start() takes the lock itself
                        // and may start the pre-roll or main video.
                        if (mIsContinuePlay) {
                            mIsContinuePlay = false;
                            start();
                        } else if (mLisMgr != null) {
                            mMainThreadHandler.post(new VideoPreparedTask(MediaPlayerManager.this));
                        }
                    } else if (msg.arg1 == MediaPlayMsg.PLAYER_INFO_COMPLETE) {
                        onVideoCompletion();
                    } else if (mLisMgr != null) {
                        mLisMgr.onInfo(MediaPlayerManager.this, msg.arg1, msg.arg2);
                    }
                    break;
                // These two whats go to the app as info with no extra value.
                case 21:
                case 22:
                    if (mLisMgr != null) {
                        mLisMgr.onInfo(MediaPlayerManager.this, msg.what, null);
                    }
                    break;
                case MediaPlayMsg.TVK_NOTIFY_CHECKPLAY_INFO:
                    // arg2 carries the player's position, stored like the timer's position.
                    mLastPlayingPosition = msg.arg2;
                    break;
                default:
                    // Any what of 1000 or more is an error; it is passed on as the error model
                    // with arg1 and arg2 as its codes.
                    if (msg.what >= 1000) {
                        // the player sends its error last, once it has released itself and ended
                        // its thread: a stop would wait on that thread for ever
                        synchronized (mThreadlock) {
                            mMediaPlayer = null;
                        }
                        callOnErrorCB(msg.what, msg.arg1, msg.arg2, 0, "", null);
                    }
                    break;
            }
        }
    }

    /** Screen captures of the player, handed to the app. */
    private class MainThreadHandler extends Handler {
        MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Capture results come from PreAdListener, or any sender using the same two whats; the
            // id and size travel in the data bundle and the bitmap as obj.
            if (mLisMgr == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CAPTURE_SUCCEED:
                    mLisMgr.onCaptureImageSucceed(MediaPlayerManager.this, msg.getData().getInt("id"),
                            msg.getData().getInt("width"), msg.getData().getInt("height"), (Bitmap) msg.obj);
                    break;
                case MSG_CAPTURE_FAILED:
                    mLisMgr.onCaptureImageFailed(MediaPlayerManager.this, msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
        }
    }

    // ------------------------------------------------------------------ listeners

    @Override
    public void setOnPreAdListener(OnPreAdListener listener) {
        mLisMgr.addOnPreAdListener(listener);
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener listener) {
        mLisMgr.addOnMidAdListener(listener);
    }

    @Override
    public void setOnPostrollAdListener(OnPostrollAdListener listener) {
        mLisMgr.addOnPostrollAdListener(listener);
    }

    @Override
    public void setOnAdClickedListener(OnAdClickedListener listener) {
        mLisMgr.addOnAdClickedListener(listener);
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
        mLisMgr.addOnVideoPreparingListener(listener);
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        mLisMgr.addOnVideoPreparedListener(listener);
    }

    @Override
    public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
        mLisMgr.addOnNetVideoInfoListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mLisMgr.addOnCompletionListener(listener);
    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) {
        mLisMgr.addOnPermissionTimeoutListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mLisMgr.addOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnGetVideoPlayUrlListener(OnGetVideoPlayUrlListener listener) {
        mLisMgr.addOnGetVideoPlayUrlListener(listener);
    }

    @Override
    public void setOnCaptureImageListener(OnCaptureImageListener listener) {
        mLisMgr.addOnCaptureImageListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mLisMgr.addOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mLisMgr.addOnInfoListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mLisMgr.addOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
        // Unlike the setters above, this listener is kept in a field of the manager, not added to
        // the ListenerManager.
        mOnGetUserInfoListener = listener;
    }

    // ------------------------------------------------------------------ inner classes

    static class VodPlayListener
      implements IPlayListener
    {
      /**
       * Listener of the main info request: it answers the play manager's queries about the player
       * and ad, and decides in onPlayInfoData whether the video starts now or waits for the
       * pre-roll ad.
       */
      final MediaPlayerManager manager;

      VodPlayListener(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void onPlayProgress(long playedTime, long totalTime)
      {
      }

      @Override
      public long getAdvRemainTime()
      {
        long remainTime = 0L;
        // Only a playing pre-roll ad has time left to report; every other state gives 0.
        if ((this.manager.mVideoPreAdBase != null) && (MediaPlayerManager.VideoAdState.AD_STATE_PLAYING == this.manager.mPreAdState))
          remainTime = this.manager.mVideoPreAdBase.getRemainTime();
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "getAdvRemainTime, remainTime: " + remainTime + ", mPreAdState: " + this.manager.mPreAdState);
        return remainTime;
      }

      @Override
      public long getPlayerBufferLength()
      {
        long bufferLength = 0L;
        // Without a player there is no buffered data to report, so 0.
        if (this.manager.mMediaPlayer != null)
          bufferLength = this.manager.mMediaPlayer.getPlayerBufferLen();
        return bufferLength;
      }

      @Override
      public int getCurrentPlayClipNo()
      {
        int clipNo = 0;
        if (this.manager.mMediaPlayer != null)
          clipNo = this.manager.mMediaPlayer.getPlayingSliceNO();
        return clipNo;
      }

      @Override
      public void onCurrentPlayClipConnectFailed(int clipNo)
      {
        // Clip connection and download events go only to the newer quality report.
        if (this.manager.mNewPlayerQualityReport != null)
          this.manager.mNewPlayerQualityReport.onCurrentPlayClipConnectFailed(clipNo);
      }

      @Override
      public void onCurrentPlayClipConnectSuccess(int clipNo)
      {
        if (this.manager.mNewPlayerQualityReport != null)
          this.manager.mNewPlayerQualityReport.onCurrentPlayClipConnectSuccess(clipNo);
      }

      @Override
      public void onCurrentPlayClipDownLoadFinish(int clipNo, int downloadTime)
      {
        if (this.manager.mNewPlayerQualityReport != null)
          this.manager.mNewPlayerQualityReport.onCurrentPlayClipDownLoadFinish(clipNo, downloadTime);
      }

      @Override
      public long getCurrentPosition()
      {
        return this.manager.getCurrentPostion();
      }

      @Override
      public void onPlayError(int playId)
      {
        // Only logged; playback errors reach the manager through the player's messages instead.
        LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onPlayError id:" + playId);
      }

      @Override
      public void onPlayInfoData(final int playId, final IGetvinfoResult result)
      {
        synchronized (this.manager.mThreadlock)
        {
          // The result is stored only once the reply is accepted below, so a stale or mismatched reply
          // leaves mVodGetVInfoRet as it is.
          // A reply is accepted only while in STATE_CGIING and only for the current mPlayDWID;
          // anything else is logged and dropped.
          if (this.manager.mMgrState != MediaPlayerManager.PlayerMgrState.STATE_CGIING)
          {
            LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onPlayInfoData, state error: " + this.manager.mMgrState + " playId: " + playId + ", data is null: " + (result == null));
          }
          else if (playId != this.manager.mPlayDWID)
          {
            LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onPlayInfoData, id not equal error, returnID: " + playId);
          }
          else
          {
            LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData, adState: " + this.manager.mPreAdState + " playId: " + playId + ", data is: " + (result == null));
            // CGIED is set before any branch, so the delayed task and playVideoAfterAd can tell
            // the reply has come.
            this.manager.mMgrState = MediaPlayerManager.PlayerMgrState.STATE_CGIED;
            this.manager.mVodGetVInfoRet = result;
            this.manager.mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
            this.manager.mNewPlayerQualityReport.finishGetVInfo(0, result);
            if (result == null)
            {
              // A null reply is recorded with code 3 and handed to onPlayInfoError as 10005, which
              // reports and ends the opening; the lock is reentrant, so that nested call does not
              // block.
              this.manager.mReportTypeGeturlResult = 3;
              this.manager.mMediaFormat = PlayerStrategy.FORMAT_MP4_CLIP;
              onPlayInfoError(playId, 10005);
            }
            else
            {
              if (this.manager.mLisMgr != null)
              {
                // Info 26 carries the reply's duration to the app, posted to the main thread when
                // the reply comes on another thread.
                if ((this.manager.mMainThreadHandler != null) && (Looper.myLooper() != Looper.getMainLooper()))
                {
                  this.manager.mMainThreadHandler.post(new Runnable()
                  {
                    @Override
                    public void run()
                    {
                      // Reads the result captured now, not mVodGetVInfoRet when the task runs.
                      VodPlayListener.this.manager.mLisMgr.onInfo(VodPlayListener.this.manager, 26, result.getDuration());
                    }
                  });
                }
                else
                  this.manager.mLisMgr.onInfo(this.manager, 26, this.manager.mVodGetVInfoRet.getDuration());
              }
              this.manager.mReport.setProgType(result.getProgType());
              this.manager.mReport.setPayCh(result.getPaych());
              this.manager.mReport.setDuration(result.getDuration());
              this.manager.mReport.setMediaSize((int)result.getFileSize());
              this.manager.mReport.setVideoFormat(result.getVideoFormat());
              int cdnId = Utils.optInt(result.getCDNID(), 0);
              this.manager.mReport.setCdnId(cdnId);
              this.manager.mReport.setPlayUrl(result.getPlayURL());
              this.manager.mNewPlayerQualityReport.setVurl(result.getPlayURL());
              // Maps the reply's download type to the quality report's: 4 gives 2, 3 gives 3,
              // anything else 1.
              if (4 == result.getDownloadType())
                this.manager.mNewPlayerQualityReport.setDltype(2);
              else if (3 == result.getDownloadType())
                this.manager.mNewPlayerQualityReport.setDltype(3);
              else
                this.manager.mNewPlayerQualityReport.setDltype(1);
              // On a switch the previous format is kept as preformat before the new one is set.
              if (this.manager.mIsSwitchDef)
                this.manager.mNewPlayerQualityReport.setPreformat(this.manager.mNewPlayerQualityReport.getFormat());
              this.manager.mNewPlayerQualityReport.setFormat(result.getVideoFormat());
              this.manager.mNewPlayerQualityReport.setTpay(result.getPaych());
              this.manager.mReportTypeGeturlResult = 2;
              // The server's format is stored now; playVideoWithGetVInfoRet later swaps it for the
              // device's choice.
              int format = PlayerStrategy.getServerPreferredFormat(result);
              LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData(playId=%d) format=(Svr=%s)", new Object[] { Integer.valueOf(this.manager.mPlayDWID), this.manager.key2Value(this.manager.mMapMediaFormat, format) });
              this.manager.mMediaFormat = format;
              this.manager.mReport.setFetchPlayUrlStatusCode(this.manager.mReportTypeGeturlResult);
              // A definition switch sends no VV report, so each opening reports its info result
              // once.
              if (!this.manager.mIsSwitchDef)
              {
                LogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取正片信息结束上报播放量");
                this.manager.mReport.reportVV(this.manager.mContext, null, this.manager.mReportTypeGeturlResult, 8, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
                this.manager.mGetVinfoCompleteReport = 1;
              }
              long useTime = System.currentTimeMillis() - this.manager.mStartTimeStmp;
              // The ad is still being requested, so the video waits for the rest of the timeout:
              // with get_ad_timeout 5, timeout is 5000 ms, and 1200 ms used leaves a wait of 3800.
              if (this.manager.mPreAdState == MediaPlayerManager.VideoAdState.AD_STATE_CGIING)
              {
                int timeout = 1000 * MediaPlayerConfig.getAdConfig(this.manager.mVideoInfo.getCid()).get_ad_timeout;
                LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData, ad cgiing, timeout: " + timeout + ", use time: " + useTime);
                long waitTime = timeout - useTime;
                if (useTime < timeout)
                {
                  LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData vod cgi reach，need wait:" + waitTime);
                  this.manager.mMainThreadHandler.postDelayed(new Runnable()
                  {
                    @Override
                    public void run()
                    {
                      try
                      {
                        // When the wait ends, the video plays only if the reply is still the
                        // current one (CGIED) and the ad has not got further than its request; an
                        // ad still requesting is closed and dropped.
                        if ((VodPlayListener.this.manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_CGIED) && ((MediaPlayerManager.VideoAdState.AD_STATE_CGIING == VodPlayListener.this.manager.mPreAdState) || (MediaPlayerManager.VideoAdState.AD_STATE_DONE == VodPlayListener.this.manager.mPreAdState) || (MediaPlayerManager.VideoAdState.AD_STATE_NONE == VodPlayListener.this.manager.mPreAdState)))
                        {
                          LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData vod timeout, need play video");
                          if (VodPlayListener.this.manager.mLisMgr != null)
                            VodPlayListener.this.manager.mLisMgr.onVideoPreparing(VodPlayListener.this.manager);
                          if ((MediaPlayerManager.VideoAdState.AD_STATE_CGIING == VodPlayListener.this.manager.mPreAdState) && (VodPlayListener.this.manager.mVideoPreAdBase != null))
                          {
                            VodPlayListener.this.manager.mVideoPreAdBase.closeAd();
                            VodPlayListener.this.manager.mVideoPreAdBase.release();
                            VodPlayListener.this.manager.mVideoPreAdBase = null;
                          }
                          VodPlayListener.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
                          VodPlayListener.this.manager.playVideoWithGetVInfoRet(VodPlayListener.this.manager.mVodGetVInfoRet);
                        }
                        else if ((VodPlayListener.this.manager.mPreAdState != MediaPlayerManager.VideoAdState.AD_STATE_PLAYING) && (VodPlayListener.this.manager.mPreAdState != MediaPlayerManager.VideoAdState.AD_STATE_PREPARING))
                        {
                          MediaPlayerManager.VideoAdState state = MediaPlayerManager.VideoAdState.AD_STATE_PREPARED;
                        }
                      }
                      catch (Exception e)
                      {
                        LogUtil.e("MediaPlayerMgr", e);
                      }
                    }
                  }
                  , waitTime);
                }
                else
                {
                  // The timeout has already passed, so the ad is dropped and the video plays at
                  // once, on the reply's thread.
                  if ((MediaPlayerManager.VideoAdState.AD_STATE_CGIING == this.manager.mPreAdState) && (this.manager.mVideoPreAdBase != null))
                  {
                    try
                    {
                      this.manager.mVideoPreAdBase.closeAd();
                      this.manager.mVideoPreAdBase.release();
                      this.manager.mVideoPreAdBase = null;
                    }
                    catch (Exception e)
                    {
                      LogUtil.e("MediaPlayerMgr", e);
                    }
                  }
                  this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
                  this.manager.playVideoWithGetVInfoRet(result);
                }
              }
              else
              {
                // No ad, or the ad already over: play now. The preparing notice goes out only when
                // the ad is DONE, because with no ad openMediaPlayer has already sent it.
                if ((this.manager.mPreAdState == MediaPlayerManager.VideoAdState.AD_STATE_DONE) || (this.manager.mPreAdState == MediaPlayerManager.VideoAdState.AD_STATE_NONE))
                {
                  if ((this.manager.mLisMgr != null) && (this.manager.mPreAdState == MediaPlayerManager.VideoAdState.AD_STATE_DONE))
                  {
                    if ((this.manager.mMainThreadHandler != null) && (Looper.myLooper() != Looper.getMainLooper()))
                    {
                      this.manager.mMainThreadHandler.post(new Runnable()
                      {
                        @Override
                        public void run()
                        {
                          VodPlayListener.this.manager.mLisMgr.onVideoPreparing(VodPlayListener.this.manager);
                        }
                      });
                    }
                    else
                      this.manager.mLisMgr.onVideoPreparing(this.manager);
                  }
                  this.manager.playVideoWithGetVInfoRet(result);
                }
                else
                {
                  // The ad is still under way, so the reply is kept for playVideoAfterAd.
                  this.manager.mVodGetVInfoRet = result;
                  // If the ad finished downloading first, the main video's download is prepared
                  // now, and with preloading allowed the video is opened in the background.
                  if (this.manager.mAdIsDownloadDone)
                  {
                    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: " + this.manager.mIsPreparedDownload);
                    if (!this.manager.mIsPreparedDownload)
                    {
                      this.manager.mIsPreparedDownload = true;
                      FactoryManager.getPlayManager().prepareMP4(playId);
                      if ((MediaPlayerConfig.PlayerConfig.is_allow_preload_video) && (PlayerStrategy.isSelfPlayerAvailable(this.manager.mContext)))
                      {
                        if ((this.manager.mMainThreadHandler != null) && (Looper.myLooper() != Looper.getMainLooper()))
                        {
                          this.manager.mMainThreadHandler.post(new Runnable()
                          {
                            @Override
                            public void run()
                            {
                              VodPlayListener.this.manager.playVideoAfterAd(true);
                            }
                          });
                        }
                        else
                          this.manager.playVideoAfterAd(true);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }

      @Override
      public void onPlayInfoError(final int playId, int cgiErrorCode)
      {
        synchronized (this.manager.mThreadlock)
        {
          LogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取正片信息结束上报播放量");
          // Every error is reported as a VV event with the CGI code and marks the first report
          // done, even for a reply of an old request.
          this.manager.mReport.reportVV(this.manager.mContext, null, cgiErrorCode, 8, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
          this.manager.mGetVinfoCompleteReport = 1;
          this.manager.mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
          this.manager.mNewPlayerQualityReport.finishGetVInfo(cgiErrorCode, null);
          LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onPlayInfoError (playId:" + playId + ", errorCode:" + this.manager.key2Value(this.manager.mMapCGIErrCode, cgiErrorCode) + ")");
          // A reply for another request is logged and nothing is stopped or reported to the app.
          if (playId != this.manager.mPlayDWID)
            LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "onPlayInfoError() downloadMgr handle differ!! mPlayID=" + this.manager.mPlayDWID + ", playId=" + playId);
          else
          {
            IGetvinfoResult videoInfo = FactoryManager.getPlayManager().getVideoInfo(playId);
            int errorCode = 0;
            // The detailed error code is read from the play manager before its request is stopped
            // and its listener cleared.
            if (playId > 0)
            {
              errorCode = FactoryManager.getPlayManager().getErrorCode(playId);
              LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "FacadeFactory.getFacade().stopPlay(playId=%d), err:%d", new Object[] { Integer.valueOf(playId), Integer.valueOf(errorCode) });
              FactoryManager.getPlayManager().stopPlay(playId);
              FactoryManager.getPlayManager().setPlayListener(null);
            }
            // For 10006 the app gets model 101 with the play manager's code, the parsed info, and
            // the raw reply as detail only when it holds an XML declaration; other CGI codes give
            // model 230 with the CGI code.
            if (10006 == cgiErrorCode)
            {
              if (videoInfo == null)
              {
                this.manager.callOnErrorCB(101, errorCode, errorCode, 0, "", null);
              }
              else
              {
                TVK_NetVideoInfo netVideoInfo;
                try
                {
                  netVideoInfo = this.manager.getNetVInfo(videoInfo.getXml());
                }
                catch (Exception e)
                {
                  LogUtil.e("MediaPlayerMgr", e);
                  LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "PlayVideoWithGetVInfoRet, parse error!");
                  netVideoInfo = null;
                }
                if ((videoInfo.getXml() != null) && (videoInfo.getXml().contains("<?xml")))
                  this.manager.callOnErrorCB(101, errorCode, errorCode, 0, videoInfo.getXml(), netVideoInfo);
                else
                  this.manager.callOnErrorCB(101, errorCode, errorCode, 0, null, netVideoInfo);
              }
            }
            else
            {
              this.manager.callOnErrorCB(230, cgiErrorCode, errorCode, 0, "", null);
            }
          }
        }
      }
    }

    /**
     * Live counterpart of VodPlayListener; its callbacks read and set manager state without taking
     * mThreadlock.
     */
    static class LiveInfoListener implements IGetLiveInfo.OnGetLiveInfoListener{

    	final MediaPlayerManager manager;

    	LiveInfoListener(MediaPlayerManager manager) {
    		this.manager = manager;
    	}

    	@Override
    	public void onGetLiveInfoFailed(LiveProgInfo progInfo) {
    		// Replies that come after a stop or another opening are logged and dropped.
    		if (manager.mMgrState != PlayerMgrState.STATE_CGIING) {
    			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onGetLiveInfoFailed, state error: "+manager.mMgrState);
    			return;
    		}
    		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoFailed, get live info failed, module: " + progInfo.getErrModule() + ", retCode: " + progInfo.getRetCode());
    		manager.mNewPlayerQualityReport.finishFectchUrl();
    		manager.mReport.finishGetVInfo(0, 0,0,0,0, 0);
    		if (0 != progInfo.getCdnid()) {
    			manager.mReport.setCdnId(progInfo.getCdnid());
    		}
    		int error;
    		int retcode = 0;
    		TVK_NetVideoInfo netvideoinfo = null;
    		// Errors of module 10001 are CGI errors: model 104 with the reply's retcode and its
    		// parsed info, which is null if parsing fails. Errors of any other module give model
    		// 123 and code 103.
    		if (progInfo.getErrModule() == 10001) {
    			retcode = progInfo.getRetCode();
    			try {
    				netvideoinfo = manager.getNetVInfoLive(progInfo.getXml());
    				error = 104;
    				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoFailed, cgi Error: ");
    			} catch (Exception e) {
    				e.printStackTrace();
    				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoFailed, parse live cgi exception!" + e.getMessage());
    				error = 104;
    			}
    		}else{
    			error = 123;
    			retcode = 103;
    		}
    		manager.callOnErrorCB(error, retcode, 0, 0, "", netvideoinfo);
    	}

    	@SuppressWarnings("deprecation")
    	@Override
    	final public void onGetLiveInfoSucceed(LiveProgInfo progInfo) {
    		if (manager.mMgrState != PlayerMgrState.STATE_CGIING) {
    			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onGetLiveInfoSucceed, state error: "+manager.mMgrState);
    			return;
    		}


    		// A null reply returns without an error, leaving the state in CGIING.
    		if(null == progInfo) {
    			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onGetLiveInfoSucceed, proginfo is null ");
    			return;
    		}

    		// The danmaku target id is taken only when the danmaku layer exists.
    		if (null != progInfo && !TextUtils.isEmpty(progInfo.getmTargetId())) {
    			if (manager.mBulletManager != null) {
    				manager.mBulletManager.settargetid(progInfo.getmTargetId());
    				manager.danmuTargetId = progInfo.getmTargetId();
    			}

    		}

    		if (0 != progInfo.getCdnid()) {
    			manager.mReport.setCdnId(progInfo.getCdnid());
    		}
    		manager.mReport.finishGetVInfo(0, 0,0,0,0, 0);
    		manager.mLiveProgInfo = progInfo;
    		manager.mMgrState = PlayerMgrState.STATE_CGIED;
    		manager.mNewPlayerQualityReport.finishFectchUrl();
    		manager.mLivePlayTime = System.currentTimeMillis();
    		manager.mPreViewTime = progInfo.getPlayTime();
    		// A preview runs when a pre-play time is set, daily preview count is above 0, the user
    		// has not paid, the program needs payment and there is a URL; any one failing plays
    		// the program in full.
    		if (progInfo.getPrePlayTime() == 0
    				|| progInfo.getPrePlayCountPerDay() <= 0
    				|| progInfo.getIsPay() == 1
    				|| progInfo.getNeedPay() != 1
    				|| progInfo.getPlayUrl() == null) {
    			manager.isPreView = false;
    		} else {
    			manager.isPreView = true;
    		}

    		// Same timing as VOD: time since openMediaPlayer against the ad timeout in ms, and the
    		// remainder becomes the delay of LiveAdTimeoutTask.
    		final long end = System.currentTimeMillis() - manager.mStartTimeStmp;
    		int tempTimeout = MediaPlayerConfig.getAdConfig(manager.mVideoInfo.getCid()).get_ad_timeout * 1000;
    		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoSucceed, ad cgiing, timeout: " + tempTimeout + ", use time: " + end);
    		// A pre-roll ad that is preparing, prepared or playing gets no task here; the saved
    		// live reply is played by playVideoAfterAd when the ad ends.
    		if(manager.mPreAdState == VideoAdState.AD_STATE_CGIING) {
    			if(end < tempTimeout) {
    				// wait for the rest of the ad cgi timeout before starting the video
    				tempTimeout -= end;
    				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoSucceed, live cgi reach，need wait:" + (tempTimeout));
    				manager.mMainThreadHandler.postDelayed(new LiveAdTimeoutTask(this), tempTimeout);
    			} else {
    		    	if(VideoAdState.AD_STATE_CGIING == manager.mPreAdState){
    		    		try{
    			    		if(manager.mVideoPreAdBase != null){
    			    			manager.mVideoPreAdBase.closeAd();
    			    			manager.mVideoPreAdBase.release();
    			    			manager.mVideoPreAdBase = null;
    			    		}
    		    		} catch (Exception e) {
    		    			LogUtil.e("MediaPlayerMgr", e);
    		    		}
    		    	}
    		    	manager.mPreAdState = VideoAdState.AD_STATE_DONE;
    				manager.mMainThreadHandler.post(new LivePlayTask(this));
    			}
    		} else if(manager.mPreAdState == VideoAdState.AD_STATE_DONE
    					|| manager.mPreAdState == VideoAdState.AD_STATE_NONE ) {

    			manager.mMainThreadHandler.post(new LivePlayAfterAdTask(this));
    		}

    	}

    }

    /**
     * Runs once the pre-ad cgi wait has run out and starts the live video if the ad is not playing yet.
     */
    static class LiveAdTimeoutTask implements Runnable{

    	final LiveInfoListener liveInfoListener;

    	LiveAdTimeoutTask(LiveInfoListener listener) {
    		this.liveInfoListener = listener;
    	}

    	@Override
    	public void run() {
    		try {
    			// Same test as the VOD delayed task: plays only if the live reply is still current
    			// and the ad has not got past its request; the other two branches leave the
    			// running ad alone.
    			if(liveInfoListener.manager.mMgrState == PlayerMgrState.STATE_CGIED 
    			&& (VideoAdState.AD_STATE_CGIING == liveInfoListener.manager.mPreAdState 
    				|| VideoAdState.AD_STATE_DONE == liveInfoListener.manager.mPreAdState
    				|| VideoAdState.AD_STATE_NONE == liveInfoListener.manager.mPreAdState)) {
    				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoSucceed live timeout, need play video");
    				if(liveInfoListener.manager.mLisMgr != null)
    					liveInfoListener.manager.mLisMgr.onVideoPreparing(liveInfoListener.manager);
    		    	if(VideoAdState.AD_STATE_CGIING == liveInfoListener.manager.mPreAdState && liveInfoListener.manager.mVideoPreAdBase != null){
    		    		liveInfoListener.manager.mVideoPreAdBase.closeAd();
    		    		liveInfoListener.manager.mVideoPreAdBase.release();
    		    		liveInfoListener.manager.mVideoPreAdBase = null;
    		    	}
    		    	liveInfoListener.manager.mPreAdState = VideoAdState.AD_STATE_DONE;
    				liveInfoListener.manager.playLiveVideoWithCGIRet(liveInfoListener.manager.mLiveProgInfo);
    			} else if( liveInfoListener.manager.mPreAdState == VideoAdState.AD_STATE_PLAYING
    						|| liveInfoListener.manager.mPreAdState == VideoAdState.AD_STATE_PREPARING) {
    			} 
    			else if(liveInfoListener.manager.mPreAdState == VideoAdState.AD_STATE_PREPARED) {
    			}

    			} catch (Exception e) {
    			LogUtil.e("MediaPlayerMgr", e);
    		}
    	}
    }

    /**
     * Posted once the ad has been given up, it sends the preparing notice and plays the saved live
     * reply.
     */
    static class LivePlayTask implements Runnable{

    	final LiveInfoListener liveInfoListener;

    	LivePlayTask(LiveInfoListener listener) {
    		this.liveInfoListener = listener;
    	}

    	@Override
    	public void run() {
    		if(liveInfoListener.manager.mLisMgr != null)
    			liveInfoListener.manager.mLisMgr.onVideoPreparing(liveInfoListener.manager);
    		liveInfoListener.manager.playLiveVideoWithCGIRet(liveInfoListener.manager.mLiveProgInfo);
    	}
    }

    /**
     * Posted when there is no ad or it has ended; the preparing notice goes out only for an ended
     * ad, because with no ad openMediaPlayer has already sent it.
     */
    static class LivePlayAfterAdTask implements Runnable{

    	final LiveInfoListener liveInfoListener;

    	LivePlayAfterAdTask(LiveInfoListener listener) {
    		this.liveInfoListener = listener;
    	}

    	@Override
    	public void run() {
    		if (liveInfoListener.manager.mLisMgr != null
    				&& liveInfoListener.manager.mPreAdState == VideoAdState.AD_STATE_DONE) {
    			liveInfoListener.manager.mLisMgr.onVideoPreparing(liveInfoListener.manager);
    		}
    		liveInfoListener.manager.playLiveVideoWithCGIRet(liveInfoListener.manager.mLiveProgInfo);
    	}	    		
    }

    /**
     * Receives the pre-roll ad's events; most of them report to the quality reports and then move
     * mPreAdState, and the end events call playVideoAfterAd to start or show the main video.
     */
    static class PreAdListener
      implements IVideoPreAdBase.VideoPreAdListener
    {
      final MediaPlayerManager manager;

      PreAdListener(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void onAdCompletion(int playDuration)
      {
        this.manager.mReport.setAd_playDuration(playDuration);
        this.manager.mReport.setAd_PlayComplete(60);
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdCompletion ");
        // DONE is set before playVideoAfterAd so the info listener, if its reply comes later,
        // plays the video at once instead of waiting.
        this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
        this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_AD_PLAY_COMPLETE);
        this.manager.mAdReportPara.setAd_play_time(playDuration);
        this.manager.mAdReportPara.setDuration(playDuration);
        this.manager.mAdReportPara.setErrcode(0);
        this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
        this.manager.mNewPlayerQualityReport.preADfinishPlay(playDuration);
        if (this.manager.mVideoPreAdBase != null)
        {
          this.manager.mVideoPreAdBase.release();
          this.manager.mVideoPreAdBase = null;
        }
        this.manager.playVideoAfterAd(false);
      }

      @Override
      public void onAdDownloadDone()
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdDownloadDone, mMgrState: " + this.manager.mMgrState);
        // Stored for onPlayInfoData in case the info reply has not come yet.
        this.manager.mAdIsDownloadDone = true;
        this.manager.mNewPlayerQualityReport.onAdDownloadDone();
        if (FactoryManager.getPlayManager() == null)
        {
          LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "OnAdDownloadDone, download is null ,return");
          return;
        }
        // With the reply already in, the main video's download is prepared at once, at most one
        // time per opening.
        if (this.manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_CGIED)
        {
          LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + this.manager.mIsPreparedDownload);
          if (!this.manager.mIsPreparedDownload)
          {
            this.manager.mIsPreparedDownload = true;
            FactoryManager.getPlayManager().prepareMP4(this.manager.mPlayDWID);
            // Preloading opens the video player during the ad, so it is prepared by the time the
            // ad ends; it needs both the config switch and the device's own player.
            if ((MediaPlayerConfig.PlayerConfig.is_allow_preload_video) && (PlayerStrategy.isSelfPlayerAvailable(this.manager.mContext))) {
              this.manager.playVideoAfterAd(true);
            }
          }
        }
      }

      @Override
      public void onAdPrepared(long adDuration)
      {
        // The ad was dropped by a timeout or a stop before it was prepared, so its prepared event
        // is ignored.
        if (this.manager.mVideoPreAdBase == null)
        {
          LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdPrepared, mVideoPreAdBase is null , state: " + this.manager.mMgrState);
          return;
        }
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdPrepared, mgrState: " + this.manager.mMgrState);
        // An ad prepared after the main video started is closed and marked DONE; its prepare is
        // still reported unless it was only resuming.
        if (this.manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_RUNNING)
        {
          // The main video is already running, so the prepared ad is dropped
          if (!this.manager.mVideoPreAdBase.isContinuePlaying())
          {
            this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_AD_PREPARE_SUCCESS);
            this.manager.mAdReportPara.setDuration((int)(System.currentTimeMillis() - this.manager.mStartBuffAdTime));
            this.manager.mAdReportPara.setErrcode(0);
            this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
            LogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u5e7f\u544a\u7f13\u51b2\u5c31\u7eea\u4e0a\u62a5\u64ad\u653e\u91cf");
            this.manager.mReport.reportVV(this.manager.mContext, null, 0, 9, this.manager.mOnPrepareReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
            this.manager.mOnPrepareReport = 1;
            this.manager.mNewPlayerQualityReport.preADOnprepared();
          }
          this.manager.mVideoPreAdBase.closeAd();
          this.manager.mVideoPreAdBase.release();
          this.manager.mVideoPreAdBase = null;
          this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
          return;
        }
        // A resumed ad (isContinuePlaying) is not reported as prepared again.
        if (!this.manager.mVideoPreAdBase.isContinuePlaying())
        {
          this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_AD_PREPARE_SUCCESS);
          this.manager.mAdReportPara.setDuration((int)(System.currentTimeMillis() - this.manager.mStartBuffAdTime));
          this.manager.mAdReportPara.setErrcode(0);
          this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
          LogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u5e7f\u544a\u7f13\u51b2\u5c31\u7eea\u4e0a\u62a5\u64ad\u653e\u91cf");
          this.manager.mReport.reportVV(this.manager.mContext, null, 0, 9, this.manager.mOnPrepareReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
          this.manager.mOnPrepareReport = 1;
          this.manager.mNewPlayerQualityReport.preADOnprepared();
          this.manager.mReport.onPreAdOnPrepared();
        }
        this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARED;
        // When the app listens for pre-roll events and the ad is not a selector, the app decides
        // when to start it, through start(); otherwise the ad starts itself on the main thread.
        if ((this.manager.mLisMgr.isHavaOnPreAdListener()) && (!this.manager.mVideoPreAdBase.isAdSelector()))
        {
          if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onPreAdPrepared(this.manager, adDuration);
          }
        }
        else {
          this.manager.mMainThreadHandler.post(new Runnable()
          {
            public void run()
            {
              if (PreAdListener.this.manager.mVideoPreAdBase != null)
              {
                PreAdListener.this.manager.mVideoPreAdBase.startAd();
                PreAdListener.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_PLAYING;
              }
              else
              {
                PreAdListener.this.manager.playPreVideoAd(false);
              }
              // The start is reported and the app told of the ad's duration only for a fresh ad,
              // not a resumed one.
              if ((PreAdListener.this.manager.mVideoPreAdBase != null) && (!PreAdListener.this.manager.mVideoPreAdBase.isContinuePlaying()))
              {
                PreAdListener.this.manager.mStartAdPlayTime = System.currentTimeMillis();
                PreAdListener.this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_AD_PLAY_START);
                PreAdListener.this.manager.mAdReportPara.setAd_play_time(0);
                PreAdListener.this.manager.mAdReportPara.setDuration(0);
                PreAdListener.this.manager.mAdReportPara.setErrcode(0);
                PreAdListener.this.manager.mReport.ReportAdEvent(PreAdListener.this.manager.mContext, PreAdListener.this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
                PreAdListener.this.manager.mReport.reportVV(PreAdListener.this.manager.mContext, null, 0, 1, PreAdListener.this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, PreAdListener.this.manager.mIsHotPlay, PreAdListener.this.manager.mVideoInfo.getExtraParamsMap());
                if (PreAdListener.this.manager.mLisMgr != null) {
                  PreAdListener.this.manager.mLisMgr.onPreAdPrepared(PreAdListener.this.manager, PreAdListener.this.manager.mVideoPreAdBase.getAdDuration());
                }
              }
            }
          });
        }
      }

      @Override
      public void onCaptureFailed(int captureId, int errCode)
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "ad onCaptureFailed , errCode: " + errCode);
        // Sent to MainThreadHandler so the app gets the failure on the main thread.
        Message message = new Message();
        message.what = MSG_CAPTURE_FAILED;
        message.arg1 = captureId;
        message.arg2 = errCode;
        this.manager.mMainThreadHandler.sendMessage(message);
      }

      @Override
      public void onCaptureSucceed(int captureId, long captureTime, int width, int height, Bitmap bitmap, int times)
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "ad onCaptureSucceed , width: " + width + " height: " + height + ", times: " + times);
        // Building the message can run out of memory with a large bitmap; the capture is then
        // reported failed with code -2 instead.
        try
        {
          Message message = new Message();
          message.what = MSG_CAPTURE_SUCCEED;
          message.obj = bitmap;
          Bundle bundle = new Bundle();
          bundle.putInt("id", captureId);
          bundle.putInt("width", width);
          bundle.putInt("height", height);
          message.setData(bundle);
          this.manager.mMainThreadHandler.sendMessage(message);
          return;
        }
        catch (OutOfMemoryError e)
        {
          // Report the capture as failed with error -2
          Message failMessage = new Message();
          failMessage.what = MSG_CAPTURE_FAILED;
          failMessage.arg1 = captureId;
          failMessage.arg2 = -2;
          this.manager.mMainThreadHandler.sendMessage(failMessage);
        }
      }

      @Override
      public void onClickDetail()
      {
        this.manager.mReport.setAd_isClickDetail(1);
      }

      @Override
      public void onClickSkip(int playDuration, boolean isSkipDirect, boolean isWarnerVideo)
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
        // A direct skip ends the ad and goes on to the video; otherwise the app decides through
        // onAdSkipClick, and with no ListenerManager the ad just resumes.
        if (isSkipDirect)
        {
          this.manager.mReport.setAd_isClickSkip(1);
          this.manager.mReport.setAd_playDuration(playDuration);
          if (this.manager.mVideoPreAdBase != null)
          {
            this.manager.mVideoPreAdBase.release();
            this.manager.mVideoPreAdBase = null;
          }
          this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
          this.manager.playVideoAfterAd(false);
          return;
        }
        if (this.manager.mLisMgr != null)
        {
          this.manager.mReport.setAd_playDuration(playDuration);
          this.manager.mLisMgr.onAdSkipClick(this.manager, isWarnerVideo);
          return;
        }
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnClickSkip, skipClickListener is null, resume ad");
      }

      @Override
      public void onContinuePrepareing()
      {
        // Posted so the state changes and the app call happen on the main thread; the ad becomes
        // PREPARED again and is handed to the app or started as in onAdPrepared.
        if (this.manager.mMainThreadHandler != null) {
          this.manager.mMainThreadHandler.post(new Runnable()
          {
            public void run()
            {
              if (PreAdListener.this.manager.mVideoPreAdBase != null)
              {
                PreAdListener.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARED;
                if ((PreAdListener.this.manager.mLisMgr.isHavaOnPreAdListener()) && (!PreAdListener.this.manager.mVideoPreAdBase.isAdSelector()))
                {
                  if (PreAdListener.this.manager.mLisMgr != null) {
                    PreAdListener.this.manager.mLisMgr.onPreAdPrepared(PreAdListener.this.manager, PreAdListener.this.manager.mVideoPreAdBase.getAdDuration());
                  }
                }
                else
                {
                  PreAdListener.this.manager.mMainThreadHandler.post(new Runnable()
                  {
                    public void run()
                    {
                      if (PreAdListener.this.manager.mVideoPreAdBase != null)
                      {
                        PreAdListener.this.manager.mVideoPreAdBase.startAd();
                        // This restart path marks the ad RUNNING, not PLAYING, so isPlayingAD does
                        // not count it while isADRunning does.
                        PreAdListener.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_RUNNING;
                      }
                      if ((PreAdListener.this.manager.mVideoPreAdBase != null) && (PreAdListener.this.manager.mVideoPreAdBase.isContinuePlaying())) {
                        PreAdListener.this.manager.playPreVideoAd(false);
                      }
                    }
                  });
                }
              }
              PreAdListener.this.manager.mNewPlayerQualityReport.preADOnprepared();
            }
          });
        }
      }

      @Override
      public void onExitFullScreenClick()
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnExitFullScreenClick ");
        if (this.manager.mLisMgr != null) {
          this.manager.mLisMgr.onAdExitFullScreenClick(this.manager);
        }
      }

      @Override
      public void onFullScreenClick()
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnFullScreenClick ");
        if (this.manager.mLisMgr != null) {
          this.manager.mLisMgr.onAdFullScreenClick(this.manager);
        }
      }

      @Override
      public void onGetAdError(int errorCode, boolean isVip)
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnGetAdError pre ad: , error: " + errorCode + ", isvip: " + isVip);
        // Stored so the UI can later be told the ad was skipped for a VIP user.
        this.manager.mIsNeedNotifyUISkipAdForVIP = isVip;
        this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_GETAD_FAILED);
        this.manager.mAdReportPara.setDuration((int)(System.currentTimeMillis() - this.manager.mStartGetAdInfoTime));
        this.manager.mAdReportPara.setErrcode(errorCode);
        this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
        LogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u83b7\u53d6\u5e7f\u544a\u4fe1\u606f\u7ed3\u675f\u4e0a\u62a5\u64ad\u653e\u91cf");
        this.manager.mReport.reportVV(this.manager.mContext, null, errorCode, 7, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
        this.manager.mGetVinfoCompleteReport = 1;
        // The failed ad counts as DONE, so the video starts now or as soon as its reply comes.
        this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
        this.manager.playVideoAfterAd(false);
      }

      @Override
      public boolean isNeedPlayAd()
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "IsNeedPlayAd, state: " + this.manager.mMgrState);
        // The ad layer is told not to play once the main video runs, which matches onAdPrepared
        // dropping a late ad.
        return this.manager.mMgrState != MediaPlayerManager.PlayerMgrState.STATE_RUNNING;
      }

      @Override
      public void onLandingViewClosed()
      {
        if (this.manager.mLisMgr != null) {
          this.manager.mLisMgr.onLandingViewClosed(this.manager);
        }
      }

      @Override
      public void onPlayAdError(int errorCode, int playDuration)
      {
        // An error with nothing played is a prepare failure, otherwise a play failure:
        // playDuration 0 gives AD_REPORT_EVENT_AD_PREPARE_FAILED, 3000 gives
        // AD_REPORT_EVENT_AD_PLAY_FAILED.
        int eventId = playDuration == 0 ? AdReportPara.AD_REPORT_EVENT_AD_PREPARE_FAILED : AdReportPara.AD_REPORT_EVENT_AD_PLAY_FAILED;
        this.manager.mAdReportPara.setEventID(eventId);
        this.manager.mAdReportPara.setAd_play_time(playDuration);
        this.manager.mAdReportPara.setDuration(playDuration);
        this.manager.mAdReportPara.setErrcode(errorCode);
        this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
        this.manager.mReport.setAd_playDuration(playDuration);
        LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnPlayAdError error: " + errorCode);
        this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
        if (this.manager.mVideoPreAdBase != null)
        {
          this.manager.mVideoPreAdBase.release();
          this.manager.mVideoPreAdBase = null;
        }
        this.manager.playVideoAfterAd(false);
      }

      @Override
      public void onReceivedAd(long adDuration)
      {
        // Two events go out: the ad was received, timed from mStartGetAdInfoTime, and its
        // buffering started with duration 0.
        this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_GETAD_SUCCESS);
        this.manager.mAdReportPara.setAd_time((int)adDuration);
        this.manager.mAdReportPara.setDuration((int)(System.currentTimeMillis() - this.manager.mStartGetAdInfoTime));
        this.manager.mAdReportPara.setErrcode(0);
        this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
        this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_BUFFERAD_START);
        this.manager.mAdReportPara.setAd_time((int)adDuration);
        this.manager.mAdReportPara.setDuration(0);
        this.manager.mAdReportPara.setErrcode(0);
        this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
        // Start of buffering, from which onAdPrepared measures the prepare duration.
        this.manager.mStartBuffAdTime = System.currentTimeMillis();
        LogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u83b7\u53d6\u5e7f\u544a\u4fe1\u606f\u7ed3\u675f\u4e0a\u62a5\u64ad\u653e\u91cf");
        this.manager.mReport.reportVV(this.manager.mContext, null, 0, 7, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
        this.manager.mGetVinfoCompleteReport = 1;
        this.manager.mReport.setAd_duration((int)adDuration);
        this.manager.mNewPlayerQualityReport.preADAfterFetchPlayUrl();
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReceivedAd, ");
        this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARING;
        // Selector ads start themselves here instead of waiting for onAdPrepared.
        if ((this.manager.mVideoPreAdBase != null) && (this.manager.mVideoPreAdBase.isAdSelector())) {
          this.manager.mMainThreadHandler.post(new Runnable()
          {
            public void run()
            {
              if (PreAdListener.this.manager.mVideoPreAdBase != null) {
                PreAdListener.this.manager.mVideoPreAdBase.startAd();
              }
            }
          });
        }
      }

      @Override
      public void onReceivedIVBAdBreakTime(List breakTimeList)
      {
        // The list is replaced on each call; entries keep the received order, so [30, 120] gives
        // (30, index 0) and (120, index 1), logged as "30,120,".
        this.manager.mIvbAdBreakTimeList = new ArrayList();
        int i = 0;
        String times = "";
        Iterator iterator = breakTimeList.iterator();
        while (iterator.hasNext())
        {
          Integer breakTime = (Integer)iterator.next();
          MediaPlayerManager.IvbAdBreakTime ivbAdBreakTime = this.manager.new IvbAdBreakTime();
          ivbAdBreakTime.adBreakTime = breakTime.intValue();
          ivbAdBreakTime.index = i;
          this.manager.mIvbAdBreakTimeList.add(ivbAdBreakTime);
          i += 1;
          times = times + breakTime.toString();
          times = times + ",";
        }
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReceivedIVBAdBreakTime, breakTime: " + breakTimeList.size() + ", times: " + times);
      }

      @Override
      public void onReceivedMidAdBreakTime(List breakTimeList)
      {
        // Built like the IVB list; replacing it does not clear mCurMidAdBreakTime, so
        // loadMidAdNearBreak still skips indexes up to the last loaded one.
        this.manager.mMidAdBreakTimeList = new ArrayList();
        int i = 0;
        String times = "";
        Iterator iterator = breakTimeList.iterator();
        while (iterator.hasNext())
        {
          Integer breakTime = (Integer)iterator.next();
          MediaPlayerManager.MidAdBreakTime midAdBreakTime = this.manager.new MidAdBreakTime();
          midAdBreakTime.adBreakTime = breakTime.intValue();
          midAdBreakTime.index = i;
          this.manager.mMidAdBreakTimeList.add(midAdBreakTime);
          i += 1;
          times = times + breakTime.toString();
          times = times + ",";
        }
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReceivedMidAdBreakTime, breakTime: " + breakTimeList.size() + ", times: " + times);
      }

      /**
       * The order is report, release the ad, stop the main download, release the player and audio
       * focus, reset, and then notify the listener. The listener therefore sees a manager that is
       * already reset.
       */
      @Override
      public void onReturnClick(int playDuration)
      {
        this.manager.mReport.setAd_isClickStop(1);
        this.manager.mReport.setAd_playDuration(playDuration);
        this.manager.reportAdReturn(playDuration);
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReturnClick ");
        this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
        if (this.manager.mVideoPreAdBase != null)
        {
          this.manager.mVideoPreAdBase.release();
          this.manager.mVideoPreAdBase = null;
        }
        // Stopped only when a request is active and the play manager exists.
        if ((this.manager.mPlayDWID > 0) && (FactoryManager.getPlayManager() != null))
        {
          LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReturnClick FacadeFactory.getFacade(FacadeFactory.NONP2P).stopPlay(mPlayID=%d)", this.manager.mPlayDWID);
          FactoryManager.getPlayManager().stopPlay(this.manager.mPlayDWID);
          FactoryManager.getPlayManager().setPlayListener(null);
          this.manager.mPlayDWID = -1;
        }
        this.manager.releasePlayer();
        if ((this.manager.mAm != null) && (this.manager.mIsAudioFocus))
        {
          this.manager.mAm.abandonAudioFocus(this.manager.afChangeListener);
          this.manager.mIsAudioFocus = false;
        }
        this.manager.reset();
        if (this.manager.mLisMgr != null) {
          this.manager.mLisMgr.onAdReturnClick(this.manager);
        }
      }

      @Override
      public void onWarnerTipClick()
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnWarnerTipClick");
        if (this.manager.mLisMgr != null)
        {
          this.manager.mLisMgr.onAdWarnerTipClick(this.manager);
          return;
        }
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnWarnerTipClick, listener is null");
      }
    }

    /**
     * Hands the prepared ad to the app's pre-roll listener with its duration, or starts it when no
     * such listener is set.
     */
    static class PreAdPreparedTask implements Runnable{

    	final PreAdListener preAdListener;

    	PreAdPreparedTask(PreAdListener listener) {
    		this.preAdListener = listener;
    	}

    	@Override
    	public void run() {
    		if (preAdListener.manager.mLisMgr.isHavaOnPreAdListener()) {
    			if (preAdListener.manager.mLisMgr != null) {
    				preAdListener.manager.mLisMgr.onPreAdPrepared(preAdListener.manager,
    						preAdListener.manager.mVideoPreAdBase.getAdDuration());
    			}
    		} else {
    			preAdListener.manager.mPreAdState = VideoAdState.AD_STATE_PLAYING;
    			preAdListener.manager.mVideoPreAdBase.startAd();
    		}
    	}
    }

    /**
     * Marks the ad PLAYING and starts it; it reads mVideoPreAdBase, so it must run before the ad
     * base is released.
     */
    static class PreAdStartTask implements Runnable{

    	final PreAdListener preAdListener;

    	PreAdStartTask(PreAdListener listener) {
    		this.preAdListener = listener;
    	}

    	@Override
    	public void run() {
    		preAdListener.manager.mPreAdState = VideoAdState.AD_STATE_PLAYING;
    		preAdListener.manager.mVideoPreAdBase.startAd();
    	}
    }

    static class PreAdPreparingTask implements Runnable{

    	final PreAdListener preAdListener;

    	PreAdPreparingTask(PreAdListener listener) {
    		this.preAdListener = listener;
    	}

    	@Override
    	public void run() {
    		if (preAdListener.manager.mLisMgr != null) {
    			preAdListener.manager.mLisMgr.onPreAdPreparing(preAdListener.manager);
    		}

    	}
    }

    /**
     * Listens to the pause ad; the ad shows only while the player is paused.
     */
    static class PauseAdListener
      implements IVideoPauseAdBase.VideoPauseAdListener
    {
      final MediaPlayerManager manager;

      PauseAdListener(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public boolean isNeedPlayAd()
      {
        return (this.manager.mMediaPlayer != null) && (this.manager.mMediaPlayer.isPauseing());
      }

      @Override
      public void onReceivedPauseAd()
      {
        // A pause ad replaces any IVB ad that is still active
        if ((this.manager.mIvbAdState != MediaPlayerManager.VideoAdState.AD_STATE_NONE) && (this.manager.mIvbAdState != MediaPlayerManager.VideoAdState.AD_STATE_DONE) && (this.manager.mIvbAdBase != null))
        {
          this.manager.mIvbAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
          this.manager.mIvbAdBase.closeAd();
          this.manager.mIvbAdBase = null;
        }
      }
    }

    static class PostrollAdPreparingTask
      implements Runnable
    {
      final MediaPlayerManagerPostrollAdListener listener;

      PostrollAdPreparingTask(MediaPlayerManagerPostrollAdListener listener)
      {
        this.listener = listener;
      }

      @Override
      public void run()
      {
        if (this.listener.manager.mLisMgr != null) {
          this.listener.manager.mLisMgr.onPostrollAdPreparing(this.listener.manager);
        }
      }
    }

    static class NetVideoInfoNotifyTask
      implements Runnable
    {
      final MediaPlayerManager manager;

      NetVideoInfoNotifyTask(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void run()
      {
        // Logs the current definition and the list, such as "hd,sd,", then notifies the app even
        // when the info is null.
        if ((this.manager.mNetVInfo != null) && (this.manager.mNetVInfo.getDefinitionList() != null))
        {
          String definitions = "";
          Iterator iterator = this.manager.mNetVInfo.getDefinitionList().iterator();
          while (iterator.hasNext())
          {
            TVK_NetVideoInfo.DefnInfo defnInfo = (TVK_NetVideoInfo.DefnInfo)iterator.next();
            definitions = definitions + defnInfo.getmDefn() + ",";
          }
          LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "PlayLiveVideoWithCGIRet, curDef: " + (this.manager.mNetVInfo.getCurDefinition() != null ? this.manager.mNetVInfo.getCurDefinition().getmDefn() : null) + " list: " + definitions);
        }
        this.manager.mLisMgr.onNetVideoInfo(this.manager, this.manager.mNetVInfo);
      }
    }

    static class ResetViewTask
      implements Runnable
    {
      final MediaPlayerManager manager;

      ResetViewTask(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void run()
      {
        // Runs on the main thread, where view changes belong.
        this.manager.mVideoView.resetView();
      }
    }

    static class PermissionTimeoutTask
      implements Runnable
    {
      final MediaPlayerManager manager;

      PermissionTimeoutTask(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void run()
      {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "checkBuffing(), vod handlePermissionTimeout execute on UI Thread");
        // Stops first so the video is no longer playing when the app hears of it; if the app's
        // onPermissionTimeout returns false, it gets onCompletion instead.
        this.manager.stop();
        if ((this.manager.mLisMgr != null) && (!this.manager.mLisMgr.onPermissionTimeout(this.manager)))
          this.manager.mLisMgr.onCompletion(this.manager);
      }
    }

    static class VideoPreparedTask
      implements Runnable
    {
      final MediaPlayerManager manager;

      VideoPreparedTask(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void run()
      {
        // Reads mLisMgr without a null check, so it is only posted from paths that checked mLisMgr
        // before posting.
        this.manager.mLisMgr.onVideoPrepared(this.manager);
      }
    }

    static class VideoPreparingTask
      implements Runnable
    {
      final MediaPlayerManager manager;

      VideoPreparingTask(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void run()
      {
        // Posted only after a check that mLisMgr is set, as with VideoPreparedTask.
        this.manager.mLisMgr.onVideoPreparing(this.manager);
      }
    }

    static class SwitchDefPreparingTask
      implements Runnable
    {
      final MediaPlayerManager manager;

      SwitchDefPreparingTask(MediaPlayerManager manager)
      {
        this.manager = manager;
      }

      @Override
      public void run()
      {
        // Sends the same preparing notice as VideoPreparingTask.
        this.manager.mLisMgr.onVideoPreparing(this.manager);
      }
    }

    /**
      * Listens to the proxy while it fetches the play url of a video and passes the result on.
      */
    static class GetUrlPlayListener implements IPlayListener{

    	final MediaPlayerManager manager;

    	private final IPlayManager getUrlMgr;

    	GetUrlPlayListener(MediaPlayerManager manager, IPlayManager getUrlMgr) {
    		this.manager = manager;
    		this.getUrlMgr = getUrlMgr;
    	}

    	@Override
    	public void onPlayProgress(long cur, long total) {
    	}

    	/**
    	 * Picks the URL the way playVideoWithGetVInfoRet does: MP4 formats build a local URL from
    	 * getUrlMgr, clip XML and HLS use the reply's clip XML, an unknown format fails at once.
    	 * Every exit stops the request and sets its id back to -1.
    	 */
    	@Override
    	public void onPlayInfoData(int playId, IGetvinfoResult vinfoRet) {
    		String playUrl = "";
    		int mediaFormat = PlayerStrategy.getServerPreferredFormat(vinfoRet);
    		int realFormat = PlayerStrategy.getDevicePreferredFormat(manager.mContext, mediaFormat);
    		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl onPlayInfoData(playId=%d) format=(Svr=%s, Dev=%s)", manager.mPlayDWID, manager.key2Value(manager.mMapMediaFormat, mediaFormat), manager.key2Value(manager.mMapMediaFormat, realFormat));
    		switch(realFormat) {
    		case PlayerStrategy.FORMAT_MP4_CLIP:
    			playUrl = this.getUrlMgr.buildPlayURLMP4(manager.mGetUrlPlayDWID,false);
    			break;
    		case PlayerStrategy.FORMAT_MP4:
    			playUrl = this.getUrlMgr.buildPlayURLMP4(manager.mGetUrlPlayDWID,false);
    			break;
    		case PlayerStrategy.FORMAT_CLIP_XML:
    			playUrl = vinfoRet.getPlayClipXml();
    			break;
    		case PlayerStrategy.FORMAT_HLS:
    			playUrl = vinfoRet.getPlayClipXml();
    			break;
    		default:
    			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "GetVideoPlayUrl Unknown media type:" + realFormat);
    			playUrl = "";
    			if(manager.mLisMgr != null)
    				manager.mLisMgr.onGetVideoPlayUrlFailed(manager);
    			if(manager.mGetUrlPlayDWID > 0) {
    				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", manager.mGetUrlPlayDWID);
    				this.getUrlMgr.stopPlay(manager.mGetUrlPlayDWID);
    				this.getUrlMgr.setPlayListener(null);
    				manager.mGetUrlPlayDWID = -1;
    			}
    			return;
    		}

    		// An empty URL counts as a failure, the same as an unknown format.
    		if(TextUtils.isEmpty(playUrl)) {
    			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl url is null, mediaFormat: " + realFormat);
    			if (manager.mLisMgr != null) {
    				manager.mLisMgr.onGetVideoPlayUrlFailed(manager);
    			}
    			if(manager.mGetUrlPlayDWID > 0) {
    				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", manager.mGetUrlPlayDWID);
    				this.getUrlMgr.stopPlay(manager.mGetUrlPlayDWID);
    				this.getUrlMgr.setPlayListener(null);
    				manager.mGetUrlPlayDWID = -1;
    			}
    			return;
    		} 

    		if (manager.mLisMgr != null) {
    			manager.mLisMgr.onGetVideoPlayUrl(manager, playUrl);
    		}

    		if(manager.mGetUrlPlayDWID > 0) {
    			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", manager.mGetUrlPlayDWID);
    			this.getUrlMgr.stopPlay(manager.mGetUrlPlayDWID);
    			this.getUrlMgr.setPlayListener(null);
    			manager.mGetUrlPlayDWID = -1;
    		}
    	}

    	@Override
    	public void onCurrentPlayClipConnectSuccess(int clipIndex) {

    	}

    	@Override
    	public void onCurrentPlayClipDownLoadFinish(int clipIndex, int clipDuration) {

    	}

    	@Override
    	public void onPlayInfoError(int errModule, int errCode) {
    		// Any error fails the URL request and stops it.
    		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl onPlayInfoError(mPlayID=%d)", manager.mPlayDWID);
    		if (manager.mLisMgr != null)
    			manager.mLisMgr.onGetVideoPlayUrlFailed(manager);

    		if(manager.mGetUrlPlayDWID > 0) {
    			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", manager.mPlayDWID);
    			this.getUrlMgr.stopPlay(manager.mGetUrlPlayDWID);
    			this.getUrlMgr.setPlayListener(null);
    			manager.mGetUrlPlayDWID = -1;
    		}
    	}

    	@Override
    	public void onPlayError(int errCode) {
    	}

    	@Override
    	public void onCurrentPlayClipConnectFailed(int clipIndex) {

    	}

    	/**
    	 * No player plays this request, so its queries about position, buffer, clip and ad time
    	 * all answer 0.
    	 */
    	@Override
    	public int getCurrentPlayClipNo() {
    		return 0;
    	}

    	@Override
    	public long getCurrentPosition() {
    		return 0;
    	}

    	@Override
    	public long getPlayerBufferLength() {
    		return 0;
    	}

    	@Override
    	public long getAdvRemainTime() {
    		return 0;
    	}
    }

    static class CompletionTask implements Runnable{

    	final MediaPlayerManager manager;

    	CompletionTask(MediaPlayerManager manager) {
    		this.manager = manager;
    	}

    	@Override
    	public void run() {
    		// Posted from onVideoCompletion when no post-roll ad is ready, so the app hears of the
    		// end on the main thread.
    		if (manager.mLisMgr != null) {
    			manager.mLisMgr.onCompletion(manager);
    		}
    	}    		
    }
}
