/*
 * Holds a player's UI type, state and settings, and answers playback queries by branching on
 * dlnaMode. When dlnaMode is off, it asks the wrapped TVK_IMediaPlayer and the system
 * AudioManager; when it is on, it asks the ControlModel singleton. State checks such as
 * isInAdState and isActive read only the PlayerState that callers set, so they are only as current
 * as the last setState call.
 */
package com.tencent.qqlive.ona.player;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfo {
	private UIType uiType;
	private final TVK_IMediaPlayer player;
	private PlayerState state;
	private List playlist;
	private PlayerDefinition callback;
	private String url;
	private long seekTime;

	private APN apn;
	private boolean autoPlay;
	private int bufferSize;
	private int cacheSize;
	private boolean adEnabled;
	private int retryCount;
	private int playbackRate = 1;
	private boolean dlnaMode = false;
	private boolean lockOrientation = true;
	/**
	 * Looked up once per instance from the application context rather than from any activity.
	 */
	private AudioManager audioManager = (AudioManager) QQLiveApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);

	/**
	 * Starts in INIT with an empty playlist; the player reference is final and cannot be replaced
	 * later.
	 */
	PlayerInfo(TVK_IMediaPlayer player, UIType uiType) {
		this.uiType = uiType;
		this.player = player;
		this.playlist = new ArrayList();
		this.state = PlayerState.INIT;
	}

	public UIType getUiType() {
		return uiType;
	}

	public void setUiType(UIType uiType) {
		this.uiType = uiType;
	}
	
	public long getDuration2() {
		// The DLNA value is multiplied by 1000 to match the local branch's unit; 90 becomes 90000.
		return !dlnaMode ? player.getDuration() : ControlModel.getInstance().getDuration() * 1000L;
	}

	public int getBufferPercent() {
		return player.getBufferPercent();
	}

	public long getCurrentPosition() {
		// The DLNA side uses the same multiplication by 1000 as getDuration2.
		return !dlnaMode ? player.getCurrentPostion() : ControlModel.getInstance().getPosition() * 1000L;
	}

	public int getVolume2() {
		// Local volume comes from the music stream. In DLNA mode the remote volume is read
		// instead, which pairs with getMaxVolume returning 100 there.
		return !dlnaMode ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : ControlModel.getInstance().getVolume();
	}

	public int getMaxVolume() {
		return !dlnaMode ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 100;
	}

	public void setVolume(int value) {
		// Always sets the local music stream with no flags, so no system volume UI appears, even
		// when dlnaMode is on.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
	}

	public boolean isPlaying() {
		// On the DLNA branch the result is dlnaMode itself, so it is always true there.
		return !dlnaMode ? player.isPlaying() : dlnaMode;
	}
	
	public boolean isAdRunning() {
		return !dlnaMode ? player.isADRunning() : false;
	}

	public boolean isPlayingContent() {
		// isInAdState leaves out MID_AD_PREPARING, so playing while in that state counts as
		// content.
		return isPlaying() && !isInAdState();
	}

	public boolean isFinished() {
		return isError() || isCompleted();
	}

	public boolean isError() {
		return state == PlayerState.ERROR;
	}

	public boolean isCompleted() {
		return state == PlayerState.COMPLETION;
	}

	public boolean isActive() {
		// True for every state from LOADING_VIDEO through POST_AD_PREPARED; false for INIT,
		// COMPLETION and ERROR.
		return state != PlayerState.INIT && state != PlayerState.COMPLETION && state != PlayerState.ERROR;
	}

	public boolean isMidAdPrepared() {
		return state == PlayerState.MID_AD_PREPARED;
	}

	public boolean isPlayingAd() {
		// True if either the player reports an ad or the stored state is an ad state; unlike
		// isAdRunning, this does not check dlnaMode.
		return player.isPlayingAD() || isInAdState();
	}

	public boolean isMidPageAdShowing() {
		return player.isAdMidPagePresent();
	}
	
	public boolean isMidAdPreparing() {
		switch (state) {
		case MID_AD_PREPARING:
			return true;
		default:
			return false;
		}
	}

	/**
	 * MID_AD_PREPARING is not listed, so a mid-roll that is still preparing does not count as an
	 * ad state.
	 */
	public boolean isInAdState() {
		switch (state) {
		case MID_AD_PREPARED:
		case PRE_AD_PREPARING:
		case PRE_AD_PREPARED:
		case POST_AD_PREPARING:
		case POST_AD_PREPARED:
			return true;
		default:
			return false;
		}
	}

	public boolean isVideoPrepared() {
		switch (state) {
		case VIDEO_PREPARED:
			return true;
		default:
			return false;
		}
	}

	public long getSeekTime() {
		return seekTime;
	}

	public void setSeekTime(long seekTime) {
		this.seekTime = seekTime;
	}

	public List getPlaylist() {
		return playlist;
	}

	public void setPlaylist(List playlist) {
		this.playlist = playlist;
	}

	public PlayerDefinition getCallback() {
		return callback;
	}

	public void setCallback(final PlayerDefinition observer) {
		this.callback = observer;
	}

	public String getUrl() {
		return url;
	}

	void setUrl(final String value) {
		url = value;
	}

	public PlayerState getState() {
		return state;
	}

	public void setState(final PlayerState state) {
		this.state = state;
	}
	
	public void setPlaybackRate(final int playbackRate) {
		this.playbackRate = playbackRate;
	}

	public APN getApn() {
		return apn;
	}
	
	public boolean getAutoPlay() {
		return autoPlay;
	}
	
	public void setAutoPlay(final boolean autoPlay) {
		this.autoPlay = autoPlay;
	}
	
	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}
	
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}
	
	public boolean getAdEnabled() {
		// In DLNA mode ads are reported as enabled whatever the stored flag says.
		return !dlnaMode ? adEnabled : true;
	}
	
	public void setAdEnabled(boolean adEnabled) {
		this.adEnabled = adEnabled;
	}
	
	private boolean controlsVisible = true;
	
	public void setControlsVisible(boolean controlsVisible) {
		this.controlsVisible = controlsVisible;
	}
	
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public void setDlnaMode(boolean dlnaMode) {
		this.dlnaMode = dlnaMode;
	}
	
	public boolean getDlnaMode() {
		return dlnaMode;
	}
	
	public void setLockOrientation(boolean value) {
		lockOrientation = value;
	}
	
	public boolean getLockOrientation() {
		return lockOrientation;
	}

	/**
	 * isActive and the ad checks match these constants by name. Adding an ad or terminal state
	 * therefore means updating those switches as well.
	 */
	public enum PlayerState {
		INIT, LOADING_VIDEO, PRE_AD_PREPARING, PRE_AD_PREPARED, VIDEO_PREPARING, VIDEO_PREPARED, MID_AD_PREPARING, MID_AD_PREPARED, POST_AD_PREPARING, POST_AD_PREPARED, COMPLETION, ERROR
	}
}
