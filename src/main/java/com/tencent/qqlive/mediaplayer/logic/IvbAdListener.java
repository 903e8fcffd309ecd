/*
 * Reacts to Ivb ad events for the manager it wraps, writing mIvbAdState and controlling the shared
 * mMediaPlayer. Receiving an ad marks the state playing and drops the current break from
 * mIvbAdBreakTimeList. An error or a completion marks it done, then releases and clears
 * mIvbAdBase. The landing-view and pause/resume callbacks pause or start the player; they skip a
 * null player and catch exceptions.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;

import java.util.List;

class IvbAdListener implements IIvbAdBase.VideoIvbAdListener {

	final MediaPlayerManager manager;
	
	IvbAdListener(MediaPlayerManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceivedAd() {
		manager.mIvbAdState = MediaPlayerManager.VideoAdState.AD_STATE_PLAYING;
		
		// Removes only the first entry whose index matches the current break, so that break is not
		// offered again; nothing is removed when mCurIvbAdBreakTime is null. The break right after
		// remove ends the loop before the for-each iterator advances over the changed list.
		for (MediaPlayerManager.IvbAdBreakTime abt : (List<MediaPlayerManager.IvbAdBreakTime>)manager.mIvbAdBreakTimeList) {
			if (manager.mCurIvbAdBreakTime != null && abt.index == manager.mCurIvbAdBreakTime.index) {
				manager.mIvbAdBreakTimeList.remove(abt);
				break;
			}
		}
	}

	@Override
	public void onGetAdError(int errorCode, boolean bStartPlay) {
		
		manager.mIvbAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		
		// Error and completion both release the ad object and null the field, so a later event
		// finds nothing to release twice.
		if (manager.mIvbAdBase != null) {
			manager.mIvbAdBase.release();
			manager.mIvbAdBase = null;
		}
		
	}

	@Override
	public void onAdCompletion() {
		manager.mIvbAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
		
		if (manager.mIvbAdBase != null) {
			manager.mIvbAdBase.release();
			manager.mIvbAdBase = null;
		}
		
	}
	
	@Override
	public void onLandingViewClosed() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"ivb onLandingViewClosed ");
		
		if (manager.mMediaPlayer != null) {
			try {
				// Restarts the player no matter whether it was paused before the landing view
				// opened. Exceptions are logged.
				manager.mMediaPlayer.start();
			} catch (Exception e) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
						"ivb onLandingViewClosed start failed: " + e.toString());
			}
		}
	}

	@Override
	public void onLandingViewWillPresent() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"ivb onLandingViewWillPresent ");
		
		if (manager.mMediaPlayer != null) {
			try {
				// Exceptions from pause here, and in the pause/resume ad callbacks below, are
				// dropped without logging, unlike in onLandingViewClosed.
				manager.mMediaPlayer.pause();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onPauseAdApplied() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"ivb onPauseAdApplied ");
		
		if (manager.mMediaPlayer != null) {
			try {
				manager.mMediaPlayer.pause();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onResumeAdApplied() {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr",
				"ivb onResumeAdApplied ");
		
		if (manager.mMediaPlayer != null) {
			try {
				manager.mMediaPlayer.start();
			} catch (Exception e) {
			}
		}
	}
}
