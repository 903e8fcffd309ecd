package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pre-roll ad listener for the manager. The end paths (completion, direct skip, fetch error, play
 * error) set the ad state to AD_STATE_DONE and then call playVideoAfterAd(false) to hand control
 * back to the main video.
 */
class MediaPlayerManager$4
  implements IVideoPreAdBase.VideoPreAdListener
{
  final MediaPlayerManager manager;
  
  MediaPlayerManager$4(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  /**
   * Records the finished ad's play time in both reports. It then frees the ad object before the
   * main video starts.
   */
  @Override
  public void onAdCompletion(int playDuration)
  {
    this.manager.mReport.setAd_playDuration(playDuration);
    this.manager.mReport.setAd_PlayComplete(60);
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdCompletion ");
    this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
    this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_AD_PLAY_COMPLETE);
    this.manager.mAdReportPara.setAd_play_time(playDuration);
    this.manager.mAdReportPara.setDuration(playDuration);
    this.manager.mAdReportPara.setErrcode(0);
    this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
    this.manager.mNewPlayerQualityReport.preADfinishPlay(playDuration);
    // The field is nulled after release. Posted runnables and later callbacks test mVideoPreAdBase
    // for null, so they skip the released ad.
    if (this.manager.mVideoPreAdBase != null)
    {
      this.manager.mVideoPreAdBase.release();
      this.manager.mVideoPreAdBase = null;
    }
    this.manager.playVideoAfterAd(false);
  }
  
  /**
   * Sets mAdIsDownloadDone even when no play manager exists. The main MP4 is prepared only in
   * STATE_CGIED, and at most once, guarded by mIsPreparedDownload.
   */
  @Override
  public void onAdDownloadDone()
  {
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdDownloadDone, mMgrState: " + this.manager.mMgrState);
    this.manager.mAdIsDownloadDone = true;
    this.manager.mNewPlayerQualityReport.onAdDownloadDone();
    if (FactoryManager.getPlayManager() == null)
    {
      LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "OnAdDownloadDone, download is null ,return");
      return;
    }
    if (this.manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_CGIED)
    {
      LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + this.manager.mIsPreparedDownload);
      if (!this.manager.mIsPreparedDownload)
      {
        // The flag is set before prepareMP4, so a repeated download-done callback cannot prepare
        // the same download again.
        this.manager.mIsPreparedDownload = true;
        FactoryManager.getPlayManager().prepareMP4(this.manager.mPlayDWID);
        // The main video is preloaded during the ad only when the config allows it and the self
        // player is available. This is the only call here that passes true.
        if ((MediaPlayerConfig.PlayerConfig.is_allow_preload_video) && (PlayerStrategy.isSelfPlayerAvailable(this.manager.mContext))) {
          this.manager.playVideoAfterAd(true);
        }
      }
    }
  }
  
  /**
   * If the main video is already running, the prepared ad is reported and then discarded.
   * Otherwise the state becomes AD_STATE_PREPARED, and either the app listener or a main-thread
   * post starts the ad.
   */
  @Override
  public void onAdPrepared(long adDuration)
  {
    if (this.manager.mVideoPreAdBase == null)
    {
      LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdPrepared, mVideoPreAdBase is null , state: " + this.manager.mMgrState);
      return;
    }
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdPrepared, mgrState: " + this.manager.mMgrState);
    if (this.manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_RUNNING)
    {
      // The main video is already running, so the prepared ad is dropped
      if (!this.manager.mVideoPreAdBase.isContinuePlaying())
      {
        // Prepare reports are sent only when isContinuePlaying() is false. mOnPrepareReport is
        // then set to 1 after reportVV.
        this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_AD_PREPARE_SUCCESS);
        // Elapsed ms since onReceivedAd set mStartBuffAdTime, cast to int. For example, received
        // at 1000 and prepared at 3500 gives 2500.
        this.manager.mAdReportPara.setDuration((int)(System.currentTimeMillis() - this.manager.mStartBuffAdTime));
        this.manager.mAdReportPara.setErrcode(0);
        this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
        LogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u5e7f\u544a\u7f13\u51b2\u5c31\u7eea\u4e0a\u62a5\u64ad\u653e\u91cf");
        this.manager.mReport.reportVV(this.manager.mContext, null, 0, 9, this.manager.mOnPrepareReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
        this.manager.mOnPrepareReport = 1;
        this.manager.mNewPlayerQualityReport.preADOnprepared();
      }
      // closeAd runs before release. The state is set to AD_STATE_DONE so nothing waits on this
      // ad.
      this.manager.mVideoPreAdBase.closeAd();
      this.manager.mVideoPreAdBase.release();
      this.manager.mVideoPreAdBase = null;
      this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
      return;
    }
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
      // Only the non-running path calls onPreAdOnPrepared.
      this.manager.mReport.onPreAdOnPrepared();
    }
    this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARED;
    // When a pre-ad listener exists and this is not an ad selector, the app decides when to start
    // the ad. Ad selectors always start via the main-thread post.
    if ((this.manager.mLisMgr.isHavaOnPreAdListener()) && (!this.manager.mVideoPreAdBase.isAdSelector()))
    {
      if (this.manager.mLisMgr != null) {
        this.manager.mLisMgr.onPreAdPrepared(this.manager, adDuration);
      }
    }
    else {
      // The runnable rechecks mVideoPreAdBase because the end paths may null it before the post
      // runs.
      this.manager.mMainThreadHandler.post(new Runnable()
      {
        public void run()
        {
          if (MediaPlayerManager$4.this.manager.mVideoPreAdBase != null)
          {
            MediaPlayerManager$4.this.manager.mVideoPreAdBase.resume();
            MediaPlayerManager$4.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_RUNNING;
          }
          else
          {
            MediaPlayerManager$4.this.manager.playPreVideoAd(false);
          }
          if (!MediaPlayerManager$4.this.manager.mVideoPreAdBase.isContinuePlaying())
          {
            // mStartAdPlayTime is stamped at the same moment the play-start event is sent.
            MediaPlayerManager$4.this.manager.mStartAdPlayTime = System.currentTimeMillis();
            MediaPlayerManager$4.this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_AD_PLAY_START);
            MediaPlayerManager$4.this.manager.mAdReportPara.setAd_play_time(0);
            MediaPlayerManager$4.this.manager.mAdReportPara.setDuration(0);
            MediaPlayerManager$4.this.manager.mAdReportPara.setErrcode(0);
            MediaPlayerManager$4.this.manager.mReport.ReportAdEvent(MediaPlayerManager$4.this.manager.mContext, MediaPlayerManager$4.this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
            MediaPlayerManager$4.this.manager.mReport.reportVV(MediaPlayerManager$4.this.manager.mContext, null, 0, 1, MediaPlayerManager$4.this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, MediaPlayerManager$4.this.manager.mIsHotPlay, MediaPlayerManager$4.this.manager.mVideoInfo.getExtraParamsMap());
            if (MediaPlayerManager$4.this.manager.mLisMgr != null) {
              MediaPlayerManager$4.this.manager.mLisMgr.onPreAdFirstStart(MediaPlayerManager$4.this.manager);
            }
          }
        }
      });
    }
  }
  
  /**
   * Forwards the failure to the main thread, with the capture id in arg1 and the error code in
   * arg2.
   */
  @Override
  public void onCaptureFailed(int captureId, int errCode)
  {
    LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "ad onCaptureFailed , errCode: " + errCode);
    Message localMessage = new Message();
    localMessage.what = 900002;
    localMessage.arg1 = captureId;
    localMessage.arg2 = errCode;
    this.manager.mMainThreadHandler.sendMessage(localMessage);
  }
  
  /**
   * The bitmap travels in obj, and id, width and height travel in the Bundle. captureTime and
   * times are only logged.
   */
  @Override
  public void onCaptureSucceed(int captureId, long captureTime, int width, int height, Bitmap bitmap, int times)
  {
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "ad onCaptureSucceed , width: " + width + " height: " + height + ", times: " + times);
    try
    {
      // If building the message throws OutOfMemoryError, the catch sends the failure message code
      // used by onCaptureFailed instead.
      Message localMessage = new Message();
      localMessage.what = 900001;
      localMessage.obj = bitmap;
      Bundle localBundle = new Bundle();
      localBundle.putInt("id", captureId);
      localBundle.putInt("width", width);
      localBundle.putInt("height", height);
      localMessage.setData(localBundle);
      this.manager.mMainThreadHandler.sendMessage(localMessage);
      return;
    }
    catch (OutOfMemoryError e)
    {
      // Report the capture as failed with error -2
      Message failMessage = new Message();
      failMessage.what = 900002;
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
  
  /**
   * A direct skip ends the ad the same way completion does. Otherwise the listener decides. With
   * no listener the ad is left as is, and only a log line is written.
   */
  @Override
  public void onClickSkip(int playDuration, boolean isSkipDirect, boolean isWarnerVideo)
  {
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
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
  
  /**
   * All work runs on the main thread. preADOnprepared is reported even when the ad object is
   * already gone.
   */
  @Override
  public void onContinuePrepareing()
  {
    if (this.manager.mMainThreadHandler != null) {
      this.manager.mMainThreadHandler.post(new Runnable()
      {
        public void run()
        {
          if (MediaPlayerManager$4.this.manager.mVideoPreAdBase != null)
          {
            MediaPlayerManager$4.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARED;
            if ((MediaPlayerManager$4.this.manager.mLisMgr.isHavaOnPreAdListener()) && (!MediaPlayerManager$4.this.manager.mVideoPreAdBase.isAdSelector()))
            {
              if (MediaPlayerManager$4.this.manager.mLisMgr != null) {
                MediaPlayerManager$4.this.manager.mLisMgr.onPreAdPrepared(MediaPlayerManager$4.this.manager, MediaPlayerManager$4.this.manager.mVideoPreAdBase.getAdPlayTime());
              }
            }
            else
            {
              // A second post lets messages already queued run before the ad resumes.
              MediaPlayerManager$4.this.manager.mMainThreadHandler.post(new Runnable()
              {
                public void run()
                {
                  if (MediaPlayerManager$4.this.manager.mVideoPreAdBase != null)
                  {
                    MediaPlayerManager$4.this.manager.mVideoPreAdBase.resume();
                    MediaPlayerManager$4.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_RUNNING;
                  }
                  if (MediaPlayerManager$4.this.manager.mVideoPreAdBase.isContinuePlaying()) {
                    MediaPlayerManager$4.this.manager.playPreVideoAd(false);
                  }
                }
              });
            }
          }
          MediaPlayerManager$4.this.manager.mNewPlayerQualityReport.preADOnprepared();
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
  
  /**
   * A failed ad fetch still starts the main video. isVip is kept so the UI can be told the ad was
   * skipped for VIP.
   */
  @Override
  public void onGetAdError(int errorCode, boolean isVip)
  {
    LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnGetAdError pre ad: , error: " + errorCode + ", isvip: " + isVip);
    this.manager.mIsNeedNotifyUISkipAdForVIP = isVip;
    this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_GETAD_FAILED);
    // Elapsed ms since mStartGetAdInfoTime, cast to int.
    this.manager.mAdReportPara.setDuration((int)(System.currentTimeMillis() - this.manager.mStartGetAdInfoTime));
    this.manager.mAdReportPara.setErrcode(errorCode);
    this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
    LogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u83b7\u53d6\u5e7f\u544a\u4fe1\u606f\u7ed3\u675f\u4e0a\u62a5\u64ad\u653e\u91cf");
    this.manager.mReport.reportVV(this.manager.mContext, null, errorCode, 7, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
    // mGetVinfoCompleteReport is passed to reportVV and then set to 1. onReceivedAd follows the
    // same rule.
    this.manager.mGetVinfoCompleteReport = 1;
    this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
    this.manager.playVideoAfterAd(false);
  }
  
  /**
   * An ad is wanted in every manager state except STATE_RUNNING.
   */
  @Override
  public boolean isNeedPlayAd()
  {
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "IsNeedPlayAd, state: " + this.manager.mMgrState);
    return this.manager.mMgrState != MediaPlayerManager.PlayerMgrState.STATE_RUNNING;
  }
  
  @Override
  public void onLandingViewClosed()
  {
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onLandingViewClosed(this.manager);
    }
  }
  
  /**
   * A playDuration of 0 means the ad failed before playing, so the prepare-failed event is used.
   * Any other value uses the play-failed event; for example, 0 gives prepare failed and 4000 gives
   * play failed.
   */
  @Override
  public void onPlayAdError(int errorCode, int playDuration)
  {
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
  
  /**
   * Two events go out back to back through the shared mAdReportPara, so every field is set again
   * before each send. mStartBuffAdTime starts the buffering timer that onAdPrepared reads.
   */
  @Override
  public void onReceivedAd(long adDuration)
  {
    this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_GETAD_SUCCESS);
    // The long duration is narrowed by an int cast.
    this.manager.mAdReportPara.setAd_time((int)adDuration);
    this.manager.mAdReportPara.setDuration((int)(System.currentTimeMillis() - this.manager.mStartGetAdInfoTime));
    this.manager.mAdReportPara.setErrcode(0);
    this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
    this.manager.mAdReportPara.setEventID(AdReportPara.AD_REPORT_EVENT_BUFFERAD_START);
    this.manager.mAdReportPara.setAd_time((int)adDuration);
    this.manager.mAdReportPara.setDuration(0);
    this.manager.mAdReportPara.setErrcode(0);
    this.manager.mReport.ReportAdEvent(this.manager.mContext, this.manager.mAdReportPara, MediaPlayerManager.mReportSerialNo);
    this.manager.mStartBuffAdTime = System.currentTimeMillis();
    LogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u83b7\u53d6\u5e7f\u544a\u4fe1\u606f\u7ed3\u675f\u4e0a\u62a5\u64ad\u653e\u91cf");
    this.manager.mReport.reportVV(this.manager.mContext, null, 0, 7, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
    this.manager.mGetVinfoCompleteReport = 1;
    this.manager.mReport.setAd_duration((int)adDuration);
    this.manager.mNewPlayerQualityReport.preADAfterFetchPlayUrl();
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReceivedAd, ");
    this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARING;
    // Ad selectors are opened on the main thread right away. Other ads wait for onAdPrepared.
    if ((this.manager.mVideoPreAdBase != null) && (this.manager.mVideoPreAdBase.isAdSelector())) {
      this.manager.mMainThreadHandler.post(new Runnable()
      {
        public void run()
        {
          if (MediaPlayerManager$4.this.manager.mVideoPreAdBase != null) {
            MediaPlayerManager$4.this.manager.mVideoPreAdBase.openAd(MediaPlayerManager$4.this.manager.mSurfaceContainer);
          }
        }
      });
    }
  }
  
  /**
   * Replaces the IVB list completely. Entries keep input order, and index is the position in that
   * order. Every element must be an Integer. For example, [30, 90] gives (30, 0) and (90, 1) and
   * logs "30,90,". An empty input gives an empty list.
   */
  @Override
  public void onReceivedIVBAdBreakTime(List breakTimeList)
  {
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
  
  /**
   * Same as the IVB case, but fills mMidAdBreakTimeList. For example, [600] gives (600, 0) and
   * logs "600,".
   */
  @Override
  public void onReceivedMidAdBreakTime(List breakTimeList)
  {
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
   * The order is report, release the ad, stop the main download, reset, and then notify the
   * listener. The listener therefore sees a manager that is already reset.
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
    // A download is stopped only for a positive id. Setting it to -1 afterwards keeps the stop
    // from repeating.
    if ((this.manager.mPlayDWID > 0) && (FactoryManager.getPlayManager() != null))
    {
      LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReturnClick FacadeFactory.getFacade(FacadeFactory.NONP2P).stopPlay(mPlayID=%d)", this.manager.mPlayDWID);
      FactoryManager.getPlayManager().stopPlay(this.manager.mPlayDWID);
      FactoryManager.getPlayManager().setPlayListener(null);
      this.manager.mPlayDWID = -1;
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
