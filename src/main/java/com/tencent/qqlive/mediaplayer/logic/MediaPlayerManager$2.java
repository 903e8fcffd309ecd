package com.tencent.qqlive.mediaplayer.logic;

import android.os.Looper;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

/**
 * Bridge from the download proxy back to the manager; the query methods return 0 when the player
 * or ad object is absent.
 */
class MediaPlayerManager$2
  implements IPlayListener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$2(MediaPlayerManager manager)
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
    // Remaining ad time is non-zero only while the pre-roll ad is actually playing.
    if ((this.manager.mVideoPreAdBase != null) && (MediaPlayerManager.VideoAdState.AD_STATE_PLAYING == this.manager.mPreAdState))
      remainTime = this.manager.mVideoPreAdBase.getRemainTime();
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "getAdvRemainTime, remainTime: " + remainTime + ", mPreAdState: " + this.manager.mPreAdState);
    return remainTime;
  }

  @Override
  public long getPlayerBufferLength()
  {
    long bufferLength = 0L;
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
    LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onPlayError id:" + playId);
  }

  @Override
  public void onPlayInfoData(final int playId, IGetvinfoResult result)
  {
    synchronized (this.manager.mThreadlock)
    {
      // The result is stored before any state check, so even a stale or mismatched reply replaces
      // mVodGetVInfoRet.
      this.manager.mVodGetVInfoRet = result;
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
        // Moving to STATE_CGIED means a second reply for the same id falls into the state-error
        // branch above.
        this.manager.mMgrState = MediaPlayerManager.PlayerMgrState.STATE_CGIED;
        this.manager.mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
        this.manager.mNewPlayerQualityReport.finishGetVInfo(0, result);
        // A null result is handled as CGI error 10005 through onPlayInfoError; Java monitors are
        // reentrant, so taking mThreadlock again there does not deadlock.
        if (result == null)
        {
          this.manager.mReportTypeGeturlResult = 3;
          this.manager.mMediaFormat = 6;
          onPlayInfoError(playId, 10005);
        }
        else
        {
          if (this.manager.mLisMgr != null)
          {
            // Listener callbacks are posted to the main thread when called from another thread;
            // with no handler they run on the current thread.
            if ((this.manager.mMainThreadHandler != null) && (Looper.myLooper() != Looper.getMainLooper()))
            {
              this.manager.mMainThreadHandler.post(new Runnable()
              {
                @Override
                public void run()
                {
                  // Reads mVodGetVInfoRet when the task runs, not the result captured now, so a
                  // later reply can change the reported duration.
                  MediaPlayerManager$2.this.manager.mLisMgr.onInfo(MediaPlayerManager$2.this.manager, 26, MediaPlayerManager$2.this.manager.mVodGetVInfoRet.getDuration());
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
          // The CDN id is read as an int with 0 as the fallback.
          int cdnId = Utils.optInt(result.getCDNID(), 0);
          this.manager.mReport.setCdnId(cdnId);
          this.manager.mReport.setPlayUrl(result.getPlayURL());
          this.manager.mNewPlayerQualityReport.setVurl(result.getPlayURL());
          // Download type 4 is reported as 2, type 3 as 3, and any other type as 1.
          if (4 == result.getDownloadType())
            this.manager.mNewPlayerQualityReport.setDltype(2);
          else if (3 == result.getDownloadType())
            this.manager.mNewPlayerQualityReport.setDltype(3);
          else
            this.manager.mNewPlayerQualityReport.setDltype(1);
          // On a definition switch the previous format is kept as preformat before the new one
          // overwrites it.
          if (this.manager.mIsSwitchDef)
            this.manager.mNewPlayerQualityReport.setPreformat(this.manager.mNewPlayerQualityReport.getFormat());
          this.manager.mNewPlayerQualityReport.setFormat(result.getVideoFormat());
          this.manager.mNewPlayerQualityReport.setTpay(result.getPaych());
          this.manager.mReportTypeGeturlResult = 2;
          int format = PlayerStrategy.getServerPreferredFormat(result);
          LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData(playId=%d) format=(Svr=%s)", new Object[] { Integer.valueOf(this.manager.mPlayDWID), this.manager.key2Value(this.manager.mMapMediaFormat, format) });
          this.manager.mMediaFormat = format;
          this.manager.mReport.setFetchPlayUrlStatusCode(this.manager.mReportTypeGeturlResult);
          // The view count is reported once per play, not on a definition switch;
          // mGetVinfoCompleteReport is 1 from then on.
          if (!this.manager.mIsSwitchDef)
          {
            LogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取正片信息结束上报播放量");
            this.manager.mReport.reportVV(this.manager.mContext, null, this.manager.mReportTypeGeturlResult, 8, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
            this.manager.mGetVinfoCompleteReport = 1;
          }
          long useTime = System.currentTimeMillis() - this.manager.mStartTimeStmp;
          if (this.manager.mPreAdState == MediaPlayerManager.VideoAdState.AD_STATE_CGIING)
          {
            // get_ad_timeout is in seconds: 5 gives 5000 ms, and if 3200 ms have passed since
            // mStartTimeStmp the video waits another 1800 ms for the ad.
            int timeout = 1000 * MediaPlayerConfig.getAdConfig(this.manager.mVideoInfo.getCid()).get_ad_timeout;
            LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData, ad cgiing, timeout: " + timeout + ", use time: " + useTime);
            long waitTime = timeout - useTime;
            if (useTime < timeout)
            {
              LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData vod cgi reach，need wait:" + waitTime);
              // The video start is deferred for the rest of the ad request's timeout.
              this.manager.mMainThreadHandler.postDelayed(new Runnable()
              {
                @Override
                public void run()
                {
                  try
                  {
                    // State is checked again after the delay because it may have changed
                    // meanwhile; the video starts only if still CGIED and the ad is not playing or
                    // preparing.
                    if ((MediaPlayerManager$2.this.manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_CGIED) && ((MediaPlayerManager.VideoAdState.AD_STATE_CGIING == MediaPlayerManager$2.this.manager.mPreAdState) || (MediaPlayerManager.VideoAdState.AD_STATE_DONE == MediaPlayerManager$2.this.manager.mPreAdState) || (MediaPlayerManager.VideoAdState.AD_STATE_NONE == MediaPlayerManager$2.this.manager.mPreAdState)))
                    {
                      LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData vod timeout, need play video");
                      if (MediaPlayerManager$2.this.manager.mLisMgr != null)
                        MediaPlayerManager$2.this.manager.mLisMgr.onVideoPreparing(MediaPlayerManager$2.this.manager);
                      // An ad still being requested at this point is closed, released and dropped
                      // so it cannot start after the video.
                      if ((MediaPlayerManager.VideoAdState.AD_STATE_CGIING == MediaPlayerManager$2.this.manager.mPreAdState) && (MediaPlayerManager$2.this.manager.mVideoPreAdBase != null))
                      {
                        MediaPlayerManager$2.this.manager.mVideoPreAdBase.closeAd();
                        MediaPlayerManager$2.this.manager.mVideoPreAdBase.release();
                        MediaPlayerManager$2.this.manager.mVideoPreAdBase = null;
                      }
                      MediaPlayerManager$2.this.manager.mPreAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
                      // Uses the stored mVodGetVInfoRet, the latest reply at the time the task
                      // runs.
                      MediaPlayerManager$2.this.manager.playVideoWithGetVInfoRet(MediaPlayerManager$2.this.manager.mVodGetVInfoRet);
                    }
                    else if ((MediaPlayerManager$2.this.manager.mPreAdState != MediaPlayerManager.VideoAdState.AD_STATE_PLAYING) && (MediaPlayerManager$2.this.manager.mPreAdState != MediaPlayerManager.VideoAdState.AD_STATE_PREPARING))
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
              // The ad timeout has already passed, so the pending ad is dropped at once and the
              // video starts without waiting.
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
            // With no ad or a finished ad the video starts now; onVideoPreparing is sent only when
            // an ad has run (DONE).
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
                      MediaPlayerManager$2.this.manager.mLisMgr.onVideoPreparing(MediaPlayerManager$2.this.manager);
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
              // The ad is preparing or playing, so the reply is kept for playback after the ad and
              // only preloading may start here.
              this.manager.mVodGetVInfoRet = result;
              if (this.manager.mAdIsDownloadDone)
              {
                LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: " + this.manager.mIsPreparedDownload);
                // Preparation starts at most once per play, guarded by mIsPreparedDownload, and
                // only after the ad download is done.
                if (!this.manager.mIsPreparedDownload)
                {
                  this.manager.mIsPreparedDownload = true;
                  FactoryManager.getPlayManager().prepareMP4(playId);
                  // Playback behind the ad needs both the preload config switch and
                  // isSelfPlayerAvailable.
                  if ((MediaPlayerConfig.PlayerConfig.is_allow_preload_video) && (PlayerStrategy.isSelfPlayerAvailable(this.manager.mContext)))
                  {
                    if ((this.manager.mMainThreadHandler != null) && (Looper.myLooper() != Looper.getMainLooper()))
                    {
                      this.manager.mMainThreadHandler.post(new Runnable()
                      {
                        @Override
                        public void run()
                        {
                          MediaPlayerManager$2.this.manager.playVideoAfterAd(true);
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

  /**
   * The view count and getvinfo timing are always reported, even for a stale playId; the error
   * callback fires only for the current mPlayDWID.
   */
  @Override
  public void onPlayInfoError(final int playId, int cgiErrorCode)
  {
    synchronized (this.manager.mThreadlock)
    {
      LogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取正片信息结束上报播放量");
      this.manager.mReport.reportVV(this.manager.mContext, null, cgiErrorCode, 8, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo, this.manager.mIsHotPlay, this.manager.mVideoInfo.getExtraParamsMap());
      this.manager.mGetVinfoCompleteReport = 1;
      this.manager.mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
      this.manager.mNewPlayerQualityReport.finishGetVInfo(cgiErrorCode, null);
      LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onPlayInfoError (playId:" + playId + ", errorCode:" + this.manager.key2Value(this.manager.mMapCGIErrCode, cgiErrorCode) + ")");
      if (playId != this.manager.mPlayDWID)
        LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "onPlayInfoError() downloadMgr handle differ!! mPlayID=" + this.manager.mPlayDWID + ", playId=" + playId);
      else
      {
        IGetvinfoResult videoInfo = FactoryManager.getPlayManager().getVideoInfo(playId);
        int errorCode = 0;
        // Only positive ids are stopped and detached; otherwise errorCode stays 0.
        if (playId > 0)
        {
          errorCode = FactoryManager.getPlayManager().getErrorCode(playId);
          LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "FacadeFactory.getFacade().stopPlay(playId=%d), err:%d", new Object[] { Integer.valueOf(playId), Integer.valueOf(errorCode) });
          FactoryManager.getPlayManager().stopPlay(playId);
          FactoryManager.getPlayManager().setPlayListener(null);
        }
        // 10006 goes to the caller as 101 with the proxy's error code, and any other CGI error as
        // 230 with cgiErrorCode as detail.
        if (10006 == cgiErrorCode)
        {
          if (videoInfo == null)
          {
            this.manager.callOnErrorCB(101, errorCode, errorCode, 0, "", null);
          }
          else
          {
            TVK_NetVideoInfo netVideoInfo;
            // A parse failure does not stop reporting; the error is still sent with null net info.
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
            // The raw response is passed on only if it contains an XML declaration; otherwise null
            // is passed.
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
