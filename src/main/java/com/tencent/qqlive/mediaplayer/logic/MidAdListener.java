/*
 * Drives mid-roll ad playback for the manager it wraps, keeping mMidAdState, the main player and
 * the UI listener mLisMgr in step. mMidAdState moves through preparing in onReceivedAd, prepared
 * in onAdPrepared and playing in onAdCountDownCompletion. It reaches done in onAdCompletion,
 * onPlayAdError, onGetAdError, a direct onClickSkip or onReturnClick. mIsPauseBeforeMidAdPlay is
 * shared between these steps: it records that the main player was already paused when the ad
 * began, so the ending paths leave it paused. Each ending path that resumes the player then clears
 * it. The capture callbacks only post main-thread messages.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;

import java.util.List;

class MidAdListener implements IVideoMidAdBase.VideoMidAdListener {

	final MediaPlayerManager manager;
	
	MidAdListener(MediaPlayerManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceivedAd(List videoAdList, long totalAdTime) {
		
		LogUtil.printTag("MediaPlayerManager.java", 0, 40,
				"MediaPlayerMgr", "OnReceivedMidAd, ");

		manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARING;
	}

	@Override
	public void onGetAdError(int errorCode, boolean bStartPlay) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr",
				"OnGetMidAdError post ad: , error: " + errorCode);
		

		// Unlike onPlayAdError, a fetch error does not restart the player or notify mLisMgr; it
		// only resets the ad state and pause flag and releases the ad object.
		manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
		manager.mIsPauseBeforeMidAdPlay = false;
		
		if (manager.mMidAdBase != null) {
			manager.mMidAdBase.release();
			manager.mMidAdBase = null;
		}
	}

	@Override
	public void onPlayAdError(int errorCode, int extra) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr",
				"OnPlayMidAdError error: " + errorCode);
		
		manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
		try {
			// The player resumes only when the manager is PREPARED or RUNNING, and PREPARED is
			// promoted to RUNNING; in any other state this only logs and leaves mMgrState
			// unchanged. Even then start is skipped when mIsPauseBeforeMidAdPlay shows the player
			// was paused before the ad.
			if (manager.mMgrState ==  MediaPlayerManager.PlayerMgrState.STATE_PREPARED || manager.mMgrState ==  MediaPlayerManager.PlayerMgrState.STATE_RUNNING) {
				manager.mMgrState =  MediaPlayerManager.PlayerMgrState.STATE_RUNNING;
				manager.mIsContinuePlay = false;
				if(!manager.mIsPauseBeforeMidAdPlay){
					manager.mMediaPlayer.start();
				}
			} else {
				LogUtil.printTag("MediaPlayerManager.java",
						0, 40,
						"MediaPlayerMgr",
						"OnPlayMidAdError, mgr state error, so wait!, state: "
						+ manager.mMgrState);
			}
		} catch (Exception ex) {
			LogUtil.printTag("MediaPlayerManager.java",
					0, 40,
					"MediaPlayerMgr",
					"OnPlayMidAdError, Resume exception: " + ex.toString());
		}
		// Cleared after the try, so an exception from start cannot leave it set for the next
		// break.
		manager.mIsPauseBeforeMidAdPlay = false;	
		
		if (manager.mMidAdBase != null) {
			manager.mMidAdBase.release();
			manager.mMidAdBase = null;
		}
		
		if (manager.mLisMgr != null) {
			manager.mLisMgr.onMidAdPlayCompleted(manager);
		}
	}

	@Override
	public void onAdPrepared(long startCountDownTime, long duration) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"OnMidAdPrepared, mgrState: " + manager.mMgrState 
				+ ", countdown: " + startCountDownTime + ", duraton: " + duration);
		
		manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_PREPARED;
		
		if (manager.mPauseAdBase != null) {
			manager.mPauseAdBase.closeAd();
		}
		
		if (manager.mLisMgr != null) {
			// Listeners hear of a countdown only when one is scheduled: a startCountDownTime of 0
			// or less skips onMidAdStartCountdown, though the state has already become PREPARED.
			if (startCountDownTime > 0) {
				manager.mLisMgr.onMidAdStartCountdown(manager, startCountDownTime, duration);
			}
		}
	}
	
	@Override
	public void onAdCountDown(long duration) {
		if (manager.mLisMgr != null) {
			// Ticks with a remaining duration of zero or less are not forwarded.
			if (duration > 0) {
				manager.mLisMgr.onMidAdCountDown(manager, duration);
			}
		}
	}
	
	@Override
	public void onAdCountDownCompletion() {
		if (manager.mMidAdBase != null) {
			
			// When the ad reports isContinuePlaying, the main player is not paused and startAd is
			// not called here; the listener gets onVideoPrepared and then the end of the
			// countdown.
			if (manager.mMidAdBase.isContinuePlaying()) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
						"OnAdCountDownCompletion, IsContinuePlaying, notify UI");
			
				if (manager.mPauseAdBase != null) {
					manager.mPauseAdBase.closeAd();
				}
				
				if (manager.mLisMgr != null) {
					manager.mLisMgr.onVideoPrepared(manager);
				}
				
				if (manager.mLisMgr != null) {
					manager.mLisMgr.onMidAdEndCountdown(manager, manager.mMidAdBase.getDuration());
				}
				
			} else {
				
				if (manager.mMediaPlayer != null) {
					long position = manager.mMediaPlayer.getCurrentPostion();
					// An already paused player is left alone and the flag is set, so the ending
					// callbacks will not start it. A playing one is paused before the ad starts,
					// and a failed pause is only logged.
					if(manager.mMediaPlayer.isPauseing()){
						LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
								"OnAdCountDownCompletion, pause state, position: " 
								+ position + ", breakPosition: " + manager.mCurMidAdBreakTime.adBreakTime);
						manager.mIsPauseBeforeMidAdPlay = true;
					}else{
						LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
								"OnAdCountDownCompletion, start mid ad, position: " 
								+ position + ", breakPosition: " + manager.mCurMidAdBreakTime.adBreakTime);
							try{
								manager.mMediaPlayer.pause(); 
							}catch(Exception ex){
								LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
										"OnAdCountDownCompletion, pause exception: " + ex.toString());
							}
							
					}
						
				} else {
					LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
							"OnAdCountDownCompletion, start mid ad, mediaplayer is null");
				}
				
				if (manager.mPauseAdBase != null) {
					manager.mPauseAdBase.closeAd();
				}
				
				if (manager.mMidAdBase != null) {
					// The state becomes PLAYING before startAd, so any callback raised from within
					// startAd already sees the ad as playing.
					manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_PLAYING;
					manager.mMidAdBase.startAd();
				}
				
				if (manager.mLisMgr != null && manager.mMidAdBase != null) {
					manager.mLisMgr.onMidAdEndCountdown(manager, manager.mMidAdBase.getDuration());
				}
			}
		}
	}

	@Override
	public void onAdCompletion(int errorCode) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"OnMidAdCompletion, mgrState: " + manager.mMgrState);
		
		manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
		try {
			// Same resume rule as onPlayAdError: only from PREPARED or RUNNING, and only when the
			// player was not paused before the ad.
			if (manager.mMgrState ==  MediaPlayerManager.PlayerMgrState.STATE_PREPARED || manager.mMgrState ==  MediaPlayerManager.PlayerMgrState.STATE_RUNNING) {
				manager.mMgrState =  MediaPlayerManager.PlayerMgrState.STATE_RUNNING;
				manager.mIsContinuePlay = false;
				if(!manager.mIsPauseBeforeMidAdPlay){
					manager.mMediaPlayer.start();
				}
			}else {
				LogUtil.printTag("MediaPlayerManager.java",
						0, 40,
						"MediaPlayerMgr",
						"OnMidAdCompletion, mgr state error, so wait!, state: "
						+ manager.mMgrState);
			}
		} catch (Exception ex) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 40,
					"MediaPlayerMgr", "OnMidAdCompletion, Resume exception: "
					+ ex.toString());
		}
		manager.mIsPauseBeforeMidAdPlay = false;	
		
		if (manager.mMidAdBase != null) {
			manager.mMidAdBase.release();
			manager.mMidAdBase = null;
		}
		
		// The listener is told last, after the player has been resumed and the ad object released.
		if (manager.mLisMgr != null) {
			manager.mLisMgr.onMidAdPlayCompleted(manager);
		}

	}

	@Override
	public void onClickDetail() {

	}

	@Override
	public void onClickSkip(int playReason, boolean bSkipDirectly, boolean isWarnerVideo) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"OnClickSkip, isskipDirect: " + bSkipDirectly
				+ " isWarnerVideo: " + isWarnerVideo);
		
		// A direct skip ends the ad like a completion but sets RUNNING without checking the
		// current manager state. Otherwise the decision goes to mLisMgr, and with no listener the
		// click is only logged.
		if (bSkipDirectly) {
			
			//跳过广告直接播放
			if (manager.mMidAdBase != null) {
				manager.mMidAdBase.release();
				manager.mMidAdBase = null;
			}
			manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
			manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
			
			try {
				manager.mMgrState =  MediaPlayerManager.PlayerMgrState.STATE_RUNNING;
				manager.mIsContinuePlay = false;
				if(!manager.mIsPauseBeforeMidAdPlay){
					manager.mMediaPlayer.start();
				}
			}catch (Exception ex) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 40,
						"MediaPlayerMgr", "OnMidAdCompletion, Resume exception: "
						+ ex.toString());
			}
			
			manager.mIsPauseBeforeMidAdPlay = false;	
			
			if (manager.mLisMgr != null) {
				manager.mLisMgr.onMidAdPlayCompleted(manager);
			}
		} else {
			//交由监听者处理跳过点击
			if (manager.mLisMgr != null) {
				manager.mLisMgr.onAdSkipClick(manager, isWarnerVideo);
			} else {
				LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr",
						"OnClickSkip, lis is null, SkipAD");
			}
		}
		
	}

	@Override
	public void onReturnClick(int position) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"OnReturnClick post");
		
		manager.mMidAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
		
		if (manager.mMidAdBase != null) {
			manager.mMidAdBase.release();
			manager.mMidAdBase = null;
		}

		// The main player is stopped rather than resumed, and manager.reset() runs before
		// onAdReturnClick, so the listener sees an already reset manager.
		if (manager.mMediaPlayer != null) {
			try {
				manager.mMediaPlayer.stop();
			} catch (Exception ex) {
				LogUtil.printTag("MediaPlayerManager.java",
						0, 40,
						"MediaPlayerMgr",
						"OnClickSkip, pause exception: " + ex.toString());
			}
		}

		manager.reset();

		if (manager.mLisMgr != null) {
			manager.mLisMgr.onAdReturnClick(manager);
		}
	}

	@Override
	public void onFullScreenClick() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"OnFullScreenClick ");

		if (manager.mLisMgr != null) {
			manager.mLisMgr.onAdFullScreenClick(manager);
		} 
	}

	@Override
	public void onExitFullScreenClick() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"OnExitFullScreenClick ");
		
		if (manager.mLisMgr != null) {
			manager.mLisMgr.onAdExitFullScreenClick(manager);
		} 

	}
	
	@Override
	public void onWarnerTipClick() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"OnWarnerTipClick");
		
		if (manager.mLisMgr != null) {
			manager.mLisMgr.onAdWarnerTipClick(manager);
		} else {
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
					"OnWarnerTipClick, listener is null");
		}
	}
	
	/**
	 * Same message protocol as ImageCaptureListener, including the 900002 reply with arg2 -2 on
	 * OutOfMemoryError, but no snapshot report is sent from either capture callback here.
	 */
	@Override
	public void onCaptureSucceed(int id, long pos, int width, int height,
			Bitmap bitmap, int captureType) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"ad onCaptureSucceed , width: " + width + " height: " + height + ", times: " + captureType);

		// 异步截图回调
		try {
			Message msg = new Message();
			msg.what = 900001;
			msg.obj = bitmap;

			// 添加mediaplayer相关信息,id/width/height
			Bundle data = new Bundle();
			data.putInt("id", id);
			data.putInt("width", width);
			data.putInt("height", height);
			msg.setData(data);

			manager.mMainThreadHandler.sendMessage(msg);
		} catch (OutOfMemoryError e) {
			Message msg = new Message();
			msg.what = 900002;
			msg.arg1 = id;
			msg.arg2 = -2;
			manager.mMainThreadHandler.sendMessage(msg);
		}
	}

	@Override
	public void onCaptureFailed(int id, int errCode) {
		// 异步截图回调
		LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr",
				"ad onCaptureFailed , errCode: " + errCode);

		Message msg = new Message();
		msg.what = 900002;

		// 添加相关信息,id/errCode
		msg.arg1 = id;
		msg.arg2 = errCode;

		manager.mMainThreadHandler.sendMessage(msg);
	}
	
	@Override
	public void onLandingViewClosed() {
		// Only forwards to the listener; unlike the Ivb listener, it does not restart the main
		// player itself.
		if (null != manager.mLisMgr) {
			manager.mLisMgr.onLandingViewClosed(manager);
		}
	}
}
