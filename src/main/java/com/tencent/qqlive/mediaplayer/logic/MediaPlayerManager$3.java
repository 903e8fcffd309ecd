package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.PlayerMgrState;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.VideoAdState;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

/**
 * Takes the live cgi result and decides whether to start the video now or wait for the pre-ad.
 */
class MediaPlayerManager$3 implements IGetLiveInfo.OnGetLiveInfoListener{

	final MediaPlayerManager this$0;

	MediaPlayerManager$3(MediaPlayerManager manager) {
		this$0 = manager;
	}
			
	@Override
	public void onGetLiveInfoFailed(LiveProgInfo progInfo) {
		// A result that arrives once the manager has left STATE_CGIING is ignored.
		if (this$0.mMgrState != PlayerMgrState.STATE_CGIING) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onGetLiveInfoFailed, state error: "+this$0.mMgrState);
			return;
		}
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoFailed, get live info failed, module: " + progInfo.getErrModule() + ", retCode: " + progInfo.getRetCode());
		this$0.mNewPlayerQualityReport.finishFectchUrl();
		this$0.mReport.finishGetVInfo(0, 0,0,0,0, 0);
		if (0 != progInfo.getCdnid()) {
			this$0.mReport.setCdnId(progInfo.getCdnid());
		}
		int error;
		int retcode = 0;
		TVK_NetVideoInfo netvideoinfo = null;
		// For module 10001 the cgi xml is parsed for the error callback. A parse failure still
		// reports 104, only without net video info. Any other module reports 123 with return code
		// 103.
		if (progInfo.getErrModule() == 10001) {
			retcode = progInfo.getRetCode();
			try {
				netvideoinfo = this$0.getNetVInfoLive(progInfo.getXml());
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
		this$0.callOnErrorCB(error, retcode, 0, 0, "", netvideoinfo);
	}

	@SuppressWarnings("deprecation")
	@Override
	final public void onGetLiveInfoSucceed(LiveProgInfo progInfo) {
		if (this$0.mMgrState != PlayerMgrState.STATE_CGIING) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onGetLiveInfoSucceed, state error: "+this$0.mMgrState);
			return;
		}
		
		
		// This check follows the state check, so a null result leaves the state at STATE_CGIING.
		if(null == progInfo) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onGetLiveInfoSucceed, proginfo is null ");
			return;
		}
			
		if (null != progInfo && !TextUtils.isEmpty(progInfo.getmTargetId())) {
			if (this$0.mBulletManager != null) {
				this$0.mBulletManager.settargetid(progInfo.getmTargetId());
				this$0.danmuTargetId = progInfo.getmTargetId();
			}

		}
		
		if (0 != progInfo.getCdnid()) {
			this$0.mReport.setCdnId(progInfo.getCdnid());
		}
		this$0.mReport.finishGetVInfo(0, 0,0,0,0, 0);
		// The result is stored and the state moved to STATE_CGIED before anything is posted,
		// because the delayed runnable checks for STATE_CGIED.
		this$0.mLiveProgInfo = progInfo;
		this$0.mMgrState = PlayerMgrState.STATE_CGIED;
		this$0.mNewPlayerQualityReport.finishFectchUrl();
		this$0.mLivePlayTime = System.currentTimeMillis();
		this$0.mPreViewTime = progInfo.getPlayTime();
		// Preview is on only when needPay is 1, isPay is not 1, the preview time is non-zero, the
		// daily preview count is above 0 and a play url exists.
		if (progInfo.getPrePlayTime() == 0
				|| progInfo.getPrePlayCountPerDay() <= 0
				|| progInfo.getIsPay() == 1
				|| progInfo.getNeedPay() != 1
				|| progInfo.getPlayUrl() == null) {
			this$0.isPreView = false;
		} else {
			this$0.isPreView = true;
		}
		
		// The elapsed time is in ms and get_ad_timeout is in seconds. For example, a 5 s timeout
		// with 1200 ms elapsed leaves a 3800 ms wait.
		final long end = System.currentTimeMillis() - this$0.mStartTimeStmp;
		int tempTimeout = MediaPlayerConfig.getAdConfig(this$0.mVideoInfo.getCid()).get_ad_timeout * 1000;
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoSucceed, ad cgiing, timeout: " + tempTimeout + ", use time: " + end);
		if(this$0.mPreAdState == VideoAdState.AD_STATE_CGIING) {
			if(end < tempTimeout) {
				// wait for the rest of the ad cgi timeout before starting the video
				tempTimeout -= end;
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoSucceed, live cgi reach，need wait:" + (tempTimeout));
				this$0.mMainThreadHandler.postDelayed(new MediaPlayerManager$3$1(this), tempTimeout);
			} else {
		    	if(VideoAdState.AD_STATE_CGIING == this$0.mPreAdState){
		    		try{
			    		if(this$0.mVideoPreAdBase != null){
			    			this$0.mVideoPreAdBase.closeAd();
			    			this$0.mVideoPreAdBase.release();
			    			this$0.mVideoPreAdBase = null;
			    		}
		    		} catch (Exception e) {
		    			LogUtil.e("MediaPlayerMgr", e);
		    		}
		    	}
		    	this$0.mPreAdState = VideoAdState.AD_STATE_DONE;
				this$0.mMainThreadHandler.post(new MediaPlayerManager$3$2(this));
			}
		} else if(this$0.mPreAdState == VideoAdState.AD_STATE_DONE
					|| this$0.mPreAdState == VideoAdState.AD_STATE_NONE ) {
			
			this$0.mMainThreadHandler.post(new MediaPlayerManager$3$3(this));
		}
		
	}
	
}
