/*
 * Decides whether playback may start, and pauses or resumes the player as the page, screen and ads
 * change. Play-intent flags are set through setters, and canPlay reads them, clearing some as it
 * goes. Page lifecycle and ad events arrive through onEvent. Screen and home-key broadcasts arrive
 * from a ScreenStateReceiver that the constructor registers and that RELEASE unregisters. Pause
 * and play requests go out through the PlayerEventProxy, which has to be set with
 * setEventListener. INIT_PLAYER_INFO must be received before any page event that reads playerInfo.
 */
package com.tencent.qqlive.ona.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.views.player.VideoPlayerView;

public class PlaybackEventHandler implements PlayerEventListener {

	private static final String TAG = PlaybackEventHandler.class.getSimpleName();

	private final Context context;
	private final TVK_IMediaPlayer mediaPlayer;

	/** 用户主动触发播放 */
	private boolean isUserTriggered;
	/** 主动设置播放 **/
	private boolean isSwitchingVideo, isVideoAutoPlay;
	/** 是否是主动停止 */
	private boolean isStopped;
	/**
	 * Set by onScreenOff (screen off or home key) and cleared by onUserPresent; while it is true,
	 * ON_PAGE_RESUME will not auto-resume.
	 */
	private boolean isScreenOff;
	/** Screen off之前是否正在播放 */
	private boolean wasPlayingBeforePause;
	/**
	 * True while the page is in the foreground. It turns false at ON_PAGE_PAUSE and true again at
	 * ON_PAGE_RESUME or LOAD_VIDEO, and it decides whether SKIP_AD is acted on now or deferred.
	 */
	private boolean isReadyToPlay;
	/** 广告是否跳过 */
	private boolean isAdSkipped;
	/** 记录上次事件的时间戳 */
	private long lastEventTime;
	/** 两次事件之间的时间阈值（毫秒） */
	private long resumeDelayMillis;

	/**
	 * The Boolean data of a SKIP_AD that arrived while the page was paused; null means nothing is
	 * pending. The next ON_PAGE_RESUME replays it as AD_SKIP_RESUMED and clears it.
	 */
	private Boolean pendingMuteFlag;

	private final BroadcastReceiver screenReceiver;

	private PlayerInfo playerInfo;

	/**
	 * Package-private so ScreenStateReceiver can dispatch NETWORK_CHANGED through it; it stays
	 * null until setEventListener is called.
	 */
	PlayerEventProxy eventListener;

	public PlaybackEventHandler(Context context, TVK_IMediaPlayer mediaPlayer2) {
		this.isScreenOff = false;
		this.lastEventTime = 0;
		// Minimum gap between ON_PAGE_RESUME and ON_PAGE_PAUSE before a pause recomputes
		// wasPlayingBeforePause; see ON_PAGE_PAUSE.
		this.resumeDelayMillis = 1000;
		this.context = context;
		this.isReadyToPlay = true;
		this.mediaPlayer = mediaPlayer2;

		// 注册屏幕变化监听
		BroadcastReceiver receiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// This string is the value of WifiManager.NETWORK_STATE_CHANGED_ACTION, which the receiver
		// matches.
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		this.screenReceiver = receiver;
		// A registration failure is only logged, so the handler is still built and works through
		// onEvent alone.
		try {
			if (receiver != null) {
				this.context.registerReceiver(receiver, filter);
			}
		} catch (Throwable e) {
			Logger.errorWithThrowable(TAG, e);
		}

		// reset sets every state flag to its starting value, including the fields already assigned
		// above.
		reset();
	}

	/**
	 * <p>
	 * Description: 注销注册的Screen广播接收器
	 * </p>
	 */
	public void unregisterScreenReceiver() {
		// Called when RELEASE arrives in onEvent.
		if (screenReceiver != null) {
			context.unregisterReceiver(screenReceiver);
		}
	}

	public void setUserTriggered(boolean isUserTriggered) {
		Logger.info(TAG, "setUserTrigged:" + isUserTriggered);
		this.isUserTriggered = isUserTriggered;
	}

	public void setSwitchVideo(boolean isSwitchVideo) {
		Logger.info(TAG, "setSwitchVideo:" + isSwitchVideo);
		this.isSwitchingVideo = isSwitchVideo;
	}

	public void setVideoAutoPlay(boolean isVideoAutoPlay) {
		this.isVideoAutoPlay = isVideoAutoPlay;
	}

	/**
	 * Clears only the three play-intent flags; stop, pause, ad-skip and screen state stay as they
	 * are, and reset clears those as well.
	 */
	public void resetFlags() {
		this.isUserTriggered = false;
		this.isSwitchingVideo = false;
		this.isVideoAutoPlay = false;
	}

	public void reset() {
		Logger.info(TAG, "clear");
		this.isUserTriggered = false;
		this.isSwitchingVideo = false;
		this.isVideoAutoPlay = false;
		this.isStopped = false;
		this.wasPlayingBeforePause = false;
		this.isAdSkipped = false;
		this.isReadyToPlay = true;
		this.isScreenOff = false;
	}

	/**
	 * Checks in priority order: an ad skip, then a page stop, then the play-intent flags. The call
	 * consumes isAdSkipped (only when it was the deciding case), isSwitchingVideo and isStopped,
	 * while isUserTriggered and isVideoAutoPlay persist. Example: after ON_PAGE_STOP with
	 * wasPlayingBeforePause false, a call returns false even though isUserTriggered is true; the
	 * next call, with isStopped now cleared, returns true.
	 */
	public boolean canPlay() {
		boolean ret = false;
		if (isAdSkipped) {
			Logger.info(TAG, "can play(isADSkip)!isADSkip:" + isAdSkipped);
			ret = isAdSkipped;
			isAdSkipped = false;
		} else if (isStopped) {
			Logger.info(TAG, "can play(stoped)!isPlayingBeforePause(regardless):" + wasPlayingBeforePause);
			ret = wasPlayingBeforePause;
		} else {
			Logger.info(TAG, "can play!isUserTrigged:" + isUserTriggered + ",isSwitchDefinition:" + isSwitchingVideo + ",isVideoAutoPlay:" + isVideoAutoPlay);
			ret = isUserTriggered || isSwitchingVideo || isVideoAutoPlay;
		}
		isSwitchingVideo = false;
		isStopped = false;
		return ret;
	}

	public boolean isReadyToPlay() {
		return isReadyToPlay;
	}

	/**
	 * Also runs for a home-key press. With ads enabled and a listener present, it records that
	 * playback was running, sets the two static VideoPlayerView flags, and requests a pause.
	 * Otherwise, if the page is in the foreground, it clears wasPlayingBeforePause so unlocking
	 * does not resume.
	 */
	final void onScreenOff() {
		Logger.info(TAG, "on screen off!isPlayingBeforePause:" + wasPlayingBeforePause + ",isStoped:" + isStopped);
		isScreenOff = true;
		if (this.playerInfo != null && this.playerInfo.getAdEnabled() && this.eventListener != null) {
			VideoPlayerView.toLandActivity = true;
			VideoPlayerView.continuePlay = true;
			wasPlayingBeforePause = true;
			this.eventListener.dispatch(PlayerEvent.create(Event.UIEvent.PAUSE_CLICK, true));
		} else if (isReadyToPlay) {
			wasPlayingBeforePause = false;
		}
	}

	/**
	 * Resumes only if a screen-off was seen, the page was not stopped and playback was running
	 * before. isScreenOff is cleared whether or not it resumes.
	 */
	final void onUserPresent() {
		Logger.info(TAG, "on user present!isPlayingBeforePause:" + wasPlayingBeforePause + ",isStoped:" + isStopped);
		if (isScreenOff && !isStopped && wasPlayingBeforePause) {
			if (eventListener != null) {
				eventListener.dispatch(PlayerEvent.create(Event.UIEvent.PLAY_CLICK));
			}
		}
		isScreenOff = false;
	}

	@Override
	public boolean onEvent(PlayerEvent e) {
		switch (e.getType()) {
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) e.getData();
			break;
		case Event.UIEvent.AD_SKIP_CLICK:
			// Ad is skipped
			isAdSkipped = true;
			break;
		case Event.PageEvent.LOAD_VIDEO:
			playerInfo.setControlsVisible(true);
			isReadyToPlay = true;
			break;
		case Event.PageEvent.RELEASE:
			unregisterScreenReceiver();
			break;
		// A skip in the foreground is forwarded at once; while paused, its data waits in
		// pendingMuteFlag until the next resume.
		case Event.PageEvent.SKIP_AD:
			if (isReadyToPlay) {
				if (eventListener != null) {
					eventListener.dispatch(PlayerEvent.create(Event.UIEvent.AD_SKIP_RESUMED, e.getData()));
				}
			} else {
				pendingMuteFlag = (Boolean) e.getData();
			}
			break;
		// Records the resume time that ON_PAGE_PAUSE compares against, then replays any deferred
		// ad skip before deciding whether to resume.
		case Event.PageEvent.ON_PAGE_RESUME:
			playerInfo.setControlsVisible(true);
			lastEventTime = System.currentTimeMillis();

			if (pendingMuteFlag != null) {
				if (eventListener != null) {
					eventListener.dispatch(PlayerEvent.create(Event.UIEvent.AD_SKIP_RESUMED, pendingMuteFlag));
				}
				pendingMuteFlag = null;
			}

			// Auto-resume needs all of these: coming back from a pause, the screen not off, a
			// reason to play (it was playing, an ad was skipped, or an ad is showing), active
			// player info, and no mid-page ad on screen.
			if (!isReadyToPlay && !isScreenOff && (wasPlayingBeforePause || isAdSkipped || playerInfo.isInAdState()) && playerInfo.isActive() && !playerInfo.isMidPageAdShowing()) {
				boolean isPrepared = mediaPlayer.isContinuePlaying();
				// If the player can continue by itself, only the user-trigger flag is set, so a
				// later canPlay allows playback; otherwise a PLAY_CLICK is dispatched.
				if (isPrepared) {
					if (playerInfo.isMidAdPrepared()) {
						wasPlayingBeforePause = true;
					}
					setUserTriggered(true);
				} else {
					eventListener.dispatch(PlayerEvent.create(Event.UIEvent.PLAY_CLICK));
					if (playerInfo.isInAdState()) {
						wasPlayingBeforePause = true;
					}
				}
				playerInfo.setAdEnabled(true);
			}

			isReadyToPlay = true;
			break;
		case Event.PageEvent.ON_PAGE_PAUSE:
			playerInfo.setControlsVisible(false);
			// wasPlayingBeforePause is recomputed only on the first pause after a resume, and only
			// when more than resumeDelayMillis has passed or ads are enabled. Example: a resume at
			// t and a pause at t+400 with ads disabled keeps the earlier value.
			if (isReadyToPlay && (System.currentTimeMillis() - lastEventTime > resumeDelayMillis || playerInfo.getAdEnabled())) {
				wasPlayingBeforePause = playerInfo.getAdEnabled();
			}
			isReadyToPlay = false;
			if (wasPlayingBeforePause) {
				eventListener.dispatch(PlayerEvent.create(Event.UIEvent.PAUSE_CLICK, true));
			}
			break;
		case Event.PageEvent.ON_PAGE_STOP:
			// canPlay reads this and clears it.
			isStopped = true;
			break;
		}
		return false;
	}

	public void setEventListener(PlayerEventProxy listener) {
		this.eventListener = listener;
	}

}
