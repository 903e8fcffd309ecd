/*
 * Drives the player's bottom bar, made up of the play/pause button, a seek bar and current and
 * total time labels, updating it from player events and turning touches back into UI events.
 * onEvent stores PlayerInfo on INIT_PLAYER_INFO and VideoInfo2 on LOADING_VIDEO; the prepared and
 * duration cases read videoInfo, so LOADING_VIDEO has to come first. Bar positions are per-mille
 * of the duration, and the same scale turns drags back into milliseconds. Clicks and finished
 * drags are published only once setEventProxy has supplied a proxy.
 */
package com.tencent.qqlive.ona.player.view.controller;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.TimeTextView;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

public class PlayerBottomController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerEventListener {

	private PlayerEventProxy eventProxy;
	private SeekBar progress;
	private View play;
	private TimeTextView total;
	/**
	 * Holds the last ORIENTATION_CHANGE message and is only passed along in reports.
	 */
	private boolean isPortrait=true;

	private TimeTextView current;
	private Context mContext;

	private VideoInfo2 videoInfo;
	private PlayerInfo playerInfo;

	/**
	 * Set as the seek thumb while a video loads, then replaced by PREGRESS_THUMB once the video is
	 * prepared or its duration arrives.
	 */
	private final ColorDrawable EMPTY_DRAWABLE;
	private final Drawable PREGRESS_THUMB;

	public PlayerBottomController(Context context, View parent) {
		mContext = context;
		EMPTY_DRAWABLE = new ColorDrawable(mContext.getResources().getColor(R.color.color_backgroud));
		PREGRESS_THUMB = mContext.getResources().getDrawable(R.drawable.control_progress_seek_btn);

		// Makes the bar consume taps on its empty areas instead of letting them reach views
		// beneath it.
		parent.setClickable(true);
		play = parent.findViewById(R.id.player_play_button);
		progress = (SeekBar) parent.findViewById(R.id.player_progress_seekbar);
		progress.setProgress(0);
		progress.incrementProgressBy(20);

		total = (TimeTextView) parent.findViewById(R.id.player_total_textview);
		current = (TimeTextView) parent.findViewById(R.id.player_current_textview);

		progress.setOnSeekBarChangeListener(this);

		play.setOnClickListener(this);
	}

	public void resetProgress() {
		if (progress != null) {
			progress.setProgress(0);
		}
	}

	private void refresh(PlayerInfo player) {
		// Keeps the latest PlayerInfo so onStopTrackingTouch and getPlayerInfo see it.
		playerInfo = player;
		long current = player.getSeekTime();
		long total = player.getDuration2();

		// Buffer percent times 10 lands on the same 0 to 1000 scale as progress, for example 45%
		// gives 450.
		progress.setSecondaryProgress(player.getBufferPercent() * 10);

		// Skips positions at or below zero or past the duration, which also avoids dividing by a
		// zero duration; otherwise 30000 of 120000 ms, for example, sets the bar to 250.
		if (current > total || current <= 0) {
			// ignore
		} else {
			progress.setProgress((int) (current / (float) total * 1000));
			this.current.setTime(current);
		}

	}

	@Override
	public boolean onEvent(PlayerEvent event) {

		switch (event.getId()) {
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) event.getMessage();

			break;
		case Event.PlayerEvent.LOADING_VIDEO:
			// Hides the thumb and disables the bar until the new video is prepared.
			progress.setThumb(EMPTY_DRAWABLE);
			videoInfo = (VideoInfo2) event.getMessage();
			// Single-item videos keep the bar and time labels hidden, and the prepared and
			// duration cases skip them as well.
			if(videoInfo.isSingleItem()){
				progress.setVisibility(View.INVISIBLE);
				current.setVisibility(View.INVISIBLE);
				total.setVisibility(View.INVISIBLE);
			}else{
				progress.setVisibility(View.VISIBLE);
				current.setVisibility(View.VISIBLE);
				total.setVisibility(View.VISIBLE);
			}
			play.setSelected(false);
			progress.setEnabled(false);
			break;
		case Event.PlayerEvent.VIDEO_PREPARED:
			if(!videoInfo.isSingleItem()){
				progress.setThumb(PREGRESS_THUMB);
				progress.setEnabled(true);
				long currentposition = videoInfo.getTimestamp();//get position form videoinfo
				long totalInt = playerInfo.getDuration2();
				// Same range check as refresh, except that a timestamp of 0 passes here; the total
				// label is set even when the start position is skipped.
				if (currentposition > totalInt || currentposition < 0) {
					// ignore
				} else {
					progress.setProgress((int) (currentposition / (float) totalInt * 1000));
					current.setTime(currentposition);
				}
				total.setTime(totalInt);
			}
			break;
		// INIT and COMPLETION both reset the bar, buffer and current time and hide them until the
		// next video is prepared.
		case Event.PlayerEvent.INIT:
			play.setSelected(false);
			progress.setProgress(0);
			progress.setSecondaryProgress(0);
			current.setTime(0);
			progress.setEnabled(false);
			progress.setVisibility(View.INVISIBLE);
			current.setVisibility(View.INVISIBLE);
			total.setVisibility(View.INVISIBLE);
			break;
		case Event.PlayerEvent.COMPLETION:
			play.setSelected(false);
			progress.setProgress(0);
			progress.setSecondaryProgress(0);
			current.setTime(0);
			progress.setVisibility(View.INVISIBLE);
			current.setVisibility(View.INVISIBLE);
			total.setVisibility(View.INVISIBLE);
			progress.setEnabled(false);
			break;
		case Event.PlayerEvent.MID_AD_PREPARING:
			progress.setEnabled(false);
			break;
		case Event.PlayerEvent.REFRESH:
			refresh((PlayerInfo) event.getMessage());
			break;
		case Event.PlayerEvent.REFRESH_SEEK:
			refresh((PlayerInfo) event.getMessage());
			break;
		case Event.PlayerEvent.PLAY:
			play.setSelected(true);
			break;
		case Event.PlayerEvent.PAUSE:
			play.setSelected(false);
			break;
		case Event.PlayerEvent.RETURN_VIDEO_DURATION:
			if(!videoInfo.isSingleItem()){
				progress.setThumb(PREGRESS_THUMB);
				progress.setEnabled(true);
				long currentVideoTime = videoInfo.getTimestamp();//get position form videoinfo
				// Here the duration comes from the event message as an Integer, not from
				// PlayerInfo.
				long totalVideoTime = (Integer) event.getMessage();
				if (currentVideoTime > totalVideoTime || currentVideoTime < 0) {
					// ignore
				} else {
					progress.setProgress((int) (currentVideoTime / (float) totalVideoTime * 1000));
					current.setTime(currentVideoTime);
				}
				total.setTime(totalVideoTime);
			}
			
			break;
		// Shows the message string after a slash in the total label; a null or empty string leaves
		// the label unchanged.
		case 602:
			String total_time = (String) event.getMessage();
			if(!TextUtils.isEmpty(total_time))
			total.setText("/"+total_time);
			break;
		case Event.UIEvent.ORIENTATION_CHANGE:
			isPortrait = (Boolean)event.getMessage();
			break;
			default:
				break;
		}

		return false;
	}

	public void setEventProxy(PlayerEventProxy proxy) {
		eventProxy = proxy;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.player_play_button:
			if (eventProxy != null) {
				// A selected button means playing, so a click asks to pause and otherwise to play;
				// the report below reads the selected state after publishing.
				if (play.isSelected()) {
					eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.PAUSE_CLICK, false));
				} else {
					eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.PLAY_CLICK, false));
				}
				MtaReporter.reportEvent("video_jce_video_play_click", "videoinfo", videoInfo == null ? "" : videoInfo.toString(),"state", String.valueOf(play.isSelected()),"isportrait", String.valueOf(isPortrait));
			}
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progressint, boolean fromUser) {
		if (fromUser) {
			if(eventProxy!=null){
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE));
			}
			// Turns the dragged per-mille position back into time, for example 250 of a 120000 ms
			// total shows 30000 ms; calls to setProgress from code arrive with fromUser false and
			// skip this.
			current.setTime((int) (total.getTimeMs() * progressint / 1000.0f));
		}
	}

	public PlayerInfo getPlayerInfo() {
		return this.playerInfo;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only when a proxy exists, the player is prepared and a multi-item video is loaded;
		// the absolute target is the total in ms times the bar's per-mille position, and the
		// report below is sent in every case.
		if (eventProxy != null && playerInfo.isVideoPrepared()&&videoInfo!=null&&!videoInfo.isSingleItem()) {
			eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.SEEK_ABS, (long) (total.getTimeMs() * (seekBar.getProgress() / 1000.0f))));
		}
		MtaReporter.reportEvent("video_jce_video_full_seek_change", "videoinfo", videoInfo == null ? "" : videoInfo.toString(),
				"currentTime", "" + playerInfo.getCurrentPosition(), "wantedTime",
				"" + (long) (total.getTimeMs() * (seekBar.getProgress() / 1000.0f)),"isportrait", String.valueOf(isPortrait));
	}

}
