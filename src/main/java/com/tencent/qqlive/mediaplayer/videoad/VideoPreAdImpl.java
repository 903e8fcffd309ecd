/*
 * Plays pre-roll video ads for the media player. It builds an ad request from the video and user
 * info, receives the ad items through the AdListener callbacks, and turns them into play URLs,
 * optionally through a local download proxy. It then drives an IPlayerBase whose messages come
 * back through EventHandler on the main looper. mAdState normally moves CGIING, RECEIVED_ADURL,
 * PREPARING, PREPARED, PLAYING, with a separate ADSELECT_RECEIVED/ADSELECTING branch for selector
 * ads, and close, skip, error and completion paths call Reset, which sets DONE. When the surface
 * is destroyed the player is torn down, and onSurfaceCreate either reopens it at the saved
 * position or repeats the request.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AdService;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.omg.stat.a_2;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.MediaPlayMsg;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves two callers that share the same state fields: it is the AdListener registered on its own
 * AdView (ad results, landing page and button callbacks), and it is the IVideoPreAdBase the host
 * calls (load, start, pause, close, surface events). Player messages handled in EventHandler
 * change that state too.
 */
public class VideoPreAdImpl implements AdListener, IVideoPreAdBase {

    /**
     * A normal run goes NONE, CGIING (request sent), RECEIVED_ADURL, PREPARING, PREPARED, PLAYING,
     * DONE. A selector ad instead goes from CGIING to ADSELECT_RECEIVED, then to ADSELECTING once
     * startAd attaches the view.
     */
    public enum AdState {

        AD_STATE_NONE, AD_STATE_CGIING, AD_STATE_ADSELECT_RECEIVED, AD_STATE_ADSELECTING, AD_STATE_RECEIVED_ADURL, AD_STATE_PREPARING, AD_STATE_PREPARED, AD_STATE_PLAYING, AD_STATE_DONE
    }
    
    private static final String FILE_NAME = "VideoPreAdImpl.java";
    /**
     * True plays all ad items as one combined URL (mPlayUrl); false plays one URL per item from
     * mPlayUrlList. Only dealReceivedAdItem writes it, and only to false, so once a config or
     * device check turns it off it stays off for later loads on this object.
     */
    private boolean USE_JOINT_PLAY = true;
    
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Created anew by createPlayer for each open and set to null after each stop, so null means no
     * ad video is open.
     */
    private IPlayerBase mMediaPlayer;
    /**
     * Host view, cast to ViewGroup both for its root context and as the parent the AdView attaches
     * to; it also reports surface readiness and the current display view.
     */
    private IVideoViewBase mDispView;
    /**
     * Receives the player's messages and runs the listener callbacks that are posted rather than
     * called directly.
     */
    EventHandler mEventHandler;
    /**
     * Saved when the surface is destroyed during PLAYING and used as the start offset when
     * onSurfaceCreate reopens the player; loadAd and doPlayForSinglePlay reset it to 0.
     */
    private long mLastPlayPosition;
    private Context mContext;
    /**
     * Combined URL used in joint play; mPlayUrlList below holds per-item AdPlayUrlInfo entries for
     * single play, indexed by mCurPlayIndex.
     */
    private String mPlayUrl;
    private List mPlayUrlList;
    /**
     * Set when playback is rebuilt after a surface loss. In single play it makes the prepared
     * message treat the current item like the first one, and startAd clears it.
     */
    private boolean mIsContinuePlaying = false;
    /**
     * May be null (release clears it), so every call through it is guarded.
     */
    VideoPreAdListener mVideoAdListener;
    /**
     * Whether startAd has begun playback in this run; isFirstPlaying returns the opposite and
     * Reset clears it.
     */
    private boolean mHaveStartAd = false;
    // Ad本身相关
    boolean mHaveNotifyDownloadDone = false;
    /**
     * Set when the player becomes prepared while the surface is not ready; onSurfaceCreate then
     * posts onAdPrepared.
     */
    private boolean mIsNeedCallPreparedOnCreated = false;
    /**
     * Set by closeAdVideoBySurfaceDestroy. While it is true the doPlay methods do nothing and
     * reportPlayPosition returns 0, until onSurfaceCreate clears it.
     */
    private boolean mIsNeedContinuePlay = false;
    /**
     * Set when the surface is lost while the request is still out (CGIING), so onSurfaceCreate
     * calls loadAd again.
     */
    private boolean mIsNeedGetAdUrl = false;
    /**
     * The request inputs are kept so onSurfaceCreate can repeat loadAd, and so createPlayer and
     * dealReceivedAdItem can look up the ad config by cid.
     */
    private TVK_PlayerVideoInfo mVideoInfo;
    private TVK_UserInfo mUserInfo;
    /**
     * Sum of getDuration over the received items, reported to the host and used for the remaining
     * time; Reset leaves it, and only release or the next dealReceivedAdItem changes it.
     */
    long mAllDuration = 0;
    private String mDefinition;
    private AdState mAdState = AdState.AD_STATE_NONE;
    /**
     * Entries parsed from the download proxy's XML; Reset stops the proxy download for each
     * entry's data ID and then drops the list.
     */
    private ArrayList mDwUrlList;

    /**
     * Set by onFailed for codes 101 and 200; it gates the reports sent by onClickReturn and
     * onClickPlay.
     */
    private boolean mIsNeedCallAdReport = false;
    private boolean mIsAdSelector = false;
    /**
     * Request ID of the last loadAd; getRequestID returns "NONE" while it is empty.
     */
    private String mRequestID;
    /**
     * Remembered so createPlayer can mute every new player, not just the one that exists when
     * setOutputMute is called.
     */
    private boolean mIsOutputMute = false;
    /**
     * Ad UI view; release sets it to null and loadAd builds a new one.
     */
    private AdView mAdView;
    
    /**
     * Set by onPauseAdApplied and cleared by onResumeAdApplied. While it is set, startAd, resumeAd
     * and onLandingViewClosed leave the player paused.
     */
    private boolean mIsRequestPause = false;

    /**
     * Single play only: a pause that arrives while the next item is still preparing. The prepared
     * message then marks the item PLAYING without starting it, and resumeAd starts it later.
     */
    private boolean mIsPauseForSinglePlay = false;

    /**
     * Called by the download proxy once every ad file is downloaded. It posts the work so the flag
     * check and the host notification run on the handler's looper.
     */
    IAdvDownloadListener downloadListener = new IAdvDownloadListener() {
        @Override
        public void onAllAdvDownloadFinish() {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    " onAllAdvDownloadFinish, haveNotify: "
                            + mHaveNotifyDownloadDone);
            // Without a handler the notification is dropped.
            if (null != mEventHandler) {
                mEventHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (mVideoAdListener != null && !mHaveNotifyDownloadDone) {
                            mVideoAdListener.onAdDownloadDone();
                            mHaveNotifyDownloadDone = true;
                        }
                    }
                });
            }
        }
    };

    public VideoPreAdImpl(Context context, IVideoViewBase mediaPlayer,
                          Object adService) {
        
        this.mContext = context;
        mDispView = mediaPlayer;
        Looper looper;
        // The main looper is normally available, so player messages and posted callbacks run on
        // the main thread.
        if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.myLooper()) != null) {
            Looper.prepare();
            mEventHandler = new EventHandler(looper);
            Looper.loop();
        } else {
            mEventHandler = null;
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "VideoAdImpl, mEventHandler is NULL");
        }

        // When a display view exists, the AdView is built with its root view's context rather than
        // the context passed in.
        Context acontext = mContext;
        if (mDispView != null) {
            acontext = ((ViewGroup) mDispView).getRootView().getContext();
        }
        mAdView = new AdView(acontext);
        mAdView.setAdListener(this);
        // The ad service arrives untyped; if the cast fails the error is only logged and the
        // AdView has no service handler.
        try {
            mAdView.setAdServieHandler((AdServiceHandler) adService);
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdServerHandler, error,: " + e.toString());
        }
        // Single play starts at the first item.
        mCurPlayIndex = 0;
        mIsAdSelector = false;
    }

    // IVideoPreAdBase 接口
    public void loadAd(TVK_PlayerVideoInfo videoInfo, String definition,
            TVK_UserInfo vipInfo) {
        // Starts a new run: it stores the inputs, clears the surface-rebuild and report flags,
        // builds an AdRequest and hands it to the AdView. The result comes back later through
        // onReceiveAd, onReceiveAdSelector or onFailed.
        mVideoInfo = videoInfo;
        mDefinition = definition;
        mUserInfo = vipInfo;

        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;
        mIsNeedCallAdReport = false;
        mLastPlayPosition = 0;

        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();
        // A cid equal to the vid is sent as empty; for example vid "abc" with cid "abc" sends cid
        // "".
        if (vid != null && vid.equals(cid)) {
            cid = "";
        }

        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
        adconfig.printAdConfig();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadpreAd, vid: " + vid + " cid: " + cid + ", uin: "
                + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip());
        // The state is set before the request goes out, so a surface loss during the request is
        // recorded as needing a new loadAd.
        mAdState = AdState.AD_STATE_CGIING;

        VideoAdUtils.setAdConfig(videoInfo);

        AdRequest request = new AdRequest(vid, cid, 1);
        request.setUin(mUserInfo.getUin());

        // With an access token, the cookie is built from the open ID, token, consumer key and pf,
        // followed by ";" and the login cookie if there is one. Without a token, only the login
        // cookie is sent.
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            String cookie = "openid=" + mUserInfo.getOpenId()
                    + ";access_token=" + mUserInfo.getAccessToken()
                    + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey()
                    + ";pf=" + mUserInfo.getPf();
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                cookie += ";" + mUserInfo.getLoginCookie();
            }
            request.setLoginCookie(cookie);
        } else {
            request.setLoginCookie(mUserInfo.getLoginCookie());
        }

        request.setFmt(definition);
        request.setTypeId(videoInfo.getTypeID());

        String p2pID = a_2.e(mContext);
        request.setMid(p2pID);
        request.setSdtfrom(PlayerStrategy.getSdtfrom());
        request.setPlatform(PlayerStrategy.getPlatform());
        request.setOtherInfoMap(videoInfo.getAdRequestParamMap());
        request.setGuid(TencentVideo.getStaGuid());

        // Play mode comes from config and play type. Config off gives 3. Play type 1 is marked
        // live and gives 4 for hot-point videos, otherwise 1. Play types 3 and 4 give 4 for
        // hot-point videos, otherwise 2 with a duration lookup. Any other type gives 4 or 1.
        if (adconfig.pre_ad_on && adconfig.use_ad) {
            if (1 == videoInfo.getPlayType()) {
                request.setLive(1);
                if (videoInfo.isHotPointVideo())
                    request.setPlayMode(4); // 热点视频投放热点广告类型
                else
                    request.setPlayMode(1);
            } else if (3 == videoInfo.getPlayType()
                    || 4 == videoInfo.getPlayType()) {
                if (videoInfo.isHotPointVideo())
                    request.setPlayMode(4);
                else {
                    request.setPlayMode(2);
                    // Download records are keyed as vid, a dot, then the definition; "abc" with
                    // "hd" gives "abc.hd". The duration is sent only when a record exists.
                    String accessId = vid;
                    accessId += ".";
                    accessId += definition;
                    IDownloadRecord record = FactoryManager.getDownloadManager()
                            .getDownloadRecord(accessId);
                    if (record != null) {
                        request.setVideoDura(record.getDuration());
                    }
                }
            } else{
                if (videoInfo.isHotPointVideo()) {
                    request.setPlayMode(4);
                }
                else{
                    request.setPlayMode(1);
                }
            }
        } else {
            request.setPlayMode(3);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadpreAd, config closed");
        }
        // User level is 0 when neither a token nor a cookie is present; otherwise it is 2 for VIP
        // users and 1 for the rest.
        if (TextUtils.isEmpty(mUserInfo.getAccessToken())
                && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
            request.setPu(0); // 未登录用户
        } else if (mUserInfo.isVip()) {
            request.setPu(2); // 登录并且有VIP权限
        } else {
            request.setPu(1); // 登录并且无VIP权限
        }
        // release sets the AdView to null, so a reused object rebuilds it here using the same
        // context rule as the constructor.
        if (mAdView == null) {
            Context acontext = mContext;
            if (mDispView != null) {
                acontext = ((ViewGroup) mDispView).getRootView().getContext();
            }
            mAdView = new AdView(acontext);
            mAdView.setAdListener(this);
        }
        mAdView.setAdListener(this);

        // Mini mode follows the video info on every load; setAdUiMin can change it later.
        if (videoInfo.isMiniWindow()) {
            mAdView.setMiniView(true);
        } else {
            mAdView.setMiniView(false);
        }
        
        mAdView.loadAd(request);
        // Read after loadAd so getRequestID reports this request's ID.
        mRequestID = request.getRequestId();
    }
    /**
     * Builds the same kind of request as loadAd but for the next vid and cid, and passes it to
     * AdService.preLoadAd instead of the AdView. Apart from replacing mUserInfo, it leaves the
     * current run untouched. Nothing is sent when the next vid is empty.
     */
    public void preLoadNextAd(TVK_PlayerVideoInfo videoInfo,
                              String definition, TVK_UserInfo vipInfo) {
        
        mUserInfo = vipInfo;
        String vid = videoInfo.getNextVid();
        String cid = videoInfo.getNextCid();
        if (TextUtils.isEmpty(vid)) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "preLoadNextAd, vid empty, need not load, vid: "
                    + vid + " cid: " + cid);
        } else {
            // The vid is known to be non-empty here; as in loadAd, a cid equal to the vid is sent
            // as empty.
            if (vid.equals(cid)) {
                cid = "";
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "preLoadNextAd, vid: " + vid + " cid: " + cid
                    + ", uin: " + mUserInfo.getUin() + ", isVip: "
                    + mUserInfo.isVip());

            // The config is looked up by the current video's cid, while the request targets the
            // next vid.
            MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(videoInfo
                    .getCid());

            VideoAdUtils.setAdConfig(videoInfo);

            AdRequest request = new AdRequest(vid, cid, 1);
            request.setUin(mUserInfo.getUin());

            if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
                String cookie = "openid=" + mUserInfo.getOpenId()
                        + ";access_token=" + mUserInfo.getAccessToken()
                        + ";oauth_consumer_key="
                        + mUserInfo.getOauthConsumeKey() + ";pf="
                        + mUserInfo.getPf();
                if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                    cookie += ";" + mUserInfo.getLoginCookie();
                }
                request.setLoginCookie(cookie);
            } else {
                request.setLoginCookie(mUserInfo.getLoginCookie());
            }

            request.setFmt(definition);
            request.setTypeId(videoInfo.getTypeID());

            String p2pID = a_2.e(mContext);
            request.setMid(p2pID);
            request.setSdtfrom(PlayerStrategy.getSdtfrom());
            request.setPlatform(PlayerStrategy.getPlatform());
            request.setOtherInfoMap(videoInfo.getAdRequestParamMap());
            request.setGuid(TencentVideo.getStaGuid());

            // Same play-mode table as loadAd; the download record is keyed by the next vid and the
            // given definition.
            if (adconfig.pre_ad_on && adconfig.use_ad) {
                if (1 == videoInfo
                        .getPlayType()) {
                    request.setLive(1);
                    if (videoInfo.isHotPointVideo())
                        request.setPlayMode(4); // 热点视频投放热点广告类型
                    else
                        request.setPlayMode(1);
                } else if (3 == videoInfo
                        .getPlayType()
                        || 4 == videoInfo
                                .getPlayType()) {
                    if (videoInfo.isHotPointVideo())
                        request.setPlayMode(4);
                    else {
                        request.setPlayMode(2);
                        String accessId = vid;
                        accessId += ".";
                        accessId += definition;
                        IDownloadRecord record = FactoryManager
                                .getDownloadManager().getDownloadRecord(accessId);
                        if (record != null) {
                            request.setVideoDura(record.getDuration());
                        }
                    }
                } else {
                    if (videoInfo.isHotPointVideo()) {
                        request.setPlayMode(4);
                    } else {
                        request.setPlayMode(1);
                    }
                }
            } else {
                request.setPlayMode(3);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "preLoadNextAd, config closed");
            }
            
            // 登录态
            if (TextUtils.isEmpty(mUserInfo.getAccessToken())
                    && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                request.setPu(0); // 未登录用户
            } else if (mUserInfo.isVip()) {
                request.setPu(2); // 登录并且有VIP权限
            } else {
                request.setPu(1); // 登录并且无VIP权限
            }
            AdService.getInstance().preLoadAd(mContext,this, request);
        }

    }

    public void setVideoAdListener(VideoPreAdListener listener) {
        mVideoAdListener = listener;
    }

    /**
     * Acts on the current state. PREPARED attaches the AdView and starts the player.
     * ADSELECT_RECEIVED attaches the view for the selector. Any other state is handled by
     * resumeAd, so calling startAd while PLAYING just resumes.
     */
    public void startAd() {
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "startAd, mAdView or mMediaPlayer is null, state: "
                    + mAdState);
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "startAd, mIsRequestPause: " + mIsRequestPause);
            
            if (AdState.AD_STATE_PREPARED == mAdState) {
                // With a landing page open, nothing is attached or started and the state stays
                // PREPARED.
                if (!mAdView.hasLandingView()) {
                    if (mAdView != null) {
                        if (mDispView != null && mDispView instanceof ViewGroup) {
                            mAdView.attachTo((ViewGroup) mDispView);
                        } else {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Dispview is error");
                        }
                    }
                    if (mIsContinuePlaying) {
                        mIsContinuePlaying = false;
                    }

                    // The state becomes PLAYING even when a requested pause holds start back, so
                    // resumeAd and onResumeAdApplied can start the player later.
                    mAdState = AdState.AD_STATE_PLAYING;
                    mHaveStartAd = true;
                    
                    try {
                        if (!mIsRequestPause) {
                            // An exception from start is only logged, and the state stays PLAYING.
                            mMediaPlayer.start();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                } else {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, have midPage, return");
                }
            } else if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED) {
                if (mAdView != null) {
                    // A selector ad has no player. This state makes isPlayState return true and
                    // makes surface events inform the AdView instead.
                    mAdState = AdState.AD_STATE_ADSELECTING;
                    if (mDispView != null && mDispView instanceof ViewGroup) {
                        mAdView.attachTo((ViewGroup) mDispView);
                    } else {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onReceiveAdSelector, Dispview is error");
                    }
                }
            } else {
                resumeAd();
            }
        }
    }

    /**
     * Ends the run as a user return: if a run is active, the AdView gets USER_RETURN and the
     * player is stopped. Reset runs in every case, so calling this from NONE or DONE only clears
     * the run state and leaves DONE.
     */
    public void closeAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseVideo");
        // After this, the DONE state makes doPlayForJointPlay and doPlayForSinglePlay ignore late
        // ad results.
        if (mAdState != AdState.AD_STATE_DONE
                && mAdState != AdState.AD_STATE_NONE) {
            mAdState = AdState.AD_STATE_DONE;
            if (null != mAdView) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            }
            if (null == mMediaPlayer) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "CloseAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        Reset();

    }

    /**
     * Same as closeAd, except the AdView is told USER_SKIP.
     */
    public void skipAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "SkipAd ");
        if (mAdState != AdState.AD_STATE_DONE
                && mAdState != AdState.AD_STATE_NONE) {
            mAdState = AdState.AD_STATE_DONE;
            if (null != mAdView) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
            }
            if (null == mMediaPlayer) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "SkipAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        Reset();

    }

    /**
     * In single play, a pause between items (state PREPARING, index 1 or more, no surface rebuild
     * pending) finds no started player, so it is recorded for the prepared message to honour.
     * Otherwise only a PLAYING player is paused.
     */
    public void pauseAd() {
        if ((!USE_JOINT_PLAY) && (mAdState == AdState.AD_STATE_PREPARING)
                && !mIsNeedContinuePlay && (mCurPlayIndex >= 1)) {
            mIsPauseForSinglePlay = true;
        } else {
            if (mAdState == AdState.AD_STATE_PLAYING && mMediaPlayer != null) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "pauseAd");
                try {
                    mMediaPlayer.pause();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            } else {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "pauseAd, state error or mediaPlayer is null");
            }
        }
    }

    /**
     * First clears any pause recorded between items, so the prepared message will start the next
     * item itself. It then starts the player only when the state is PLAYING, no landing page is
     * open and the ad SDK has not requested a pause.
     */
    private void resumeAd() {
        if ((!USE_JOINT_PLAY) && (mAdState == AdState.AD_STATE_PREPARING)
                && !mIsNeedContinuePlay && (mCurPlayIndex >= 1)) {
            mIsPauseForSinglePlay = false;
        }

        if (mAdState == AdState.AD_STATE_PLAYING && mMediaPlayer != null) {
            
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "resumeAd, mIsRequestPause:" + mIsRequestPause);
            
            if (mAdView != null && !mAdView.hasLandingView()) {
                try {
                    if (!mIsRequestPause) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            } else {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, have midPage, return");
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, state error or mediaPlayer is null, state: "
                    + mAdState);
        }
    }

    /**
     * Called when the display surface goes away. It marks the run to be continued and then acts by
     * state: during the request it only notes that loadAd must be repeated; during a selector it
     * sends the AdView status 1; otherwise it saves the position and stops and drops the player.
     */
    public void closeAdVideoBySurfaceDestroy() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy");
        mIsNeedContinuePlay = true;
        if (mAdState == AdState.AD_STATE_CGIING) {
            mIsNeedGetAdUrl = true;
        } else if (mAdState == AdState.AD_STATE_ADSELECTING) {
            if (mAdView != null) {
                mAdView.informAppStatus(1);
            }
        } else if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED) {
            // selector received but not shown yet, nothing to stop
        } else {
            try {
                if (mAdState == AdState.AD_STATE_PLAYING) {
                    // Only a PLAYING position is saved. In other states mLastPlayPosition keeps
                    // its earlier value, 0 after loadAd or a single-play open, so the reopen
                    // starts there.
                    mLastPlayPosition = mMediaPlayer.getCurrentPostion();
                }
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "CloseAdVideoBySurfaceDestroy， mLastPlayPosition: "
                                + mLastPlayPosition);
                if (mMediaPlayer != null) {
                    // mIsNeedContinuePlay is already true, so pauseAd takes its normal branch and
                    // pauses only a PLAYING player before it is stopped.
                    pauseAd();
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * The first matching case wins. A prepared notification held back for the surface is posted
     * now. Otherwise, if the surface was lost mid-run, the ad is requested again, the selector
     * gets status 2, or a new player reopens the saved URL at mLastPlayPosition.
     */
    public void onSurfaceCreate() {
        if (mIsNeedCallPreparedOnCreated) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            mEventHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdPrepared(mAllDuration);
                    }
                }
            });
        } else if (mIsNeedContinuePlay) {
            mIsNeedContinuePlay = false;
            if (mIsNeedGetAdUrl) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, ContinuePlay, need get url");
                // loadAd restarts the request from CGIING and clears mIsContinuePlaying, so the
                // flag is set again after the call.
                loadAd(mVideoInfo, mDefinition, mUserInfo);
                mIsContinuePlaying = true;
                if (mVideoAdListener != null) {
                    mVideoAdListener.onContinuePrepareing();
                }
            } else if (mAdState == AdState.AD_STATE_ADSELECTING) {
                if (mAdView != null) {
                    mAdView.informAppStatus(2);
                }
            } else if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED) {
                // selector received but not shown yet, nothing to resume
            } else {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "OnSurfaceCreate, ContinuePlay, need continue play, startPosition: "
                                + mLastPlayPosition);
                mIsContinuePlaying = true;
                if (mVideoAdListener != null) {
                    mVideoAdListener.onContinuePrepareing();
                }
                // Back to PREPARING so the prepared message leads to PREPARED and onAdPrepared
                // again. In single play, mIsContinuePlaying makes the current item count as the
                // first.
                mAdState = AdState.AD_STATE_PREPARING;

                try {
                    createPlayer();
                    if (USE_JOINT_PLAY) {
                        // Same open arguments as doPlayForJointPlay and doPlayForSinglePlay,
                        // except playback starts at mLastPlayPosition instead of 0.
                        mMediaPlayer.openPlayerByURL(mPlayUrl, null,
                                2, 99, mLastPlayPosition, 0L, false);
                    } else {
                        mMediaPlayer
                                .openPlayerByURL(
                                        ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                                                .get(mCurPlayIndex))
                                                .getPlayUrl(),
                                        null,
                                        2,
                                        6,
                                        mLastPlayPosition, 0L, false);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                    // A failed reopen ends the run like any open failure: the played duration is
                    // read before Reset, the AdView gets PLAY_FAILED, and the host gets error
                    // 2012.
                    int playedDuration = 0;
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "OnSurfaceCreate, ContinuePlay, exception happed "
                                    + e.toString());
                    if (mAdView != null) {
                        playedDuration = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    Reset();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayAdError(
                                2012,
                                playedDuration);
                    }
                }
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, ContinuePlay, do nothing");
        }
    }

    // AdListener接口
    @Override
    public void onReceiveAd(AdVideoItem[] items, int type) {
        // Items arrived for the request sent by loadAd. The host is told unless a selector is
        // already showing, since onReceiveAdSelector told it then; dealReceivedAdItem decides
        // whether and how to play the items.
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, type: " + type + ", itmes: "
                + (items == null ? 0 : items.length) + ", isWarner: " + mAdView.isWarnerVideo());
        if (mVideoAdListener != null && mAdState != AdState.AD_STATE_ADSELECTING) {
            mVideoAdListener.onReceivedAd(mAllDuration);
        }

        mAdState = AdState.AD_STATE_RECEIVED_ADURL;
        dealReceivedAdItem(items);
    }
    

    /**
     * Selector ads are shown by the AdView rather than the player. This only records the flag,
     * tells the host, and waits for startAd to attach the view.
     */
    public void onReceiveAdSelector(int type) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAdSelector, state: " + mAdState);
        mIsAdSelector = true;
        if (mVideoAdListener != null) {
            mVideoAdListener.onReceivedAd(mAllDuration);
        }
        mAdState = AdState.AD_STATE_ADSELECT_RECEIVED;
    }

    public boolean isAdSelector() {
        return mIsAdSelector;
    }

    public long getAdDuration() {
        return mAllDuration;
    }

    /**
     * Three outcomes. A null array ends the run at once with onAdCompletion(0). A host whose
     * isNeedPlayAd is false ends it the same way, with REQUEST_TIMEOUT. Otherwise the items are
     * packed into URLs and the matching doPlay method opens the player.
     */
    private void dealReceivedAdItem(AdVideoItem[] items) {
        if (items == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, array is null");
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }

            Reset();
            // The completion is posted, so it reaches the host on the handler's looper rather than
            // inside this callback.
            mEventHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdCompletion(0);
                    }
                }
            });

        } else {
            if (mVideoAdListener != null && mVideoAdListener.isNeedPlayAd()) {

                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealReceivedAdItem, itmes: " + items.length
                        + ", isWarner: " + mAdView.isWarnerVideo());
                // Durations are summed, and localplay stays true only if every item is cached.
                // Items of 15000 and 30000 with only the first cached give 45000 and false; an
                // empty array gives 0 and true.
                mAllDuration = 0;
                boolean localplay = true;// 广告包全是本地的
                for (int i = 0; i < items.length; i++) {
                    mAllDuration += items[i].getDuration();
                    if (!items[i].isCache()) {
                        localplay = false;
                    }
                }

                MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(mVideoInfo
                        .getCid());
                // Joint play needs three things: config allowing the self-developed player, the
                // device supporting it, and config allowing joint play. Failing any one switches
                // this object to single play.
                if (!adconfig.use_self_player
                        || !PlayerStrategy.isSelfPlayerAvailable(mContext)
                        || !adconfig.use_joint_play ) {
                    USE_JOINT_PLAY = false;
                }
                mAdState = AdState.AD_STATE_PREPARING;
                try {

                    // The download proxy is used only when some item is not cached, config allows
                    // downloading, a P2P component exists and the proxy is enabled.
                    if (!localplay && adconfig.is_use_download
                            && FactoryManager.getComponentManager().isExistP2P()
                            && MediaPlayerConfig.PlayerConfig.use_proxy) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "use download local proxy ");

                        FactoryManager.getComponentManager().setCookie(
                                mUserInfo.getLoginCookie());
                        FactoryManager.getComponentManager().pushEvent(101, 6);

                        FactoryManager.getPlayManager().setAdvDownloadListener(
                                downloadListener);

                        String onlineUrl = VideoAdUtils
                                .PackOnlineUrlForDW(items);
                        // startAdvPlay returns the proxy's XML description. When it is empty, the
                        // item URLs are packed directly; otherwise the parsed entries are kept in
                        // mDwUrlList for Reset and packed together with the items.
                        String dwXml = FactoryManager.getPlayManager()
                                .startAdvPlay(onlineUrl);
                        if (USE_JOINT_PLAY) {

                            if (TextUtils.isEmpty(dwXml)) {
                                mPlayUrl = VideoAdUtils
                                        .PackUrlForJointPlay(items);
                                doPlayForJointPlay();
                            } else {
                                mDwUrlList = VideoAdUtils.parseDwXml(dwXml);
                                mPlayUrl = VideoAdUtils.PackUrlForJointPlay(
                                        items, mDwUrlList);
                                doPlayForJointPlay();
                            }
                        } else {
                            if (TextUtils.isEmpty(dwXml)) {
                                mPlayUrlList = VideoAdUtils
                                        .PackUrlForSinglePlay(items);
                                doPlayForSinglePlay();
                            } else {
                                mDwUrlList = VideoAdUtils.parseDwXml(dwXml);
                                mPlayUrlList = VideoAdUtils
                                        .PackUrlForSinglePlay(items,
                                                mDwUrlList);
                                doPlayForSinglePlay();
                            }
                        }

                    } else {
                        if (USE_JOINT_PLAY) {
                            mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                            doPlayForJointPlay();
                        } else {
                            mPlayUrlList = VideoAdUtils
                                    .PackUrlForSinglePlay(items);

                            doPlayForSinglePlay();
                        }
                    }

                    // When every item is cached, the download-done notification is posted
                    // immediately, still guarded by mHaveNotifyDownloadDone.
                    if (localplay) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, " all ad is local file, haveNotify: "
                                + mHaveNotifyDownloadDone);
                        if ((null != mEventHandler)) {
                            mEventHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (mVideoAdListener != null && !mHaveNotifyDownloadDone) {
                                        mVideoAdListener.onAdDownloadDone();
                                        mHaveNotifyDownloadDone = true;
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // Catches exceptions from packing and the proxy calls (the doPlay methods
                    // handle their own). It reports error 999 with duration 0 and then resets.
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, pack Exception");
                    if (mAdView != null) {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayAdError(
                                999, 0);
                    }
                    Reset();
                }

            } else {
                // The host declined the ad, so the AdView is closed with REQUEST_TIMEOUT and
                // completion is posted with 0.
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, need not play ad, ");
                if (mAdView != null) {
                    mAdView.close();
                    mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
                }
                Reset();
                mEventHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdCompletion(0);
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onFailed(ErrorCode errorcode) {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed, errcode: " + errorcode.getCode() + " msg: "
                + errorcode.getMsg());
        // Codes 101 and 200 enable the later return and play reports. The host receives the code,
        // with the boolean true only for 200.
        if (errorcode.getCode() == 101
                || errorcode.getCode() == 200) {
            mIsNeedCallAdReport = true;
        }
        Reset();
        int errorCode = errorcode.getCode(); 
        if (mVideoAdListener != null) {
        	mVideoAdListener.onGetAdError(errorCode,(errorCode == 200)?true:false);
        }
    }

    // AdView交互接口
    @Override
    public void onLandingViewClosed() {
        // Resumes after the landing page closes unless the ad SDK requested a pause, then tells
        // the host. The state is not checked, so any existing player is started.
        if (mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewClosed, mediaPlayer is null");
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewClosed,");
            try {
                if (!mIsRequestPause) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            if (mVideoAdListener != null) {
                mVideoAdListener.onLandingViewClosed();
            }
        }
    }

    @Override
    public void onLandingViewPresented() {
    }

    @Override
    public void onLandingViewWillPresent() {
        // The host hears about the detail click before the player is paused for the landing page.
        if (mVideoAdListener != null) {
            mVideoAdListener.onClickDetail();
        }
        if (mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewWillPresent, mediaPlayer is null");
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewWillPresent,");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

        }
    }

    @Override
    public void onReturnClicked() {
        // In landscape, the return button only asks the host to leave full screen, and the ad
        // keeps playing.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if (mVideoAdListener != null) {
                mVideoAdListener.onExitFullScreenClick();
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked, return");
            // Portrait return abandons the ad. The played duration is read first, then the player
            // is stopped and the AdView closed with USER_RETURN. The finally block resets and
            // notifies the host even if a step threw.
            int playduration = 0;
            try {
                playduration = mAdView.getAdPlayedDuration();

                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                }
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            } finally {
                Reset();
                mVideoAdListener.onReturnClick(playduration);
            }
        }
    }

    @Override
    public void onSkipAdClicked() {
        // Skipping is allowed only when the main video's duration from the AdView is below
        // min_videosize_for_can_skip_video. With a limit of 600, a video of 300 may skip and one
        // of 900 may not.
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onSkipAdClicked adview is null");
            return;
        }
        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        if (adconfig == null) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSkipAdClicked, config is null ");
            return;
        }
        int movielength = mAdView.getVideoDuration();// 获取影片时长
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSkipAdClicked, videoDuration: " + movielength
                + " isWarnerVideo: " + mAdView.isWarnerVideo()
                + "minvideosize_skip: " + adconfig.min_videosize_for_can_skip_video);
        // Read before any stop, so it reflects what was actually played.
        int playduration = mAdView.getAdPlayedDuration();

        if (movielength < adconfig.min_videosize_for_can_skip_video) {
            // 华纳视频的特殊处理: 广告继续播放
            if (mAdView.isWarnerVideo()
                    && adconfig.isSpecielDealForSkipWarner) {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClickSkip(playduration, false,
                            mAdView.isWarnerVideo());
                }
            } else {
                // 可以跳过广告
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
                try {
                    // The finally block guarantees Reset and the callback with true even if
                    // stopping the player throws.
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                } finally {
                    Reset();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onClickSkip(playduration, true,
                                mAdView.isWarnerVideo());
                    }
                }
            }
        } else if (mVideoAdListener != null) {
            // 不能跳广告，业务方需要继续播放广告
            mVideoAdListener.onClickSkip(playduration, false,
                    mAdView.isWarnerVideo());
        }
    }

    @Override
    public void onFullScreenClicked() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
        if (mVideoAdListener != null) {
            mVideoAdListener.onFullScreenClick();
        }
    }

    // selfdevelopedMediaPlayer接口
    public int reportPlayPosition() {
        // Position across the whole ad. It is 0 after the run ends or while waiting for a surface.
        // In single play it is the durations of finished items plus the player position when
        // PLAYING; items of 15000 and 10000 at index 1 with position 4000 give 19000. In joint
        // play it is the player position alone.
        int playPosition = 0;
        if (mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay) {
            playPosition = 0;
        } else if (!USE_JOINT_PLAY) {
            for (int i = 0; i < mCurPlayIndex; ++i) {
                playPosition += ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                        .get(i)).getDuration();
            }
            if (null != mMediaPlayer
                    && mAdState == AdState.AD_STATE_PLAYING) {

                playPosition += (int) mMediaPlayer.getCurrentPostion();
            }
        } else {
            if (null != mMediaPlayer) {
                playPosition = (int) mMediaPlayer.getCurrentPostion();
            }
        }
        return playPosition;
    }

    /**
     * Opens the combined URL in a new player unless the run is closed or the surface is gone.
     * EventHandler's prepared message carries the flow on from here.
     */
    private void doPlayForJointPlay() {
        if (mAdState == AdState.AD_STATE_DONE) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, is closed");
        } else if (mIsNeedContinuePlay) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, surface destory, don't play");
        } else {
            try {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, Ad doPlay");
                mAdState = AdState.AD_STATE_PREPARING;

                // An empty URL is thrown so it takes the same failure path as an open error:
                // PLAY_FAILED to the AdView, Reset, and error 2012 to the host.
                if (TextUtils.isEmpty(mPlayUrl)) {
                    throw new Exception("url is NULL");
                }
                // Any earlier player is stopped first, ignoring its errors, so only one ad player
                // is open at a time.
                if (null != mMediaPlayer) {
                    try {
                        // 如果之前有MediaPlayer正在播放，close之
                        mMediaPlayer.stop();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                    }
                }
                createPlayer();
                mMediaPlayer.openPlayerByURL(mPlayUrl, null,
                        2, 99, 0L, 0L, false);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
                int playedDuration = 0;
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, exception happed "
                        + e.toString());
                if (mAdView != null) {
                    playedDuration = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                }
                Reset();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayAdError(
                            2012, playedDuration);
                }
            }
        }
    }

    /**
     * Opens item mCurPlayIndex of mPlayUrlList. It is called for the first item after packing and
     * by EventHandler after each item completes.
     */
    private void doPlayForSinglePlay() {
        if (mAdState == AdState.AD_STATE_DONE) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, is closed");
        } else if (mIsNeedContinuePlay) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, surface destory, don't play");
        } else if (null != mPlayUrlList && mCurPlayIndex <= (mPlayUrlList.size() - 1)) {
            try {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, Ad doPlay");
                mAdState = AdState.AD_STATE_PREPARING;
                // Each item starts from 0; only onSurfaceCreate's reopen uses a saved offset.
                mLastPlayPosition = 0;

                if (TextUtils.isEmpty(((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                        .get(mCurPlayIndex)).getPlayUrl())) {
                    throw new Exception("url is NULL");
                }
                if (null != mMediaPlayer) {
                    try {
                        // 如果之前有MediaPlayer正在播放，close之
                        mMediaPlayer.stop();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                    }
                }
                createPlayer();
                mMediaPlayer.openPlayerByURL(
                        ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                                .get(mCurPlayIndex)).getPlayUrl(),
                        null, 2, 6, 0L, 0L, false);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
                int playedDuration = 0;
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, exception happed "
                        + e.toString());
                if (mAdView != null) {
                    playedDuration = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                }
                Reset();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayAdError(
                            2012, playedDuration);
                }
            }

        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, index error, cur:"
                    + mCurPlayIndex);
            int playedDuration = 0;
            if (mAdView != null) {
                playedDuration = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012,playedDuration);
            }
        }
    }


    // IVideoPreAdBase接口
    public boolean isAdMidPagePresent() {
        // Returns false when there is no AdView.
        boolean isPresent = false;
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
        } else {
            isPresent = mAdView.hasLandingView();
        }
        return isPresent;
    }

    /**
     * Closes an open landing page and starts any existing player; nothing happens when no landing
     * page is open.
     */
    public void removeAdMidPage() {
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
        } else {
            if(mAdView.hasLandingView()){
                mAdView.closeLandingView();
                try {
                    if (mMediaPlayer != null)
                        mMediaPlayer.start();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * Ends the run. It stops the proxy download for each parsed entry, using the data ID parsed as
     * an int, then clears the per-run flags and index and sets DONE. It leaves the player, the
     * URLs and mAllDuration alone, so callers stop the player themselves, and error paths can
     * still read the player's last error afterwards.
     */
    private void Reset() {
        if (null != mDwUrlList) {
            for (VideoAdUtils.DwReturnVInfo dw : (ArrayList<VideoAdUtils.DwReturnVInfo>) mDwUrlList) {
                FactoryManager.getPlayManager().stopPlay(
                        Integer.parseInt(dw.getDataID()));
            }
            mDwUrlList = null;
        }
        mHaveNotifyDownloadDone = false;
        mAdState = AdState.AD_STATE_DONE;
        mHaveStartAd = false;
        mIsPauseForSinglePlay = false;
        mCurPlayIndex = 0;
        mIsAdSelector = false;
    }

    public boolean isContinuePlaying() {
        return mIsContinuePlaying;
    }

    /**
     * True until startAd first starts playback in a run, and true again after Reset.
     */
    public boolean isFirstPlaying() {
        return !mHaveStartAd;
    }

    public boolean isPauseState() {
        // No player counts as not paused.
        return mMediaPlayer == null ? false : mMediaPlayer.isPauseing();
    }

    public boolean isPlayState() {
        // A shown selector has no player but counts as playing.
        if (mAdState == AdState.AD_STATE_ADSELECTING) {
            return true;
        }
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    public int getDevice() {
        return VcSystemInfo.getPlayerLevel();
    }

    /**
     * Stops and drops the player, detaches and drops the AdView, and forgets the listener. loadAd
     * still works afterwards because it rebuilds the AdView, but a new listener must be set to
     * hear results.
     */
    public void release() {
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            mMediaPlayer = null;
        }
        if (null != mAdView) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mAllDuration = 0;
        mVideoAdListener = null;
    }

    public void onClickReturn() {
        // Reports the return to the AdView only after onFailed saw code 101 or 200.
        if (mAdView != null && mIsNeedCallAdReport) {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickReturn");
            try {
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    public void onClickPlay() {
        try {
            // Same gate as onClickReturn: the played report is sent only after onFailed saw code
            // 101 or 200.
            if (mAdView != null && mIsNeedCallAdReport) {
                LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickPlay");
                mAdView.informVideoPlayed();
            }
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "informVideoPlayed exception, :" + e.toString());
        }
    }

    // private method
    private void createPlayer() {
        // Creates a new player for each open, bound to mEventHandler and the display view. It uses
        // the self-developed player when config allows and the device supports it, otherwise the
        // system player. The previous player is not touched, so callers stop it first.
        MediaPlayerConfig.AdConfig  adconfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

        if (adconfig.use_self_player
                && PlayerStrategy.isSelfPlayerAvailable(mContext)) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create self player");
            mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(
                    mContext, mEventHandler, mDispView);
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create system player");
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext,
                    mEventHandler, mDispView);
        }
        // The timeout config is multiplied by 1000 and passed as a string, so 10 becomes "10000".
        // The same string goes to key 4, and the retry count to key 3.
        mMediaPlayer.setExtraParameters(2,
                String.valueOf(adconfig.max_adplay_timeout * 1000)); // 播放超时
        mMediaPlayer.setExtraParameters(3,
                String.valueOf(adconfig.max_adretry_times));
        mMediaPlayer.setExtraParameters(4,
                String.valueOf(adconfig.max_adplay_timeout * 1000));
        // Mute is applied only when set, so a player created after setOutputMute(true) starts
        // muted.
        if(mIsOutputMute){
        	mMediaPlayer.setOutputMute(mIsOutputMute);
        }
    }

    @Override
    public long getRemainTime() {
        // mAllDuration minus what has played. In single play that is the finished items plus the
        // player position; a total of 45000 with 15000 finished and position 5000 gives 25000. In
        // joint play it is the total minus the position, and 0 when no player exists.
        long remaintime = 0;
        int playedDuration = 0;
        if (USE_JOINT_PLAY == false) {
            for (int i = 0; i < mCurPlayIndex; ++i) {
                playedDuration += ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                        .get(i)).getDuration();
            }
            if (null != mMediaPlayer) {
                playedDuration += (int) mMediaPlayer.getCurrentPostion();
            }
            remaintime = mAllDuration - playedDuration;

        } else {
            if (null != mMediaPlayer) {
                remaintime = mAllDuration - mMediaPlayer.getCurrentPostion();
            }
        }
        return remaintime;
    }

    @Override
    public long getAdCurrentPosition() {
        // Same sum as getRemainTime without the subtraction. Unlike reportPlayPosition, it ignores
        // the state and counts the player position whenever a player exists.
        int playedDuration = 0;
        if (USE_JOINT_PLAY == false) {
            for (int i = 0; i < mCurPlayIndex; ++i) {
                playedDuration += ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                        .get(i)).getDuration();
            }
            if (null != mMediaPlayer) {
                playedDuration += (int) mMediaPlayer.getCurrentPostion();
            }
        } else {
            if (null != mMediaPlayer) {
                return mMediaPlayer.getCurrentPostion();
            }
        }
        return playedDuration;
    }

    /**
     * Index of the item playing in single play. EventHandler increments it on each completion, and
     * Reset returns it to 0; in joint play it stays 0.
     */
    private int mCurPlayIndex;

    @Override
    public void updateUserInfo(TVK_UserInfo info) {
        // Only requests built after this call use the new info.
        mUserInfo = info;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateUserInfo, uin: " + mUserInfo.getUin()
                + ", vip: " + mUserInfo.isVip());
    }

    @Override
    public String getRequestID() {
        // Returns "NONE" for a null or empty ID, so callers always get a non-empty string.
        if (TextUtils.isEmpty(mRequestID)) {
            return "NONE";
        }
        return mRequestID;
    }

    @Override
    public int captureImageInTime(int width, int height)
            throws IllegalAccessException {
        long position;
        // Only a PLAYING ad can be captured; any other state throws IllegalStateException.
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }

        position = mMediaPlayer.getCurrentPostion();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, width:" + width + " height:"
                + height + " position: " + position);

        // If either size is non-positive, both come from the video; width 0 with height 720 takes
        // the video's width and height.
        if (width <= 0 || height <= 0 ){
            width = mMediaPlayer.getVideoWidth();
            height = mMediaPlayer.getVideoHeight();
        }
        String playUrl;
        // Captures from whichever URL is open: the combined one, or the current item's in single
        // play.
        if (USE_JOINT_PLAY) {
            playUrl = mPlayUrl;
        } else {
            playUrl = ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                    .get(mCurPlayIndex)).getPlayUrl();
        }
        
        IPlayerImageCapture playerCapture = PlayerImageCaptureFactory
                .CreatePlayerImageCaptrue(mContext);
        if (playerCapture == null) {
            throw new IllegalAccessException("Device not support");
        }
        View view = null;
        if (null != mDispView){
            view = mDispView.getCurrentDisplayView();
        }
        
        // The result arrives later through capImageLis, which forwards the capture ID given here.
        int captureid = playerCapture.CaptureImageWithPosition(capImageLis,
                view, playUrl, 99, position,
                width, height, MediaPlayerConfig.PlayerConfig.post_seek_search_range);

        // A negative capture ID means the capture could not start.
        if (captureid < 0) {
            throw new IllegalAccessException("Create capture image class failed");
        }
        return captureid;
    }

    /**
     * Forwards capture results to the host when a listener is set.
     */
    IPlayerImageCapture.CaptureMediaImageListener capImageLis = new IPlayerImageCapture.CaptureMediaImageListener() {

        @Override
        public void onCaptureSucceed(int id, long position, int width,
                int height, Bitmap bitmap, int errcode) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCaptureSucceed , width: " + width + " height: "
                    + height);
            if (mVideoAdListener != null) {
                mVideoAdListener.onCaptureSucceed(id, position, width, height,
                        bitmap, errcode);
            }

        }

        @Override
        public void onCaptureFailed(int id, int errcode) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onCaptureFailed , errCode: " + errcode);
            if (mVideoAdListener != null) {
                mVideoAdListener.onCaptureFailed(id, errcode);
            }

        }

    };

    @Override
    public void onPauseAdApplied() {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onPauseAdApplied ");
        // Recorded so later start calls are held back; any player is paused now.
        mIsRequestPause = true;
        if (null != mMediaPlayer) {
        	try {
        		mMediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResumeAdApplied() {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onResumeAdApplied ");
        // Clears the hold and starts any existing player, without checking the state.
        mIsRequestPause = false;
        if (null != mMediaPlayer) {
        	try {
        		mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWarnerTipClick() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onWarnerTipClick ");
        if (mVideoAdListener != null) {
            mVideoAdListener.onWarnerTipClick();
        }
    }

    @Override
    public void onGetBreaktime(List list) {
        // Passes break-time lists from the ad SDK straight to the host.
        if (mVideoAdListener != null) {
            mVideoAdListener.onReceivedMidAdBreakTime(list);
        }
    }

    @Override
    public void setAdUiMin(boolean isMini) {
        if (null != mAdView) {
            mAdView.setMiniView(isMini);
        }
    }

    @Override
    public void onGetIvbBreaktime(List list) {
        if (mVideoAdListener != null) {
            mVideoAdListener.onReceivedIVBAdBreakTime(list);
        }
    }

    @Override
    public void onIvbDestoryed() {
    }

    @Override
    public boolean isCopyRightForWarner() {
        // False when there is no AdView.
        return mAdView != null ? mAdView.isWarnerVideo() : false;
    }

    @Override
    public void onForceSkipAd() {
        // Ends the run as FORCE_SKIP. The stop is inside try, so a missing player is only logged;
        // the AdView is then closed, Reset runs, and completion with 0 is posted.
        try {
            mMediaPlayer.stop();
            mMediaPlayer = null;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        if (null != mAdView) {
            mAdView.close();
            mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
        }
        Reset();
        mEventHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onAdCompletion(0);
                }
            }
        });
    }
    
    public boolean setOutputMute(boolean isOutputMute) {
    	// Stored for players created later and applied at once to the live one; the method always
    	// returns true.
    	mIsOutputMute  = isOutputMute;
		if (null != mMediaPlayer) {
			mMediaPlayer.setOutputMute(isOutputMute);
		}
		return true;
	}

	@Override
	public boolean getOutputMute() {
		return mIsOutputMute;
	}

    /**
     * Handles the ad player's messages on the looper given to the constructor.
     */
    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // For a MEDIA_INFO message the info code in arg1 picks the case; otherwise the message
            // code itself does. MEDIA_INFO with arg1 26 therefore runs the no-more-data case.
            switch (msg.what == MediaPlayMsg.MEDIA_INFO ? msg.arg1 : msg.what) {

            case 0: // player completed
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_COMPLETE arrives: " + msg.what);
                // In joint play one completion ends the whole ad, and the played duration is read
                // before Reset.
                if (USE_JOINT_PLAY) {
                    mAdState = AdState.AD_STATE_DONE;
                    int playedDuration = 0;
                    if (mAdView != null) {
                        playedDuration = mAdView.getAdPlayedDuration();
                        mAdView.informAdFinished();
                    }
                    Reset();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdCompletion(playedDuration);
                    }
                } else {
                    // Single play moves to the next item and ends only when the index reaches the
                    // list size; with 3 items, the third completion ends the run.
                    mCurPlayIndex++;
                    if (mCurPlayIndex == mPlayUrlList.size()) {
                        mAdState = AdState.AD_STATE_DONE;
                        int playedDuration = 0;
                        if (mAdView != null) {
                            playedDuration = mAdView.getAdPlayedDuration();
                            mAdView.informAdFinished();
                        }
                        Reset();
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdCompletion(playedDuration);
                        }
                    } else {
                        doPlayForSinglePlay();
                    }
                }
                break;
            case 1: // seek completed
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_SEEK_COMPLETED arrives: "
                        + msg.what);
                break;
            case 2: // player prepared
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);
                if (null == mAdView) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad PLAYER_PREPARED  adView is NULL");
                } else {
                    // The first item, or a reopened one, moves to PREPARED and notifies the host,
                    // who is then expected to call startAd. If the surface is not ready, the
                    // notification waits for onSurfaceCreate.
                    if (USE_JOINT_PLAY) {
                        mAdView.informAdPrepared();
                        mAdState = AdState.AD_STATE_PREPARED;
                        if (mVideoAdListener != null) {
                            if (mDispView != null
                                    && !mDispView.isSurfaceReady()) {
                                LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                                        "Ad PLAYER_PREPARED, surface not ready: ");
                                mIsNeedCallPreparedOnCreated = true;
                            } else {
                                mVideoAdListener.onAdPrepared(mAllDuration);
                            }
                        }
                    } else {
                        if (mCurPlayIndex == 0 || mIsContinuePlaying) {
                            mAdView.informAdPrepared();
                            mAdState = AdState.AD_STATE_PREPARED;
                            if (mVideoAdListener != null) {
                                if (mDispView != null
                                        && !mDispView.isSurfaceReady()) {
                                    LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                                            "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                } else {
                                    mVideoAdListener.onAdPrepared(mAllDuration);
                                }
                            }
                        } else {
                            // A later item in single play skips the PREPARED step and starts
                            // directly, so the host sees one prepared notification per run.
                            if (mMediaPlayer != null && mIsPauseForSinglePlay) {
                                // Held paused; resumeAd starts it once the state is PLAYING.
                                mIsPauseForSinglePlay = false;
                                mAdState = AdState.AD_STATE_PLAYING;
                            } else if (mMediaPlayer != null && !mIsPauseForSinglePlay) {
                                try {
                                    mMediaPlayer.start();
                                    // The state becomes PLAYING only after start succeeds; a
                                    // failure ends the run with error 2012.
                                    mAdState = AdState.AD_STATE_PLAYING;
                                } catch (Exception e) {
                                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad start exception!");
                                    e.printStackTrace();
                                    int playedDuration = 0;
                                    if (mAdView != null) {
                                        playedDuration = mAdView
                                                .getAdPlayedDuration();
                                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                                    }
                                    Reset();
                                    if (mVideoAdListener != null) {
                                        mVideoAdListener
                                                .onPlayAdError(
                                                        2012,
                                                        playedDuration);
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            case 3: // video size changed
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
                break;
            case 4: // permission timeout
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: "
                                + msg.what);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad Info arrives: " + msg.what);
                break;
            // One of three sources of the download-done notice; mHaveNotifyDownloadDone keeps it
            // to one call per run.
            case 26: // no more data to download
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive"
                        + ", haveNotify: " + mHaveNotifyDownloadDone);
                if (mVideoAdListener != null) {
                    if (!mHaveNotifyDownloadDone) {
                        mVideoAdListener.onAdDownloadDone();
                        mHaveNotifyDownloadDone = true;
                    }
                }

                break;
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 2000:
            case 2001:
            case 2005:
            case 2006:
            case 2007:
            case 2011:
            case 2012:
            case 2013:
            case 2041:
            case 2042:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "Ad Err arrives: " + msg.what);
                // The AdView gets PLAY_STUCK or PLAY_FAILED according to the code test below,
                // which reads msg.what.
                if (mAdView != null) {
                    int playedDuration = mAdView.getAdPlayedDuration();
                    // these errors mean the playback got stuck
                    if (2042 == msg.what
                            || 2041 == msg.what
                            || 1011 == msg.what
                            || 1010 == msg.what
                            || 1009 == msg.what) {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
                    } else {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }

                    // Reset leaves the player reference in place, so the host still gets the
                    // player's last error number, or 0 when there is no player.
                    Reset();
                    if (mVideoAdListener != null) {
                        int errno = (mMediaPlayer != null) ? mMediaPlayer
                                .getLastErrNO() : 0;
                        mVideoAdListener.onPlayAdError(errno, playedDuration);
                    }
                } else {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: " + msg.what
                            + ", adView is null");
                    Reset();
                    if (mVideoAdListener != null) {
                        int errno = (mMediaPlayer != null) ? mMediaPlayer
                                .getLastErrNO() : 0;
                        mVideoAdListener.onPlayAdError(errno, 0);
                    }
                }
                break;
            default:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad other msg arrives: " + msg.what);
            }
        }
    }
}
