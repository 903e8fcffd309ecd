/*
 * Decides whether the player may start, and pauses or resumes it around screen and activity
 * changes. Caller-set flags (user trigger, video switch, auto-play) and event-set flags (stop, ad
 * skip) are combined and partly consumed by canPlay. onEvent caches the latest PlayerInfo and
 * answers through the proxy from setEventProxy with 10001 to pause and 10000 to resume. The
 * receiver registered in the constructor feeds screen events into the same flags; release, also
 * run on event 20001, unregisters it.
 */
package com.tencent.qqlive.ona.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.IEventProxy;
import com.tencent.qqlive.ona.player.event.IEventPublisher;
import com.tencent.qqlive.ona.utils.QQLiveLog;

public class PlayerArbiter implements IEventPublisher {

	private static final String TAG = PlayerArbiter.class.getSimpleName();

	private final Context mContext;
	private boolean isForeground;
	private final BroadcastReceiver receiver;
	private final TVK_IMediaPlayer mMediaPlayer;
	private boolean isScreenOff = false;
	private boolean isStoped, isUserTrigged, isSwitchVideo, isVideoAutoPlay, isPlayingBeforePause, isADSkip;
	private long lastResumeTime = 0;
	/**
	 * Milliseconds after a resume in which a pause that finds the player idle leaves
	 * isPlayingBeforePause unchanged.
	 */
	private long resumeMinTime = 1000;
	private PlayerInfo playerInfo;
	private IEventProxy eventProxy;
	/**
	 * Skip-ad choice held while in background; null means nothing is pending.
	 */
	private Boolean needSkipAd;

	public PlayerArbiter(final Context context, final TVK_IMediaPlayer mediaPlayer) {
		super();
		mContext = context;
		isForeground = true;
		mMediaPlayer = mediaPlayer;
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					onScreenOff();
				} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
					onUserPresent();
				}

			}

		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		// A registration failure is logged and construction goes on without screen events.
		try {
			if (receiver != null) {
				mContext.registerReceiver(receiver, intentFilter);
			}
		} catch (Throwable e) {
			QQLiveLog.e(TAG, e);
		}

		clear();
	}

	public void release() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
	}

	public boolean isUserTrigged() {
		QQLiveLog.i(TAG, "isUserTrigged:" + isUserTrigged);
		return isUserTrigged;
	}

	public void setUserTrigged(boolean isUserTrigged) {
		QQLiveLog.i(TAG, "setUserTrigged:" + isUserTrigged);
		this.isUserTrigged = isUserTrigged;
	}

	public boolean isSwitchVideo() {
		return isSwitchVideo;
	}

	public void setSwitchVideo(boolean isSwitchVideo) {
		QQLiveLog.i(TAG, "setSwitchVideo:" + isSwitchVideo);
		this.isSwitchVideo = isSwitchVideo;
	}

	public boolean isVideoAutoPlay() {
		return isVideoAutoPlay;
	}

	public void setVideoAutoPlay(boolean isVideoAutoPlay) {
		this.isVideoAutoPlay = isVideoAutoPlay;
	}

	public void clearUser() {
		isUserTrigged = false;
		isSwitchVideo = false;
		isVideoAutoPlay = false;
	}

	public void clear() {
		QQLiveLog.i(TAG, "clear");
		isUserTrigged = false;
		isSwitchVideo = false;
		isVideoAutoPlay = false;
		isStoped = false;
		isPlayingBeforePause = false;
		isADSkip = false;
		isForeground = true;
		isScreenOff = false;
	}

	/**
	 * A pending ad skip wins and is consumed; else after a stop the pre-pause play state decides;
	 * else any of user trigger, switch or auto-play allows play. isSwitchVideo and isStoped are
	 * cleared on every call, so each counts once.
	 */
	public boolean canPlay() {
		boolean result;
		if (isADSkip) {
			QQLiveLog.i(TAG, "can play(isADSkip)!isADSkip:" + isADSkip);
			result = isADSkip;
			isADSkip = false;
		} else {
			if (isStoped) {
				QQLiveLog.i(TAG, "can play(stoped)!isPlayingBeforePause(regardless):" + isPlayingBeforePause);
				result = isPlayingBeforePause;
			} else {
				QQLiveLog.i(TAG, "can play!isUserTrigged:" + isUserTrigged + ",isSwitchDefinition:" + isSwitchVideo
						+ ",isVideoAutoPlay:" + isVideoAutoPlay);
				result = isUserTrigged || isSwitchVideo || isVideoAutoPlay;
			}
		}

		isSwitchVideo = false;
		isStoped = false;
		return result;
	}

	public boolean isForeground() {
		return isForeground;
	}

	public boolean isStoped() {
		return isStoped;
	}

	private void onScreenOff() {
		QQLiveLog.i(TAG, "on screen off!isPlayingBeforePause:" + isPlayingBeforePause + ",isStoped:" + isStoped);
		isScreenOff = true;
		// Recording true lets onUserPresent resume later; in background with no playback the value
		// set by the pause event is kept.
		if (playerInfo != null && playerInfo.isPlayState() && eventProxy != null) {
			isPlayingBeforePause = true;
			// pause the video
			eventProxy.publishEvent(Event.makeEvent(10001, true));
		} else if (isForeground) {
			isPlayingBeforePause = false;
		}

	}

	private void onUserPresent() {
		QQLiveLog.i(TAG, "on user present!isPlayingBeforePause:" + isPlayingBeforePause + ",isStoped:" + isStoped);
		// Resumes only if the screen went off, no stop arrived since, and the video was playing
		// then.
		if (isScreenOff && !isStoped && isPlayingBeforePause) {
			if (eventProxy != null) {
				// resume the video
				eventProxy.publishEvent(Event.makeEvent(10000));
			}
		}
		isScreenOff = false;
	}

	@Override
	public boolean onEvent(Event event) {
		switch (event.getId()) {
		case 20007:
			isStoped = true;
			break;
		case 1:
			// player info changed
			playerInfo = (PlayerInfo) event.getMessage();
			break;
		// This case and 20005 and 20006 use playerInfo directly, so event 1 must have delivered it
		// first.
		case 20000:
			playerInfo.setPlayerInForeground(true);
			isForeground = true;
			break;
		case 20005:
			// activity resumed
			playerInfo.setPlayerInForeground(true);
			lastResumeTime = System.currentTimeMillis();
			// A choice stored in background is forwarded once as 10302, then dropped.
			if (needSkipAd != null) {
				if (eventProxy != null) {
					eventProxy.publishEvent(Event.makeEvent(10302, needSkipAd));
				}
				needSkipAd = null;
			}
			if (!isForeground && !isScreenOff) {
				if (isPlayingBeforePause || isADSkip || playerInfo.isADing()) {
					if (playerInfo.isVideoLoaded()) {
						if (!playerInfo.isAdMidPagePresent()) {
							// If the media player continues by itself, only the user trigger is
							// set so the next canPlay returns true; otherwise a resume event is
							// sent.
							if (mMediaPlayer.isContinuePlaying()) {
								if (playerInfo.isMidADing()) {
									isPlayingBeforePause = true;
								}
								setUserTrigged(true);
							}else{
								eventProxy.publishEvent(Event.makeEvent(10000));
								if (playerInfo.isADing()) {
									isPlayingBeforePause = true;
								}
							}
							playerInfo.setPlayState(true);
						}
					}
				}
			}
			isForeground = true;
			break;
		case 20006:
			// activity paused
			playerInfo.setPlayerInForeground(false);
			if (isForeground) {
				// Resumed at t and paused at t+500 ms while idle keeps the earlier value; at
				// t+1500 ms it becomes false.
				if (System.currentTimeMillis() - lastResumeTime > resumeMinTime || playerInfo.isPlayState()) {
					isPlayingBeforePause = playerInfo.isPlayState();
				}
			}
			isForeground = false;
			if (isPlayingBeforePause) {
				eventProxy.publishEvent(Event.makeEvent(10001, true));
			}
			break;
		case 20001:
			release();
			break;
		case 20004:
			// forward now when in foreground, otherwise keep until resumed
			if (isForeground) {
				if (eventProxy != null) {
					eventProxy.publishEvent(Event.makeEvent(10302, event.getMessage()));
				}
			} else {
				needSkipAd = ((Boolean) event.getMessage());
			}
			
			break;
		case 10301:
			isADSkip = true;
			break;
		}
		// Always false, whatever the event id.
		return false;
	}

	@Override
	public void setEventProxy(IEventProxy eventProxy) {
		this.eventProxy = eventProxy;
	}

}
