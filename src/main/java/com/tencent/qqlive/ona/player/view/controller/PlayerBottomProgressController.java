/*
 * Keeps the bottom bar's progress as three public numbers, with progress and total taken from the
 * player's seek time and duration and secondaryProgress as the raw buffer percent, and invalidates
 * the root view so it redraws. Player events set and reset these numbers much as the seek-bar
 * controller does, and a user drag on a seek bar moves progress in proportion to total.
 */
package com.tencent.qqlive.ona.player.view.controller;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;

public class PlayerBottomProgressController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerEventListener {

	private PlayerEventProxy eventProxy;
	private boolean isPortrait=true;
	private Context mContext;
	private View mRoot;
	private VideoInfo2 videoInfo2;
	private PlayerInfo playerInfo;

	public PlayerBottomProgressController(Context context, View root) {
		mContext = context;
		mRoot = root;
	}

	public long progress;
	public long secondaryProgress;
	public long total;

	public void resetProgress() {
		progress = 0;
	}

	/**
	 * Copies the values without invalidating the root, unlike the event cases below.
	 */
	private void refresh(PlayerInfo player) {
		progress = player.getSeekTime();
		secondaryProgress = player.getBufferPercent();
		total = player.getDuration2();
	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.PlayerEvent.LOADING_VIDEO:
			videoInfo2 = (VideoInfo2) event.getMessage();
			break;
		case Event.PlayerEvent.VIDEO_PREPARED:
			// Relies on videoInfo2 from an earlier LOADING_VIDEO and on playerInfo from
			// INIT_PLAYER_INFO.
			if(!videoInfo2.isSingleItem()){
				progress = videoInfo2.getTimestamp();
				total = playerInfo.getDuration2();
				mRoot.invalidate();
			}
			break;
		case Event.PlayerEvent.INIT:
			total = 0;
			secondaryProgress = 0;
			progress = 0;
			mRoot.invalidate();
			break;
		case Event.PlayerEvent.COMPLETION:
			total = 0;
			secondaryProgress = 0;
			progress = 0;
			mRoot.invalidate();
			break;
		case Event.PlayerEvent.REFRESH:
			refresh((PlayerInfo) event.getMessage());
			break;
		case Event.PlayerEvent.REFRESH_SEEK:
			refresh((PlayerInfo) event.getMessage());
			break;
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) event.getMessage();
			break;
		case Event.PlayerEvent.RETURN_VIDEO_DURATION:
			if(!videoInfo2.isSingleItem()){
				progress = videoInfo2.getTimestamp();// get position form videoinfo
				total = (Integer) event.getMessage();
				mRoot.invalidate();
			}
			break;
		case Event.UIEvent.ORIENTATION_CHANGE:
			isPortrait = (Boolean)event.getMessage();
			break;
		}
		return false;
	}

	public void setEventProxy(PlayerEventProxy proxy) {
		eventProxy = proxy;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progressint, boolean fromUser) {
		if (fromUser) {
			// The bar value is per-mille of total, for example 500 of a 60000 total gives 30000;
			// changes made from code are ignored.
			progress = (long) (total * (progressint / 1000.0f));
			mRoot.invalidate();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
