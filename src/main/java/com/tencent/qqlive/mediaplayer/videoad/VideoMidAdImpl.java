/*
 * Plays one mid-roll video ad inside a host video view. loadAd builds an AdRequest from the user
 * and video info and hands it to an AdView. The AdView calls back into mAdListener with the ad
 * items, and the code then either joins them into one URL or builds a list of per-segment URLs,
 * and opens an IPlayerBase on its own display view. Player messages arrive on EventHandler, which
 * moves mAdState toward prepared or done, reports prepared, completion or error to the
 * VideoMidAdListener, and drives a 200 ms countdown. The surface callbacks save the position when
 * the surface goes away and then reload or reopen the ad when it returns. Reset is the shared
 * teardown, and startAd only plays once the PREPARED message has arrived.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdCountView;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.omg.stat.a_2;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.MediaPlayMsg;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView_Scroll;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.List;

public class VideoMidAdImpl implements IVideoMidAdBase {

  private static final String TAG = "MediaPlayerMgr";
  private static final String FILE_NAME = "VideoMidAdImpl.java";

  // 多文件串播时每一段广告的播放地址
  List<VideoAdUtils.AdPlayUrlInfo> mPlayUrlList;
  // 双链路解析完成后存放MobileLive的URL支持链路
  ArrayList<VideoAdUtils.DwReturnVInfo> mDwUrlList;
  // 联合播放时，返回的在线播放和下载的组合url
  String                               mPlayUrl;

  /**
   * 广告的播放状态：未拉取、拉取中、已拉取、准备中、已准备、播放中、结束
   */
  public enum AdState {
    /**
     * Reset always leaves the state at AD_STATE_DONE. skipAd treats NONE and DONE as having
     * nothing to stop, while closeAd still stops a player that Reset left behind.
     */
    AD_STATE_NONE, AD_STATE_CGIING, AD_STATE_CGIED, AD_STATE_PREPARING, AD_STATE_PREPARED, AD_STATE_PLAYING, AD_STATE_DONE
  }

  /**
   * Set by both updateUserInfo and loadAd. Its login cookie goes to the ad request and, on the
   * proxy path in onReceiveAd, to the download component.
   */
  TVK_UserInfo mUserInfo;
  /**
   * Stored by loadAd. Its cid selects the AdConfig every time the config is read (onReceiveAd,
   * onSkipAdClicked, selectPlayer, createPlayer), so those paths need loadAd to have run first.
   */
  TVK_PlayerVideoInfo mVideoInfo;
  /**
   * Read from the AdRequest right after loadAd. getRequestID returns "NONE" while it is empty.
   */
  private String mRequestID;
  /**
   * Kept together with mMidAdIndex, mVideoInfo and mUserInfo so that dealOnSurfaceCreate can call
   * loadAd again with the same arguments.
   */
  private String mDefinition;
  /**
   * Set by startAd and cleared by Reset. isFirstPlaying returns its negation.
   */
  private boolean mHaveStartAd = false;
  /**
   * Starts true, and onReceiveAd is the only place that changes it, setting it to false. Once
   * false it stays false for this instance. It decides whether mPlayUrl or mPlayUrlList with
   * mCurPlayIndex is used everywhere below.
   */
  boolean USE_JOINT_PLAY = true; // 使用联合播放，而非多段播放
  /**
   * Set when the surface comes back and playback is reloaded or reopened, and by onSurfaceCreate
   * when the countdown is already over. It is cleared when a PREPARED message starts a countdown
   * and by startAd. In segment mode it also stops a reopened segment from starting on its own.
   */
  boolean mIsContinuePlaying = false; // 为了推送一些状态
  // 播放器
  IPlayerBase mMediaPlayer;

  Context mContext;

  /**
   * Host view passed to the constructor. The display view is added to it as a child, and the
   * countdown view attaches to it when it is a ViewGroup.
   */
  private IVideoViewBase mBaseView;

  /**
   * Created only by the constructor and set to null by Reset. The player renders onto it and the
   * AdView attaches to it in startAd.
   */
  IVideoViewBase mDispView; // 显示View

  /**
   * Bound to the main looper in the normal case. It is handed to the player factory, so player
   * messages, posted listener callbacks and countdown ticks all run on it.
   */
  EventHandler mEventHandler;

  AdView mAdView;

  /**
   * Created only when PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN is set, and recreated when the
   * surface returns. Without it, countdown values go to the listener's onAdCountDown instead.
   */
  AdCountView mAdCountdownView;

  VideoMidAdListener mVideoAdListener; // 用于回调上层的监听器

  /**
   * Sent as the request's ZC index and reused when the ad is reloaded after a surface loss.
   */
  private int mMidAdIndex; // 中插广告序号

  /**
   * Remaining countdown in milliseconds. loadAd sets it to the configured value times 1000, so 5
   * becomes 5000. Each tick subtracts 200, so 5000 reaches 0 on the 25th tick, about 5 s later,
   * and isReadyToStart turns true at 0 or below.
   */
  long mMidPlayCountdownTimes = 0; // 倒计时

  /**
   * While true, a tick returns without rescheduling, so the tick chain stops. resumeCountdown and
   * onSurfaceCreate clear it.
   */
  private boolean mIsPausedCountdown = false; // 倒计时是否暂停

  /**
   * Set when onReceiveAd gets items. onSurfaceDestory uses it to choose between marking the ad for
   * reload and saving the position before stopping the player.
   */
  boolean           mIsGetUrlOk       = false;
  /**
   * Index of the segment now playing, reset to 0 by loadAd. Segments below this index count as
   * fully played in the position sums.
   */
  int                                  mCurPlayIndex; // 多文件串播时当前播放的分段下标
  /**
   * Consumed once by dealOnSurfaceCreate, which sends the deferred onAdPrepared and starts the
   * countdown.
   */
  private boolean mIsNeedCallPreparedOnCreated = false; // 如果调用getUrl接口时surface不存在，得到Url回调onPrepare时去通知上层，参数为倒计时times
  boolean           mIsNeedContinuePlay = false; // 切换横竖屏surface发生变化时的标志，需要重新getUrl和open
  boolean           mIsNeedGetAdUrl   = false; // getUrl成功前surface销毁，标记重新去获取广告
  /**
   * Written only while mAdState is PLAYING at surface destruction. dealOnSurfaceCreate uses it as
   * the open start position; otherwise the value saved earlier is kept.
   */
  long mLastPlayPosition; // 只是在横竖屏切换的时候保存播放位置

  // 开始播放的广告总长度
  long mAllDuration                  = 0;
  /**
   * loadAd sets CGIING, onReceiveAd sets CGIED, the doPlay methods and dealOnSurfaceCreate set
   * PREPARING, the PREPARED message sets PREPARED, and startAd, or a later segment starting, sets
   * PLAYING. Reset, closeAd and skipAd set DONE.
   */
  AdState mAdState           = AdState.AD_STATE_NONE; // 广告的播放状态
  /**
   * Set only by onFailed, for codes 101 and 200; no method here clears it. It gates the reports in
   * onClickReturn and onClickPlay.
   */
  boolean           mIsNeedCallAdReport = false; // 视频广告点击返回或者播放的时候，在特殊场景的时候需要透传给视频广告。
  /**
   * Remembered so that createPlayer can apply it to each newly created player, not just the
   * current one.
   */
  private boolean mIsOutputMute   = false;// 是否静音设置标志

  /**
   * Toggled by onPauseAdApplied and onResumeAdApplied. startAd and resumeAd skip player start
   * while it is set, although startAd still moves the state to PLAYING.
   */
  boolean mIsRequestPause = false; // 上层在弹出列表之后会请求暂停，广告不能在此时播放


  // 请求位图抓图监听
  IPlayerImageCapture.CaptureMediaImageListener capImageLis = new IPlayerImageCapture.CaptureMediaImageListener() {
    // Passed as the callback in captureImageInTime. Both results are forwarded to mVideoAdListener
    // unchanged and dropped when no listener is set.
    @Override
    public void onCaptureSucceed(int captureId, long pstTime, int videoWidth, int videoHeight, final Bitmap bmp, int errCode) {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCaptureSucceed , width: " + videoWidth + " height: " + videoHeight);
      if (mVideoAdListener != null) {
        mVideoAdListener.onCaptureSucceed(captureId, pstTime, videoWidth, videoHeight, bmp, errCode);
      }
    }

    @Override
    public void onCaptureFailed(int captureId, int errCode) {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onCaptureFailed , errCode: " + errCode);
      if (mVideoAdListener != null) {
        mVideoAdListener.onCaptureFailed(captureId, errCode);
      }
    }
  };




  /**
   * Registered on mDispView in the constructor and removed in Reset. Surface creation is routed to
   * dealOnSurfaceCreate.
   */
  IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack() {

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
      dealOnSurfaceCreate();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceDestory(SurfaceHolder holder) {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceDestory");
      // Set first so that the doPlay methods refuse to open a player and countdown ticks stop
      // while the surface is gone. dealOnSurfaceCreate clears it.
      mIsNeedContinuePlay = true;
      // Before the URL arrives there is no player to save, so only a reload is marked. When
      // onReceiveAd later fires, its doPlay call returns early because of the flag set above.
      if (!mIsGetUrlOk) { // 点播，拉取url过程中，surface被销毁了
        mIsNeedGetAdUrl = true;
        return;
      }
      try {
        if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
          mAdCountdownView.close();
        }

        if (mAdState == AdState.AD_STATE_PLAYING) {
          mLastPlayPosition = mMediaPlayer.getCurrentPostion();
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy，" + " mLastPlayPosition: " + mLastPlayPosition);

        // The player is paused, stopped and dropped. When the surface returns, dealOnSurfaceCreate
        // creates a new player and opens it at mLastPlayPosition.
        if (mMediaPlayer != null) {
            pauseAd();
            mMediaPlayer.stop();
            mMediaPlayer = null;
        }
      } catch (Exception e) {
        LogUtil.e(TAG, e);
      }

    }

  };

  /**
   * Receives the player's messages, because createPlayer hands it to the factory, and also runs
   * posted listener callbacks and countdown ticks.
   */
  @SuppressLint("HandlerLeak")
  class EventHandler extends Handler {
    public EventHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      int errMsgType = 0;
      int adPlayedTimes = 0;
      // MEDIA_INFO messages are dispatched on arg1 and all other messages on what. The code inside
      // the cases still logs and compares msg.what.
      switch (msg.what == MediaPlayMsg.MEDIA_INFO ? msg.arg1 : msg.what) {

          // Failure
        case 1000:
        // Every code listed in this group is treated as a playback failure. Each failure ends the
        // ad through Reset, and the listener receives onPlayAdError.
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
          LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: " + msg.what);
          // Without an AdView there is nothing to report a skip to, so the ad only resets and
          // reports the error with played time 0.
          if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: " + msg.what + ", adView is null");
            Reset();
            if (mVideoAdListener != null) {
              int lastErrno = 0;
              if (mMediaPlayer != null) {
                lastErrno = mMediaPlayer.getLastErrNO();
              }
              mVideoAdListener.onPlayAdError(lastErrno, 0);
            }
            break;
          }
          // Read before the skip is reported so that the listener gets the time actually played.
          adPlayedTimes = mAdView.getAdPlayedDuration();// 广告播放时长
          // Codes 2042, 2041, 1011, 1010 and 1009 are reported as PLAY_STUCK. Every other code in
          // this group is reported as PLAY_FAILED.
          if ((2042 == msg.what) || (2041 == msg.what)
              || (1011 == msg.what) || (1010 == msg.what)
              || (1009 == msg.what)) {

            mAdView.informAdSkipped(SkipCause.PLAY_STUCK);

          } else {

            mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
          }
          // Reset neither stops nor clears mMediaPlayer, so getLastErrNO below still reads the
          // player that failed.
          Reset();

          if (mVideoAdListener != null) {
            if (mMediaPlayer != null) {
              errMsgType = mMediaPlayer.getLastErrNO();
            }
            mVideoAdListener.onPlayAdError(errMsgType, adPlayedTimes);
          }

          break;
        case 0: // 播放完成
          // 一整段广告播放完成,注意单短或多短：mIsContinuePlaying的变量控制
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_COMPLETE arrives: " + msg.what);
          // In joint mode the whole ad is one stream, so its completion ends the ad. In segment
          // mode the index advances instead. With 3 segments, completions at index 0 and 1 open
          // the next segment, and the third completion makes the index 3, which equals the size,
          // so the ad finishes.
          if (USE_JOINT_PLAY) {
            int subTime = 0;
            if (mAdView != null) {
              subTime = mAdView.getAdPlayedDuration();
              mAdView.informAdFinished();
            }

            Reset();

            if (mVideoAdListener != null) {

              mVideoAdListener.onAdCompletion(subTime);
            }
          } else {
            mCurPlayIndex = mCurPlayIndex + 1;
            if (mCurPlayIndex == mPlayUrlList.size()) {
              int subTime2 = 0;
              if (mAdView != null) {

                subTime2 = mAdView.getAdPlayedDuration();
                mAdView.informAdFinished();
              }

              Reset();
              // 播放完成，所有的播放的广告链接已经播放完
              if (mVideoAdListener != null) {

                mVideoAdListener.onAdCompletion(subTime2);
              }
            } else {

              // Stops the old player and opens the next segment. Its PREPARED message then starts
              // playback directly, because mCurPlayIndex is no longer 0.
              doPlayForSinglePlay();
            }
          }

          break;
        case 1: // seek完成
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
          break;
        // Informational messages are only logged; they change no state.
        case 26:
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive, ");
          break;
        case 20:
        case 21:
        case 22:
        case 23:
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad Info arrives: " + msg.what);
          break;
        case 2: // 播放器准备完成
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);
          // Without an AdView the prepared state is never reached, so startAd will not start this
          // player.
          if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad PLAYER_PREPARED  adView is NULL");
            break;
          }

          if (USE_JOINT_PLAY) {
            mAdView.informAdPrepared();
            // Displayed values are clamped to at least 1000 ms. At this point the full configured
            // time is shown, for example 5000.
            if (mMidPlayCountdownTimes > 0) {
              mIsContinuePlaying = false;
              if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
                mAdCountdownView.setCountDown((int) (mMidPlayCountdownTimes < 1000 ? 1000 : mMidPlayCountdownTimes));
                if (mBaseView instanceof ViewGroup) {
                  mAdCountdownView.attachTo((ViewGroup) mBaseView);
                }
              } else {
                if (mVideoAdListener != null) {
                  mVideoAdListener.onAdCountDown((int) (mMidPlayCountdownTimes < 1000 ? 1000 : mMidPlayCountdownTimes));
                }
              }
            }

            // Only this state lets startAd attach the AdView and start the player.
            mAdState = AdState.AD_STATE_PREPARED;
            if (mVideoAdListener != null) {

              // If the display surface is not ready, both onAdPrepared and the countdown wait for
              // dealOnSurfaceCreate. When no listener is set, neither happens.
              if (mDispView != null && !mDispView.isSurfaceReady()) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                mIsNeedCallPreparedOnCreated = true;
              } else {
                mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
                startCountdown();
              }
            }
          } else {
            // In segment mode, segments after the first start immediately because the ad is
            // already running. The first segment, and a segment reopened after the surface
            // returned, go through the same prepared path as joint mode.
            if (mCurPlayIndex != 0 && !mIsContinuePlaying) {
              if (mMediaPlayer != null) {
                try {
                  mMediaPlayer.start();
                  mAdState = AdState.AD_STATE_PLAYING;
                } catch (Exception e) {
                  LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad start exception! " + e.toString());
                  if (mAdView != null) {
                    adPlayedTimes = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
                  }

                  Reset();
                  if (mVideoAdListener != null) {

                    // A start failure is reported with code 2012, the same code the doPlay methods
                    // use.
                    mVideoAdListener.onPlayAdError(2012, adPlayedTimes);
                  }
                }
              }
            } else {
              mAdView.informAdPrepared();
              if (mMidPlayCountdownTimes > 0) {
                mIsContinuePlaying = false;
                if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
                  mAdCountdownView.setCountDown((int) (mMidPlayCountdownTimes < 1000 ? 1000 : mMidPlayCountdownTimes));
                  if (mBaseView instanceof ViewGroup) {
                    mAdCountdownView.attachTo((ViewGroup) mBaseView);
                  }
                } else {
                  if (mVideoAdListener != null) {
                    mVideoAdListener.onAdCountDown((int) (mMidPlayCountdownTimes < 1000 ? 1000 : mMidPlayCountdownTimes));
                  }
                }
              }

              mAdState = AdState.AD_STATE_PREPARED;
              if (mVideoAdListener != null) {
                if (mDispView != null && !mDispView.isSurfaceReady()) {
                  LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                  mIsNeedCallPreparedOnCreated = true;
                } else {
                  mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
                  startCountdown();
                }
              }
            }
          }

          break;
        case 4:
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
          break;
        case 3:
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
          break;
        default:
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad other msg arrives: " + msg.what);
          break;
      }
    }
  }

  /**
   * Receives the AdView's callbacks: ad data, request failure, user clicks, landing page changes
   * and position queries.
   */
  private AdListener mAdListener = new AdListener() {

    @Override
    public int getDevice() {
      return VcSystemInfo.getPlayerLevel();
    }

    // A null array means there is nothing to play, so the ad is reported as completed with 0
    // played time, not as an error.
    @Override
    public void onReceiveAd(AdVideoItem[] array, int type) {

      // 播放流程，广告的单短或多短，始终都唯一走这个入口
      // url为空异常处理
      if (array == null) {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onReceiveAd, array is null");
        if (mAdView != null) {
          mAdView.close();
          mAdView.informAdSkipped(SkipCause.OTHER_REASON);
        }
        Reset();
        // Posted to the handler so that the listener runs on the handler's looper after this
        // callback returns.
        mEventHandler.post(new Runnable() {
          public void run() {
            if (mVideoAdListener != null) {
              mVideoAdListener.onAdCompletion(0);
            }
          }
        });
        return;
      }

      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, type: " + type + ", itmes: " + array.length + ", isWarner: " + mAdView.isWarnerVideo());
      mIsGetUrlOk = true; // 获取到Url，标志为TRUE，surface切换不再走loadAd接口
      // Sums the item durations: items of 15000 and 30000 give mAllDuration 45000. Only the first
      // URL of each item is reported. isOnlyCache stays true only when every item is cached; an
      // empty array leaves it true and the total at 0.
      mAllDuration = 0;
      List<String> urlList = new ArrayList<String>();
      boolean isOnlyCache = true;
      for (int i = 0; i < array.length; i++) {
        mAllDuration += array[i].getDuration();
        urlList.add((String) array[i].getUrlList().get(0));
        if (!array[i].isCache()) {
          isOnlyCache = false;

        }
      }
      // 实时获取config
      MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

      // Joint play needs the self player to be enabled in config, available on the device, and
      // allowed by use_joint_play. If any of these is missing, segment mode is forced.
      if (!config.use_self_player || !PlayerStrategy.isSelfPlayerAvailable(mContext) || !config.use_joint_play) {
        USE_JOINT_PLAY = false;
      }
      if (mVideoAdListener != null) {
        mVideoAdListener.onReceivedAd(urlList, mAllDuration); // 每个广告只传了第一个url
      }
      mAdState = AdState.AD_STATE_CGIED;
      try {

        // The local proxy is used only when some item is not cached, the config enables downloads,
        // the P2P component exists and the proxy is enabled.
        if (!isOnlyCache && config.is_use_download
            && FactoryManager.getComponentManager().isExistP2P() && MediaPlayerConfig.PlayerConfig.use_proxy) {
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "use download local proxy ");

          // use MobileLive Early play
          FactoryManager.getComponentManager().setCookie(mUserInfo.getLoginCookie());
          FactoryManager.getComponentManager().pushEvent(101, 6);

          // The online URLs are packed into a request string. A non-empty response is parsed into
          // mDwUrlList, whose data IDs Reset later stops. An empty response falls back to the
          // direct URLs, as on the non-proxy path.
          String requestInfo = VideoAdUtils.PackOnlineUrlForDW(array);
          String rspInfo = FactoryManager.getPlayManager().startAdvPlay(requestInfo);
          if (USE_JOINT_PLAY) {
            if (TextUtils.isEmpty(rspInfo)) {
              // old mode
              mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array);
              doPlayForJointPlay();
            } else {
              mDwUrlList = VideoAdUtils.parseDwXml(rspInfo);
              mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array, mDwUrlList);// 公播联合，只有一个URL资源
              doPlayForJointPlay();
            }
          } else { // 多文件串播
            if (TextUtils.isEmpty(rspInfo)) {
              // old mode
              mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array);
              doPlayForSinglePlay();
            } else {
              mDwUrlList = VideoAdUtils.parseDwXml(rspInfo);
              mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array, mDwUrlList);// NOC，array里每一个有子广告部分有自己的URL资源
              doPlayForSinglePlay();
            }
          }

        } else {

          if (USE_JOINT_PLAY) {
            mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array);
            doPlayForJointPlay();
          } else {
            mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array);// NOC，array里每一个有子广告部分有自己的URL资源
            doPlayForSinglePlay();
          }

        }
      } catch (final Exception e) { // 上层处理当做失败
        // Any exception from packing or opening is reported as error 999 with 0 played time. Here
        // the listener is notified before Reset runs.
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onReceiveAd, pack Exception");

        if (mAdView != null) {
          mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
        }
        if (mVideoAdListener != null) {
          mVideoAdListener.onPlayAdError(999, 0);
        }
        Reset();
      }
    }

    @Override
    public void onReceiveAdSelector(int type) {
    }

    @Override
    public void onGetBreaktime(List breakTimes) {
    }

    @Override
    public void onFailed(ErrorCode errorCode) {

      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed, errcode: " + errorCode.getCode() + " msg: " + errorCode.getMsg());
      // Codes 101 and 200 arm the later return and play reports. The listener's second argument is
      // true only for 200.
      if (errorCode.getCode() == 101 || errorCode.getCode() == 200) {
        mIsNeedCallAdReport = true;
      }
      Reset();
      if (mVideoAdListener != null) {
        mVideoAdListener.onGetAdError(errorCode.getCode(), errorCode.getCode() == 200 ? true : false);
      }
    }


    // Ends the ad as a completion with 0 played time, posted to the handler, after the player is
    // stopped and the AdView reports FORCE_SKIP.
    @Override
    public void onForceSkipAd() {
      try {
        mMediaPlayer.stop();
        mMediaPlayer = null;
      } catch (Exception e) {
        LogUtil.e(TAG, e);
      }
      if (mAdView != null) {
        mAdView.close();
        mAdView.informAdSkipped(SkipCause.FORCE_SKIP);
      }
      Reset();
      mEventHandler.post(new Runnable() {
        public void run() {
          if (mVideoAdListener != null) {
            mVideoAdListener.onAdCompletion(0);
          }
        }
      });
    }

    @Override
    public void onResumeAdApplied() {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onResumeAdApplied ");
      mIsRequestPause = false;
      if (mMediaPlayer != null) {
        try {
          mMediaPlayer.start();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onPauseAdApplied() {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onPauseAdApplied ");
      mIsRequestPause = true;
      if (mMediaPlayer != null) {
        try {
          mMediaPlayer.pause();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onLandingViewClosed() {
      // The listener is notified only when a player exists to restart.
      if (mMediaPlayer == null) {
        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewClosed, mediaPlayer is null");
      } else {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewClosed,");

        try {
          mMediaPlayer.start();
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

      // The listener is told about the click before the player is paused, even when there is no
      // player.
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
    public int reportPlayPosition() {
      // Reports 0 once the ad is done or while the surface is gone.
      if (mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay) {
        return 0;
      }
      int playtime = 0;
      // In segment mode, the durations of finished segments are added up, plus the current
      // position while PLAYING. With durations 15000 and 30000, index 1 and position 4000, the
      // result is 19000.
      if (!USE_JOINT_PLAY) { // 多文件串播计算总播出时间

        for (int i = 0; i < mCurPlayIndex; i++) {
          playtime += mPlayUrlList.get(i).getDuration();
        }
        if (mMediaPlayer != null && mAdState == AdState.AD_STATE_PLAYING) {
          playtime = playtime + (int) mMediaPlayer.getCurrentPostion();
        }
      } else {
        if (mMediaPlayer == null) {
          playtime = 0;
        } else {
          playtime = (int) mMediaPlayer.getCurrentPostion();
        }
      }
      return playtime;
    }

    @Override
    public void onReturnClicked() {
      int duration = 0;
      // In landscape, return only exits full screen and the ad keeps playing. In other
      // orientations the ad is stopped, reported as USER_RETURN, reset and returned to the
      // listener.
      if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
        if (mVideoAdListener != null) {
          mVideoAdListener.onExitFullScreenClick();
        }
      } else {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked, return");
        try {
          duration = mAdView.getAdPlayedDuration();
          mMediaPlayer.stop();
          mMediaPlayer = null;
          mAdView.close();
          mAdView.informAdSkipped(SkipCause.USER_RETURN);

        } catch (Exception e) {
          LogUtil.e(TAG, e);
        } finally {
          Reset();
          mVideoAdListener.onReturnClick(duration);
        }
      }
    }

    @Override
    public void onSkipAdClicked() {
      // 首先判断短贴是否是 warner贴。
      // 根据长短贴和config进行处理，现在是短贴在config小于此时长时间也可以跳过
      // 清理广告化的东西，上层清理视频
      if (mAdView == null) {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onSkipAdClicked adview is null");
        return;
      }

      // Without a config for this cid, the click is ignored.
      final MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
      if (config == null) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSkipAdClicked, config is null ");
        return;
      }
      int duration = mAdView.getVideoDuration();
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSkipAdClicked, videoDuration: " + duration + " isWarnerVideo: "
          + mAdView.isWarnerVideo() + "minvideosize_skip: " + config.min_videosize_for_can_skip_video);
      int mPlayTime = mAdView.getAdPlayedDuration(); // 获取播放时长
      // The ad counts as short when its duration is below the config threshold, for example 15
      // against 30. A short ad ends here unless it is a warner video with special handling
      // enabled.
      if (duration < config.min_videosize_for_can_skip_video) { // 短贴
        // 如果是warner贴，且要处理，则上抛。否则跳过
        if (!mAdView.isWarnerVideo() || !config.isSpecielDealForSkipWarner) {
          // else 走正常跳过流程
          mAdView.informAdSkipped(SkipCause.USER_SKIP);
          try {
            mMediaPlayer.stop();
            mMediaPlayer = null;
          } catch (Exception e) {
            LogUtil.e(TAG, e);
          } finally {
            Reset();
            if (mVideoAdListener != null) {
              // mAdView survives Reset, so its warner flag can still be read here.
              mVideoAdListener.onClickSkip(mPlayTime, true, mAdView.isWarnerVideo());
            }
          }
        } else if (mVideoAdListener != null) {
          // With false as the second argument, the player is not stopped, and the upper layer
          // decides what happens next.
          mVideoAdListener.onClickSkip(mPlayTime, false, mAdView.isWarnerVideo());
        }

      } else {// 长贴上抛，由上层控制是播广还是关闭视频广告弹列表，不结束播放器播放
        if (mVideoAdListener != null) {
          mVideoAdListener.onClickSkip(mPlayTime, false, mAdView.isWarnerVideo());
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
    public void onFullScreenClicked() {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
      if (mVideoAdListener != null) {
        mVideoAdListener.onFullScreenClick();
      }
    }

    @Override
    public void onGetIvbBreaktime(List breaktimeList) {}

    @Override
    public void onIvbDestoryed() {}
  };

  /**
   * 功能说明：构造函数
   * 
   * @param context
   * @param videoView
   * @param mAdServiceHandler
   */
  public VideoMidAdImpl(Context context, IVideoViewBase videoView, Object mAdServiceHandler) {
    this.mContext = context;
    this.mBaseView = videoView;

    // API levels below 14 use TVK_PlayerVideoView and later levels the scroll variant. Both are
    // made focusable and request focus.
    if (Build.VERSION.SDK_INT < 14) {
      mDispView = new TVK_PlayerVideoView(this.mContext, false, true);
      ((TVK_PlayerVideoView) mDispView).setFocusable(true);
      ((TVK_PlayerVideoView) mDispView).requestFocus();
    } else {
      mDispView = new TVK_PlayerVideoView_Scroll(this.mContext);
      ((TVK_PlayerVideoView_Scroll) mDispView).setFocusable(true);
      ((TVK_PlayerVideoView_Scroll) mDispView).requestFocus();
    }
    // The callback is registered before the view is added so that the first surface creation
    // reaches dealOnSurfaceCreate.
    mDispView.addViewCallBack(mViewCallBack);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                                               android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    // The display view fills the host view, centred. The host must be a ViewGroup for the cast on
    // the next line.
    lp.gravity = Gravity.CENTER;
    ((ViewGroup) this.mBaseView).addView((View) mDispView, lp);

    // Create and intialise a message event.
    Looper looper;
    // The main looper normally exists, so the handler and everything it runs use the UI thread.
    if ((looper = Looper.getMainLooper()) != null) {
      mEventHandler = new EventHandler(looper);
    } else if ((looper = Looper.myLooper()) != null) {
      Looper.prepare();
      mEventHandler = new EventHandler(looper);
      Looper.loop();
    } else {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "VideoAdImpl, mEventHandler is NULL");
      mEventHandler = null;
    }


    // The AdView uses the context of the root of the tree the display view was just added to,
    // falling back to mContext.
    Context adContext = mContext;
    if (mDispView != null) {
      adContext = ((ViewGroup) mDispView).getRootView().getContext();
    }
    mAdView = new AdView(adContext);
    mAdView.setAdListener(mAdListener);


    // A handler object of the wrong type fails the cast. The error is logged, and the AdView is
    // kept without a service handler.
    try {
      mAdView.setAdServieHandler((AdServiceHandler) mAdServiceHandler);
    } catch (Exception e) {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdServerHandler, error,: " + e.toString());
    }

    if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
      mAdCountdownView = new AdCountView(context);
    }

  }

  @Override
  public void updateUserInfo(TVK_UserInfo userInfo) {
    mUserInfo = userInfo;
    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                     "updateUserInfo, uin: " + userInfo.getUin() + ", vip: " + userInfo.isVip());

  }

  // 使用拉取视频广告接口
  @Override
  public void loadAd(int midIndex, TVK_PlayerVideoInfo videoInfo, String definition, TVK_UserInfo userInfo) {
    // Clears every per-load flag and the segment index, so a reload after a surface loss starts
    // fresh.
    mMidAdIndex = midIndex;
    mVideoInfo = videoInfo;
    mDefinition = definition;
    mUserInfo = userInfo;
    mIsNeedCallPreparedOnCreated = false;
    mIsNeedContinuePlay = false;
    mIsGetUrlOk = false;
    mIsNeedGetAdUrl = false;
    mIsContinuePlaying = false;
    mCurPlayIndex = 0;

    String strVideoInfoID = videoInfo.getVid();
    String cid = videoInfo.getCid();
    // When vid equals cid, the request carries an empty cid. The config below is still looked up
    // with the original cid.
    if (strVideoInfoID != null && strVideoInfoID.equals(cid)) {
      cid = "";
    }

    MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
    config.printAdConfig();

    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadMidAd, vid: " + strVideoInfoID + " cid: " + cid + ", index:" + midIndex + ", uin: "
        + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip());
    mAdState = AdState.AD_STATE_CGIING;

    VideoAdUtils.setAdConfig(videoInfo);

    // Converts the configured countdown to milliseconds for the tick arithmetic.
    mMidPlayCountdownTimes = config.play_mid_ad_countdown_time * 1000;

    AdRequest adRequest = new AdRequest(strVideoInfoID, cid, 4);
    adRequest.setZCIndex(mMidAdIndex);// 中插序号
    adRequest.setUin(mUserInfo.getUin());
    // With an access token, the cookie has the form
    // "openid=..;access_token=..;oauth_consumer_key=..;pf=..", with ";" and the login cookie
    // appended when one exists. Otherwise the login cookie is sent alone.
    if(!TextUtils.isEmpty(mUserInfo.getAccessToken())){
      String oauthCookie = "openid=" + mUserInfo.getOpenId() + ";"
              + "access_token=" + mUserInfo.getAccessToken() + ";"
              + "oauth_consumer_key=" + mUserInfo.getOauthConsumeKey() + ";"
              + "pf=" + mUserInfo.getPf();
      if(!TextUtils.isEmpty(mUserInfo.getLoginCookie())){
        oauthCookie += ";"+mUserInfo.getLoginCookie();
      }
      adRequest.setLoginCookie(oauthCookie);
    }else {
      adRequest.setLoginCookie(mUserInfo.getLoginCookie());
    }
    adRequest.setFmt(definition);
    adRequest.setTypeId(videoInfo.getTypeID());
    adRequest.setMid(a_2.e(mContext));
    adRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
    adRequest.setPlatform(PlayerStrategy.getPlatform());
    adRequest.setOtherInfoMap(videoInfo.getAdRequestParamMap());
    adRequest.setGuid(TencentVideo.getStaGuid());
    // Play mode 3 is used when ads or mid ads are off. For play type 1 the live flag is set. Types
    // 3 and 4 use offline mode 2, which looks up the duration from the download record named vid +
    // "." + definition, for example "abc.hd". Hot point videos use 4 in every enabled branch.
    if (!config.use_ad || !config.mid_ad_on) {
      adRequest.setPlayMode(3); // 3跳过广告
    } else if (1 == videoInfo.getPlayType()) {

      adRequest.setLive(1); // 设置直播标志
      if (videoInfo.isHotPointVideo()) {
        adRequest.setPlayMode(4);
      } else {
        adRequest.setPlayMode(1);
      }
    } else if (3 != videoInfo.getPlayType() && 4 != videoInfo.getPlayType()) { // 点播
      if (videoInfo.isHotPointVideo()) {
        adRequest.setPlayMode(4);
      } else {
        adRequest.setPlayMode(1); // 设置插播标志
      }
    } else { // 离线播放

      if (videoInfo.isHotPointVideo()) {
        adRequest.setPlayMode(4);
      } else {
        adRequest.setPlayMode(2);// 设置离线标志
        String fileName = strVideoInfoID + "." + definition;
        IDownloadRecord dwRecord = FactoryManager.getDownloadManager().getDownloadRecord(fileName);
        if(dwRecord != null){
          adRequest.setVideoDura(dwRecord.getDuration());// 为离线播放设置视频长度
        }
      }
    }

    // Sends 0 with neither a token nor a cookie, 2 for VIP users and 1 for other users.
    if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
      adRequest.setPu(0);
    } else if (mUserInfo.isVip()) {
      adRequest.setPu(2);
    } else {
      adRequest.setPu(1);
    }


    // release sets mAdView to null, so a load after release builds a new AdView the same way the
    // constructor does.
    if(mAdView == null){
      Context adContext = mContext;
      if (mDispView != null) {
        adContext = ((ViewGroup) mDispView).getRootView().getContext();
      }

      mAdView = new com.tencent.ads.view.AdView(adContext);
      mAdView.setAdListener(mAdListener);
    }

    mAdView.setAdListener(mAdListener);
    if(videoInfo.isMiniWindow()){
      mAdView.setMiniView(true);
    }else {
      mAdView.setMiniView(false);
    }
    // The result comes back through mAdListener's onReceiveAd or onFailed.
    mAdView.loadAd(adRequest);

    mRequestID = adRequest.getRequestId();
  }

  @Override
  public void setVideoAdListener(VideoMidAdListener adListenerIn) {
    mVideoAdListener = adListenerIn;

  }

  @Override
  public void startAd() {

    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                     "startAd, mIsRequestPause: " + mIsRequestPause);
    // 如果拉去到广告且准备好了
    if (mAdState == AdState.AD_STATE_PREPARED) {
      //正常播放广告
      if (mAdView == null || mMediaPlayer == null) {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "startAd, mAdView or mMediaPlayer is null");
        return;
      }
      // Returns while a landing page is open, leaving the state PREPARED, so a later startAd can
      // retry.
      if (mAdView.hasLandingView()) { // 如果广告的落地页被打开，要先关闭，才能播放广告
        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, have midPage, return");
        return;
      }
      if (mIsContinuePlaying) {
        mIsContinuePlaying = false;
      }
      // PLAYING is set before the start so that a pending pause request can later be lifted by
      // resumeAd or onResumeAdApplied.
      mAdState = AdState.AD_STATE_PLAYING;
      mHaveStartAd = true;
      if (mAdView != null) {
        //AdView是否有视图
        if (mDispView != null && mDispView instanceof ViewGroup) {
          //将AdView与视频播放View合并到一个容器中
          mAdView.attachTo((ViewGroup) mDispView);
          ((ViewGroup) mDispView).setBackgroundColor(Color.BLACK);
        } else {
          LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Dispview is error");
        }

      }
      if (mMediaPlayer != null) {
        try {
          if (!mIsRequestPause) {
            mMediaPlayer.start();
          }

        } catch (Exception e) {
          LogUtil.e(TAG, e);
        }
      }
    } else {
      resumeAd();
    }

  }

  @Override
  public void pauseAd() {
    // Has an effect only while PLAYING with a player.
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "pauseAd");
    if (mAdState == AdState.AD_STATE_PLAYING && mMediaPlayer != null) {
      try {
        mMediaPlayer.pause();
      } catch (Exception e) {
        LogUtil.e(TAG, e);
      }

    } else {
      LogUtil.printTag(FILE_NAME, 0, 20, TAG, "pauseAd, state error or mediaPlayer is null");
    }
  }

  /**
   * Resume after play paused
   */
  private void resumeAd() {
    // Needs PLAYING and a player. An open landing page also blocks the start until it is closed.
    if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
      LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, state error or mediaPlayer is null, state: " + mAdState);
      return;
    }

    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "resumeAd, mIsRequestPause:" + mIsRequestPause);
    if (mAdView != null && !mAdView.hasLandingView()) { // 如果广告的落地页被打开，要先关闭，才能播放广告
      try {
        if (!mIsRequestPause) {
          mMediaPlayer.start();
        }


      } catch (Exception e) {
        LogUtil.e(TAG, e);
      }

    } else {
      LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, have midPage, return");
      return;
    }
  }

  @Override
  public void release() {
    // Stops the player and drops the AdView and listener. Reset is not run here, so mAdState and
    // the display view are left as they were.
    stopPlayer();
    if (mAdView != null) {
      mAdView.setAdListener(null);
      mAdView = null;
    }
    mAllDuration = 0;
    mVideoAdListener = null;
  }

  /**
   * 当surface被销毁时，暂停广告播放，如切换横竖屏
   */
  @Override
  public void closeAdVideoBySurfaceDestroy() {
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy");
    // Pauses the countdown and the player without changing mAdState. onSurfaceCreate clears the
    // countdown pause.
    try {
      mIsPausedCountdown = true;
      if (mMediaPlayer != null) {
        mMediaPlayer.pause();
      }

    } catch (Exception e) {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy， pause exception:" + e.toString());
    }
  }

  @Override
  public void closeAd() {
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseVideo");
    // Reports USER_RETURN only while an ad is active. stopPlayer and Reset below run in every
    // state. The countdown view is closed only when the own countdown is enabled.
    if ((mAdState != AdState.AD_STATE_DONE) && (mAdState != AdState.AD_STATE_NONE)) {
      mAdState = AdState.AD_STATE_DONE;

      if (mAdView != null) {
        mAdView.informAdSkipped(SkipCause.USER_RETURN);
      }
      if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
        mAdCountdownView.close();
      }
      if (mMediaPlayer == null) {
        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "CloseAd, mMediaPlayer is null");
      } else {
        try {
          mMediaPlayer.stop();
          mMediaPlayer = null;
        } catch (Exception e) {
          LogUtil.e(TAG, e);
          Reset();
        }

      }
    }

    stopPlayer();
    Reset();
  }

  private void stopPlayer() {
    // The reference is cleared even when stop throws.
    if (mMediaPlayer != null) {
      try {
        mMediaPlayer.stop();
      } catch (Exception e) {
        LogUtil.e(TAG, e);
      }
      mMediaPlayer = null;
    }
  }

  @Override
  public void skipAd() {
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "SkipAd ");
    // Same as closeAd but reports USER_SKIP. It closes any countdown view without checking the
    // strategy flag.
    if ((mAdState != AdState.AD_STATE_DONE) && (mAdState != AdState.AD_STATE_NONE)) {
      mAdState = AdState.AD_STATE_DONE;

      if (mAdView != null) {
        mAdView.informAdSkipped(SkipCause.USER_SKIP);
      }
      if (mAdCountdownView != null) {
        mAdCountdownView.close();
      }
      if (mMediaPlayer == null) {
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
   * 功能说明：当surface存在时调用此接口,进行下一步动作
   */
  @Override
  public void onSurfaceCreate() {
    // Clears the countdown pause. Only acts when a player exists and no surface-return work is
    // pending.
    mIsPausedCountdown = false;
    if (mMediaPlayer != null && !mIsNeedContinuePlay) {
      // When the countdown is already over, it posts onAdPrepared with 0 and the countdown
      // completion, and marks continue playing. Otherwise it posts onAdPrepared with the remaining
      // time, for example 3000, and restarts ticking.
      if (isReadyToStart()) { // 准备就绪
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, start mediaplayer directly");
        try {
          mEventHandler.post(new Runnable() {
            public void run() {
              mIsContinuePlaying = true;
              if (mVideoAdListener != null) {
                mVideoAdListener.onAdPrepared(0L, mAllDuration);
                mVideoAdListener.onAdCountDownCompletion();
              }
            }
          });
        } catch (Exception e) {
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, start exception");
        }
      } else { // 准备未就绪
        mEventHandler.post(new Runnable() {
          public void run() {
            if (mVideoAdListener != null) {
              mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
            }
          }
        });
        startCountdown();
      }
    }

  }

  // 处理surfacecreate第一次进入，需要根据URL集合情况来实现串播，也需要处理surface被销毁后，切换横竖屏导致SurfaceCreate
  final void dealOnSurfaceCreate() {
    // Handles three cases in order: a PREPARED message that waited for the surface, a return after
    // the surface was destroyed, or nothing to do.
    if (mIsNeedCallPreparedOnCreated) {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
      mIsNeedCallPreparedOnCreated = false;
      // 如果还没有播放过，则走onPrepared通知上层，已经就绪可以调用startAd
      mEventHandler.post(new Runnable() {
        public void run() {
          if (mVideoAdListener != null) {
            mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
          }
        }
      });
      startCountdown();
    } else if (mIsNeedContinuePlay) {
      mIsNeedContinuePlay = false;
      if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
        // onSurfaceDestory closed the old countdown view, so a new one is created.
        mAdCountdownView = new AdCountView(mContext);
      }
      if (mIsNeedGetAdUrl) {
        // 重新获取广告
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, need get url");
        // The URL never arrived, so the whole request is repeated. loadAd clears the reload flag
        // and the segment index.
        loadAd(mMidAdIndex, mVideoInfo, mDefinition, mUserInfo);
        mIsContinuePlaying = true;
      } else {
        // surface重建后从上次保存的位置继续播放
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                         "dealOnSurfaceCreate, ContinuePlay, need continue play, startPosition: " + mLastPlayPosition);

        mIsContinuePlaying = true;// 响应上层isContinuePlaying()接口的标志
        // PREPARING lets the coming PREPARED message run the prepared path. The current segment,
        // or the joint URL, reopens at mLastPlayPosition.
        mAdState = AdState.AD_STATE_PREPARING;

        try {
          createPlayer();
          if (USE_JOINT_PLAY) {
            mMediaPlayer.openPlayerByURL(mPlayUrl, null, 2, 99, mLastPlayPosition, 0L, false);

          } else {
            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null,
                                         2, 6,
                                         mLastPlayPosition, 0L, false);
          }
        } catch (Exception e) {
          // A reopen failure is reported like other open failures, with code 2012 and the played
          // time.
          LogUtil.e(TAG, e);
          // 当做失败处理
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, exception happed " + e.toString());
          int playTime = 0;
          if (mAdView != null) {
            playTime = mAdView.getAdPlayedDuration();
            mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
          }
          Reset();
          if (mVideoAdListener != null) {
            mVideoAdListener.onPlayAdError(2012, playTime);
          }
        }
      }
    } else {
      // others, do nothing
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, do nothing");
    }
  }

  @Override
  public boolean isAdMidPagePresent() {
    boolean bRet = false;
    if (mAdView == null) {
      LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
    } else {
      bRet = mAdView.hasLandingView();
    }

    return bRet;
  }

  @Override
  public void removeAdMidPage() {
    if (mAdView == null) {
      LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
    } else {
      // Closes the landing page and then restarts any player, as onLandingViewClosed does.
      if (mAdView.hasLandingView()) { // 有上层点击广告进入落地页
        mAdView.closeLandingView();
        try {
          if (mMediaPlayer != null) {
            mMediaPlayer.start();
          }

        } catch (Exception e) {
          LogUtil.e(TAG, e);
        }
      }
    }
  }

  /**
   * @return {true} 如果正在播放广告
   */
  @Override
  public boolean isContinuePlaying() {
    return mIsContinuePlaying;
  }

  @Override
  public boolean isFirstPlaying() {
    return !mHaveStartAd;
  }

  /**
   * @return {true} 如果广告暂停
   */
  @Override
  public boolean isPauseState() {
    // Reports false when no player exists.
    return (mMediaPlayer == null) ? false : mMediaPlayer.isPauseing();
  }

  /**
   * @return {true} 如果广告播放中
   */
  @Override
  public boolean isPlayState() {
    return (mMediaPlayer == null) ? false : mMediaPlayer.isPlaying();
  }

  // 当返回键或者关闭按钮按下，进行的处理
  @Override
  public void onClickReturn() {
    // Reports only after onFailed armed the report flag.
    if (mAdView != null && mIsNeedCallAdReport) {
      LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickReturn");
      mAdView.informAdSkipped(SkipCause.USER_RETURN);
    }
  }

  // 当播放按钮点击后，进行的处理
  @Override
  public void onClickPlay() {
    if (mAdView != null && mIsNeedCallAdReport) {
      LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickPlay");
      mAdView.informVideoPlayed();
    }
  }

  /**
   * @return 当前广告的播放位置
   */
  @Override
  public long getAdCurrentPosition() {
    int playtime = 0;
    // Same sum as reportPlayPosition, but without the done or surface checks, and the current
    // position is added in any state. With durations 15000, 30000, index 1 and position 4000, the
    // result is 19000.
    if (!USE_JOINT_PLAY) {
      // 多文件串播累加已播完分段的时长
      for (int i = 0; i < mCurPlayIndex; i++) {
        playtime += mPlayUrlList.get(i).getDuration();
      }

      if (mMediaPlayer != null) {
        playtime = playtime + (int) mMediaPlayer.getCurrentPostion();
      }
    } else {
      if (mMediaPlayer == null) {
        return 0L;
      }
      return mMediaPlayer.getCurrentPostion();
    }
    return playtime;
  }

  @Override
  public String getRequestID() {
    // Returns "NONE" before any request or when the ID is empty.
    return TextUtils.isEmpty(mRequestID) ? "NONE" : mRequestID;
  }

  // 请求位图抓图
  @Override
  public int captureImageInTime(int nW, int nH) throws IllegalAccessException {
    // Requires PLAYING and a player, and throws the unchecked IllegalStateException otherwise.
    if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, mediaplayer is not running");
      throw new IllegalStateException("ad mediaplayer is not running");
    }

    long pstTime = mMediaPlayer.getCurrentPostion();
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, width:" + nW + " height:" + nH + " position: " + pstTime);

    // A non-positive width or height makes the capture use the video's own size.
    if (nW <= 0 || nH <= 0) {
      nW = mMediaPlayer.getVideoWidth();
      nH = mMediaPlayer.getVideoHeight();
    }

    // 广告截图直接取当前播放下标的URL
    String strPlayFile = "";
    if (USE_JOINT_PLAY) {
      strPlayFile = mPlayUrl;
    } else {
      strPlayFile = mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
    }

    IPlayerImageCapture pMediaImageCaptureBase = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
    if (null == pMediaImageCaptureBase) {
      throw new IllegalAccessException("Device not support");
    }

    View dspView = null;
    if (mDispView != null) {
      dspView = mDispView.getCurrentDisplayView();
    }

    // The capture works from the current URL and position. Its result arrives through capImageLis,
    // and a negative ID is turned into an exception.
    int captureId = pMediaImageCaptureBase.CaptureImageWithPosition(capImageLis,
                                                                    dspView,
                                                                    strPlayFile,
                                                                    99,
                                                                    pstTime,
                                                                    nW,
                                                                    nH,
                                                                    MediaPlayerConfig.PlayerConfig.post_seek_search_range);
    if (captureId < 0) {
      throw new IllegalAccessException("Create capture image class failed");
    }

    return captureId;
  }

  // 内部用前调用,清除
  final void Reset() {
    // Cancels the countdown, stops proxy downloads and detaches the display view. It leaves
    // mMediaPlayer and mAdView untouched.
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "MidAd reset");
    if (mEventHandler != null) {
      // Removes any queued tick so that no countdown callback fires after the reset.
      mEventHandler.removeCallbacks(mMidAdCountdownThread);
    }
    if (mDwUrlList != null) {
      for (VideoAdUtils.DwReturnVInfo child : mDwUrlList) {
        // Each data ID is parsed as an integer and stopped. The list is then dropped so that a
        // second Reset does nothing here.
        FactoryManager.getPlayManager().stopPlay(Integer.parseInt(child.getDataID()));
      }
      mDwUrlList = null;
    }
    // 将广告view从布局中移除，需在主线程执行
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // Views may only change on the UI thread, so off the main looper the removal is posted to
      // the handler.
      mEventHandler.post(new Runnable() {

        @Override
        public void run() {
          if (mDispView != null) {
            if ((View) mDispView != null && ((View) mDispView).getParent() != null) {
              mDispView.removeViewCallBack(mViewCallBack);
              ((ViewGroup) mDispView).removeAllViews();
              ((ViewGroup) ((View) mDispView).getParent()).removeView((View) mDispView);
              mDispView = null;

            }
          }
        }
      });

    } else {
      if (mDispView != null) {
        if ((View) mDispView != null && ((View) mDispView).getParent() != null) {
          mDispView.removeViewCallBack(mViewCallBack);
          ((ViewGroup) mDispView).removeAllViews();
          ((ViewGroup) ((View) mDispView).getParent()).removeView((View) mDispView);
          mDispView = null;
        }
      }
    }

    //这个状态保持一直在结束以后
    mAdState = AdState.AD_STATE_DONE;
    // Lets isFirstPlaying report true again after the reset.
    mHaveStartAd = false;
  }

  // 开始联合播放。也就是只有一个URL喂给播放器去播放
  final void doPlayForJointPlay() {

    // Returns when the ad was closed before the URL arrived. It also returns while the surface is
    // gone, in which case the surface-return path opens the player instead.
    if (mAdState == AdState.AD_STATE_DONE) {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, is closed");
      return;
    }

    if (mIsNeedContinuePlay) {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, surface destory, don't play");
      return;
    }

    try {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, Ad doPlay");
      mAdState = AdState.AD_STATE_PREPARING;
      // An empty URL goes through the same failure path as an open error, with code 2012.
      if (TextUtils.isEmpty(mPlayUrl)) {
        throw new Exception("url is NULL");
      }

      // Any earlier player is stopped and dropped first, and stop errors are ignored.
      if (mMediaPlayer != null) {
        try {
          mMediaPlayer.stop();
          mMediaPlayer = null;
        } catch (Exception e) {

        }
      }

      createPlayer();
      mMediaPlayer.openPlayerByURL(mPlayUrl, null, 2, 99, 0L, 0L, false);

    } catch (final Exception e) { // 上层处理当做失败
      LogUtil.e(TAG, e);
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, exception happed " + e.toString());
      int playTime = 0;
      if (mAdView != null) {
        playTime = mAdView.getAdPlayedDuration();
        mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
      }
      Reset();
      if (mVideoAdListener != null) {
        mVideoAdListener.onPlayAdError(2012, playTime);
      }
    }

  }

  // 多文件串播
  final void doPlayForSinglePlay() {

    if (mAdState == AdState.AD_STATE_DONE) {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, is closed");
      return;
    }

    if (mIsNeedContinuePlay) {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, surface destory, don't play");
      return;
    }

    // A null list or an out-of-range index fails with 2012. With 2 segments, index 2 fails here.
    if ((mPlayUrlList == null) || (mCurPlayIndex > mPlayUrlList.size() - 1)) {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
      int playTime = 0;
      if (mAdView != null) {
        playTime = mAdView.getAdPlayedDuration();
        mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
      }
      Reset();
      if (mVideoAdListener != null) {
        mVideoAdListener.onPlayAdError(2012, playTime);
      }
      return;
    }

    try {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, Ad doPlay");
      mAdState = AdState.AD_STATE_PREPARING;
      if (TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl())) {
        throw new Exception("url is NULL");
      }

      if (mMediaPlayer != null) {
        try {
          mMediaPlayer.stop();
          mMediaPlayer = null;
        } catch (Exception e) {

        }
      }

      createPlayer();
      mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, 2, 6, 0L,
                                   0L, false);

    } catch (final Exception e) { // 上层处理当做失败
      LogUtil.e(TAG, e);
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, exception happed " + e.toString());
      int playTime = 0;
      if (mAdView != null) {
        playTime = mAdView.getAdPlayedDuration();
        mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
      }
      Reset();
      if (mVideoAdListener != null) {
        mVideoAdListener.onPlayAdError(2012, playTime);
      }
    }

  }

  // 选择播放器
  private int selectPlayer() {
    MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
    // Returns 2 for the self player when the config allows it and the device supports it, and 1
    // for the system player otherwise.
    boolean isSelfplayer = config.use_self_player && PlayerStrategy.isSelfPlayerAvailable(mContext);
    return (isSelfplayer ? 2 : 1);// 使用系统播放器作为默认播放器，自研播放器按配置决定
  }

  private void createPlayer() {
    if (1 == selectPlayer()) {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create system player");
      mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mEventHandler, mDispView);
    } else {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create self player");
      mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mEventHandler, mDispView);
    }
    MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
    // The timeout config values are multiplied by 1000 before being passed as strings, so 10
    // becomes "10000". The retry count is passed unchanged.
    mMediaPlayer.setExtraParameters(2, String.valueOf(config.max_adplay_timeout * 1000));
    mMediaPlayer.setExtraParameters(3, String.valueOf(config.max_adretry_times));
    mMediaPlayer.setExtraParameters(4, String.valueOf(config.max_adplay_timeout * 1000));

    // Hardware acceleration is forced off for mid ads unless the config allows it.
    if (!MediaPlayerConfig.PlayerConfig.is_mid_ad_use_ha) {
      mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
    }
    // Applies a mute set before this player existed.
    if (mIsOutputMute) {
      mMediaPlayer.setOutputMute(mIsOutputMute);
    }
  }


  /**
   * 返回短点广告的duration
   */
  @Override
  public long getDuration() {
    // The sum computed in onReceiveAd, reset to 0 by release.
    return mAllDuration;
  }

  // 广告倒计时
  private Runnable mMidAdCountdownThread = new MidAdCountdown();

  /**
   * One countdown step. It reschedules itself through startCountdown until the time runs out.
   */
  private class MidAdCountdown implements Runnable {
    @Override
    public void run() {
      // Returning without rescheduling ends the tick chain. resumeCountdown or a surface path
      // starts it again.
      if (mIsNeedContinuePlay || mIsPausedCountdown) {
        return;
      }
      // Starting from 1100, the ticks give 900 (shown as 1000), 700, 500, 300, 100 and then -100,
      // which closes the countdown and reports completion.
      mMidPlayCountdownTimes = mMidPlayCountdownTimes - 200;
      if (mMidPlayCountdownTimes <= 0) {
        if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
          mAdCountdownView.close();
        }
        if (mVideoAdListener != null) {
          mVideoAdListener.onAdCountDownCompletion();
        }
      } else {
        if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
          mAdCountdownView.setCountDown((int) (mMidPlayCountdownTimes < 1000 ? 1000 : mMidPlayCountdownTimes));
        } else {
          if (mVideoAdListener != null) {
            mVideoAdListener.onAdCountDown((int) (mMidPlayCountdownTimes < 1000 ? 1000 : mMidPlayCountdownTimes));
          }
        }
        startCountdown();
      }
    }
  }

  private void startCountdown() {
    // Removing first keeps at most one tick queued, spaced 200 ms apart.
    mEventHandler.removeCallbacks(mMidAdCountdownThread);
    mEventHandler.postDelayed(mMidAdCountdownThread, 200);
  }

  @Override
  public boolean isReadyToStart() {
    // True once the countdown has reached 0 or below.
    return mMidPlayCountdownTimes <= 0;
  }

  @Override
  public void resumeCountdown() {
    mIsPausedCountdown = false;
    // Restarts ticking only while time remains, so a finished countdown is not reported again.
    if (mMidPlayCountdownTimes > 0) {
      startCountdown();
    }
  }

  @Override
  public void pauseCountdown() {
    // Takes effect at the next tick, which returns without rescheduling.
    mIsPausedCountdown = true;
  }

  @Override
  public void setAdUiMin(boolean isMiniUi) {
    if (mAdView != null) {
      mAdView.setMiniView(isMiniUi);
    }
  }

  @Override
  public boolean isCopyRightForWarner() {
    return mAdView != null ? mAdView.isWarnerVideo() : false;
  }

  /**
   * 功能说明：设置是否静音
   * 
   * @param isMute
   * @return
   */
  @Override
  public boolean setOutputMute(boolean isMute) {
    // Always returns true. The value is kept so that later players are created muted too.
    mIsOutputMute = isMute;
    if (mMediaPlayer != null) {
      mMediaPlayer.setOutputMute(isMute);
    }
    return true;
  }


  /**
   * 功能说明：获取静音设置状态
   * 
   * @return
   */
  @Override
  public boolean getOutputMute() {
    return mIsOutputMute;
  }
}
