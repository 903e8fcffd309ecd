/*
 * Passes postroll ad events from the ad component on to a MediaPlayerManager. Each callback fills
 * the manager's shared report objects (mReport and mAdPostReportPara), sends an event, updates
 * mPostrollAdState and, where the ad ends, releases mPostrollAdBase, resets the manager and
 * notifies mLisMgr. The ad state moves to PREPARING in onReceivedAd, to PREPARED or PLAYING in
 * onAdPrepared, and to DONE on return, skip, get errors or play errors. onReceivedAd stamps
 * mStartBuffAdTime, and onAdPrepared later subtracts it to get the buffering time. Frame capture
 * results go to mMainThreadHandler as messages.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.report.AdPostReportPara;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;

/*
 * listener , player ad callback listener
 */
class MediaPlayerManagerPostrollAdListener implements IVideoPostrollAdBase.VideoPostrollAdListener {
	/**
	 * The manager whose fields every callback reads and writes directly. This listener keeps no
	 * state of its own.
	 */
	final MediaPlayerManager manager;

	MediaPlayerManagerPostrollAdListener(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReturnClick(int curPosition) {

		manager.mReport.setAd_isClickStop(1);//点击返回的时候，广告是否还在播放
		manager.mReport.setAd_playDuration(curPosition);
		manager.reportPostAdReturn(curPosition);
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReturnClick post");
		// The ad is marked done and dropped before reset() and the listener call. A late
		// onAdPrepared then sees a null mPostrollAdBase and returns early.
		manager.mPostrollAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		if (manager.mPostrollAdBase != null) {
			manager.mPostrollAdBase.release();
			manager.mPostrollAdBase = null;
		}
		manager.reset();
		if (null != manager.mLisMgr) {
			manager.mLisMgr.onAdReturnClick(manager);
		}

	}

	@Override
	public void onReceivedAd(int videoTime) {
		//拿到广告时间，上报成功
		manager.mAdPostReportPara.setEventID(AdPostReportPara.AD_POST_ROLL_REPORT_EVENT_GETAD_SUCCESS);
		manager.mAdPostReportPara.setAd_time(videoTime);
		// Elapsed milliseconds since the ad info request began, cast to int. For example, a
		// request that started 1500 ms ago reports 1500.
		manager.mAdPostReportPara.setDuration((int) (System.currentTimeMillis() - manager.mStartGetAdInfoTime));
		manager.mAdPostReportPara.setErrcode(0);
		manager.mReport.ReportPostAdEvent(manager.mContext, manager.mAdPostReportPara,
				MediaPlayerManager.mReportSerialNo);
		// The same para object is reused for a second event, buffer start, so every field it sends
		// is overwritten first. Duration is 0 because buffering has only just begun.
		manager.mAdPostReportPara.setEventID(AdPostReportPara.AD_POST_ROLL_REPORT_EVENT_BUFFERAD_START);
		manager.mAdPostReportPara.setAd_time(videoTime);
		manager.mAdPostReportPara.setDuration(0);
		manager.mAdPostReportPara.setErrcode(0);
		manager.mReport.ReportPostAdEvent(manager.mContext, manager.mAdPostReportPara,
				MediaPlayerManager.mReportSerialNo);
		// This is the start point for the prepare-success duration computed in onAdPrepared.
		manager.mStartBuffAdTime = System.currentTimeMillis();
		manager.mReport.setAd_duration(videoTime);
		
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnReceivedAd, ");
		manager.mPostrollAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARING;
	}

	@Override
	public void onPlayAdError(int error, int curTime) {
		// A curTime of 0 means the error came before any playback, so it counts as a prepare
		// failure. For example, curTime 3000 counts as a play failure.
		int eventId = (0 == curTime ? AdPostReportPara.AD_POST_ROLL_REPORT_EVENT_AD_PREPARE_FAILED
				: AdPostReportPara.AD_POST_ROLL_REPORT_EVENT_AD_PLAY_FAILED);
		manager.mAdPostReportPara.setEventID(eventId);
		manager.mAdPostReportPara.setAd_play_time(curTime);
		// Both play time and duration are set to the current ad position.
		manager.mAdPostReportPara.setDuration(curTime);
		manager.mAdPostReportPara.setErrcode(error);

		manager.mReport.ReportPostAdEvent(manager.mContext, manager.mAdPostReportPara,
				MediaPlayerManager.mReportSerialNo);
		
		manager.mReport.setAd_playDuration(curTime);
		
		LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnPlayAdError error: " + error);
		manager.mPostrollAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		if (manager.mPostrollAdBase != null) {
			manager.mPostrollAdBase.release();
			manager.mPostrollAdBase = null;
		}

		// While the main player is still running, the error does not end playback, so there is no
		// reset and no completion callback here. Only the ad is released.
		if (manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_RUNNING) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr",
					"OnPlayAdError, player is running, so wait:" + " mMgrState:" + manager.mMgrState);
		} else {
			// In any other manager state, the failed postroll is treated as the end of the whole
			// session.
			manager.reset();
			if (null != manager.mLisMgr) {
				manager.mLisMgr.onCompletion(manager);
			}

		}
	}

	@Override
	public void onGetAdError(int error) {

		LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnGetAdError post ad: " + 
				", error: " + error);
		
		manager.mAdPostReportPara.setEventID(AdPostReportPara.AD_POST_ROLL_REPORT_EVENT_GETAD_FAILED);
		// Elapsed milliseconds since the ad info request began, as in onReceivedAd.
		manager.mAdPostReportPara.setDuration((int) (System.currentTimeMillis() - manager.mStartGetAdInfoTime));
		manager.mAdPostReportPara.setErrcode(error);

		manager.mReport.ReportPostAdEvent(  manager.mContext, manager.mAdPostReportPara,
				MediaPlayerManager.mReportSerialNo);
		// Only the state is set to done. Nothing is released, reset or sent to the listener,
		// because no ad object was obtained for playback.
		manager.mPostrollAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
	}

	@Override
	public void onFullScreenClick() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnFullScreenClick ");
		if (null != manager.mLisMgr) {
			manager.mLisMgr.onAdFullScreenClick(manager);
		}
	}

	@Override
	public void onExitFullScreenClick() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnExitFullScreenClick ");
		if (null != manager.mLisMgr) {
			manager.mLisMgr.onAdExitFullScreenClick(manager);
		}
	}

	@Override
	public void onClickSkip(int curPos, boolean isSkipAd,
			boolean needUseB) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnClickSkip, isskipDirect: " + isSkipAd + " isWarnerVideo: "
				+ needUseB);
		// When isSkipAd is true, the ad ends at once, as on completion. Otherwise the decision
		// goes to the outer listener together with needUseB.
		if (isSkipAd) {
			manager.mReport.setAd_isClickSkip(1);
			manager.mReport.setAd_playDuration(curPos);

			if (manager.mPostrollAdBase != null) {
				manager.mPostrollAdBase.release();
				manager.mPostrollAdBase = null;
			}
			manager.mPostrollAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
			manager.reset();
			if (null != manager.mLisMgr) {
				manager.mLisMgr.onCompletion(manager);
			}
		} else {
			if(manager.mLisMgr != null){
				manager.mLisMgr.onAdSkipClick(manager, needUseB);
			}else{
				LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr"
						, "OnClickSkip, lis is null, SkipAD");
			}
		}
	}

	@Override
	public void onClickDetail() {
		manager.mReport.setAd_isClickDetail(1);
	}

	@Override
	public void onAdPrepared(long duration) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdPrepared, mgrState: " + manager.mMgrState
				+ ", duration: " + duration);
		// Guards against a prepare callback that arrives after the ad was released by a return,
		// skip or error.
		if (manager.mPostrollAdBase == null) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdPrepared, mVideoPreAdBase is null , state: "
					+ manager.mMgrState);
			return;
		}
		manager.mPostrollAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARED;
		// Prepare success is reported only when the ad is not continuing an earlier playback. Its
		// duration is measured from mStartBuffAdTime.
		if (manager.mPostrollAdBase.isContinuePlaying() != true) {
			manager.mAdPostReportPara.setEventID(AdPostReportPara.AD_POST_ROLL_REPORT_EVENT_AD_PREPARE_SUCCESS);
			manager.mAdPostReportPara.setDuration((int)(System.currentTimeMillis() - 
					manager.mStartBuffAdTime));
			manager.mAdPostReportPara.setErrcode(0);	
			manager.mReport.ReportPostAdEvent(  manager.mContext, manager.mAdPostReportPara,
					MediaPlayerManager.mReportSerialNo);
		}

		// The ad starts only once the main content has completed. In any other state it stays
		// PREPARED and is not started here.
		if (manager.mMgrState == MediaPlayerManager.PlayerMgrState.STATE_COMPLETE) {
			manager.mPostrollAdBase.startAd();
            manager.mPostrollAdState = MediaPlayerManager.VideoAdState.AD_STATE_PLAYING;
            if (null != manager.mLisMgr) {
    			manager.mLisMgr.onPostrollAdPrepared(manager, duration);
    		}
		}
		
	}

	@Override
	public void onAdCompletion(int curPosition) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnAdCompletion post");

		// Play duration and play complete are recorded on the session report. The report event
		// then sends curPosition as both play time and duration.
		manager.mReport.setAd_playDuration(curPosition);
		manager.mReport.setAd_PlayComplete(60);

		manager.mAdPostReportPara.setEventID(AdPostReportPara.AD_POST_ROLL_REPORT_EVENT_AD_PLAY_COMPLETE);
		manager.mAdPostReportPara.setAd_play_time(curPosition);
		manager.mAdPostReportPara.setDuration(curPosition);
		manager.mAdPostReportPara.setErrcode(0);

		manager.mReport.ReportPostAdEvent(  manager.mContext, manager.mAdPostReportPara,
				MediaPlayerManager.mReportSerialNo);
		
		// Completion resets the manager and tells the listener that the whole session has
		// finished.
		manager.reset();
		if (null != manager.mLisMgr) {
			manager.mLisMgr.onCompletion(manager);
		}
	}

	@Override
	public void onCaptureSucceed(int pos, long posTimes, int width,
			int height, Bitmap bmp, int seq) {

		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "ad onCaptureSucceed , width: " + width + 
				" height: " + height  + ", times: " + seq);
		
		// If building the message and bundle runs out of memory, a capture failure message with
		// arg2 -2 is sent instead. It uses the same what code as onCaptureFailed.
		try {
			Message msg = new Message();
			msg.what = 900001;// capture success
			msg.obj = bmp;
			Bundle data = new Bundle();
			// The bundle carries the capture position under "id", along with the frame size. The
			// bitmap travels in msg.obj.
			data.putInt("id", pos);
			data.putInt("width", width);
			data.putInt("height", height);
			msg.setData(data);
			manager.mMainThreadHandler.sendMessage(msg);

		} catch (OutOfMemoryError e) {
			Message msg = new Message();
			msg.what = 900002;// capture failed
			msg.arg1 = pos;
			msg.arg2 = -2;// out of memory
			manager.mMainThreadHandler.sendMessage(msg);
		}
	}

	@Override
	public void onCaptureFailed(int pos, int error) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "ad onCaptureFailed , errCode: " + error);

		// A failure message carries the position in arg1 and the error code in arg2, so the
		// handler can match it to the capture request.
		Message msg = new Message();
		msg.what = 900002;// capture failed
		msg.arg1 = pos;
		msg.arg2 = error;
		manager.mMainThreadHandler.sendMessage(msg);
	}

	@Override
	public void onWarnerTipClick() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnWarnerTipClick");
		if(manager.mLisMgr != null){
			manager.mLisMgr.onAdWarnerTipClick(manager);
		}else{
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnWarnerTipClick, listener is null");
		}
	}

	@Override
	public void onContinuePrepareing() {
		// The continue-prepare button callback runs on the main thread through the handler. It is
		// skipped silently when there is no handler.
		if(manager.mMainThreadHandler != null){
			manager.mMainThreadHandler.post(new Runnable() {
				
				@Override
				public void run() {
					manager.mVideoAdButtonListener.onContinuePrepare();
					
				}
			});
		}
	}

    @Override
	public void onLandingViewClosed() {
		// Closing the landing view is only passed on to the listener. The ad state is not changed.
		if(manager.mLisMgr != null){
			manager.mLisMgr.onLandingViewClosed(manager);
		}
	}



}
