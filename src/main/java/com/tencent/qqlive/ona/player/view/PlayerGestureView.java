/*
 * Shows the drag hints over the player, either the volume percentage or the seek target time, and
 * turns the end of a drag into a seek. SEEK_VOLUME, the value published by
 * PlayerGestureListenView's vertical drag, goes to refreshVolume, and REFRESH_SEEK carries a
 * PlayerInfo to refreshSeek; each refresh shows its own layout and hides the other.
 * GESTURE_UP_OR_CANCLE goes to handleUpOrCancle, which for a horizontal drag publishes SEEK_ABS
 * with the time last shown, reports the gesture, and posts ON_ACTION_UP so mUIHandler hides both
 * hints. Ad events hide the whole view, and other playback events show it again.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

/**
 * 
 * 拖动手势提示
 * 
 */
public class PlayerGestureView extends RelativeLayout implements PlayerEventListener {
	private PlayerEventProxy eventProxy;

	/**
	 * Message code handled by mUIHandler to hide both hint layouts.
	 */
	private static final int ON_ACTION_UP = 1;

	/**
	 * Bound to the main looper, so the hiding runs on the UI thread whatever thread sends the
	 * message.
	 */
	private Handler mUIHandler;

	private TextView dragVolume;//音量百分比文本
	private TimeTextView dragTime;//快进或快退时间文本
	View dragVolumeLayout;//音量提示布局
	private View dragVolumeImg;//音量图标
	View dragTimeLayout;//快进或快退提示布局
	private View dragTimeImg;//快进或快退提示图标

	private boolean isPortrait = true;
	private PlayerInfo playerInfo;
	private VideoInfo2 videoInfo;
	private int mMaxVolume;// 最大音量

	public PlayerGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerGestureView(Context context) {
		super(context);
		initView(context);
	}

	public PlayerGestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_gesture_view, this);
		// The overlay does not take clicks itself.
		setClickable(false);
		dragTimeLayout = view.findViewById(R.id.drag_time_layout);
		dragTimeImg = view.findViewById(R.id.drag_time_img);
		dragTime = (TimeTextView) view.findViewById(R.id.drag_time);

		dragVolumeLayout = view.findViewById(R.id.drag_volume_layout);
		dragVolumeImg = view.findViewById(R.id.drag_volume_img);
		dragVolume = (TextView) view.findViewById(R.id.drag_volume);

		mUIHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ON_ACTION_UP:// 隐藏拖动提示
					if (dragVolumeLayout.getVisibility() != View.GONE)
						dragVolumeLayout.setVisibility(View.GONE);
					if (dragTimeLayout.getVisibility() != View.GONE)
						dragTimeLayout.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		};
	}


	/**
	 * 显示快进或快退 时间
	 * 
	 * @param playerInfo
	 */
	private void refreshSeek(PlayerInfo playerInfo) {
		long currentTime = playerInfo.getSeekTime();
		// The icon is selected for a forward seek (target after the current position); an equal
		// time counts as backward.
		if(currentTime > playerInfo.getCurrentPosition())
			dragTimeImg.setSelected(true);
		else
			dragTimeImg.setSelected(false);
		if (dragTimeLayout.getVisibility() != View.VISIBLE)
			dragTimeLayout.setVisibility(View.VISIBLE);
		if (dragVolumeLayout.getVisibility() != View.GONE)
			dragVolumeLayout.setVisibility(View.GONE);
		// This stored time is what handleUpOrCancle later reads with getTimeMs and sends as the
		// absolute seek target.
		dragTime.setTime(currentTime);
	}

	/**
	 * 显示音量
	 *
	 * @param currentVolume
	 */
	private void refreshVolume(int currentVolume) {
		if(playerInfo!=null){
			// Refresh the range each time; without playerInfo the previous value is used, which
			// starts at 0.
			mMaxVolume = playerInfo.getMaxVolume();
		}
		// For example, volume 7 of 15 gives 46.67, shown as "46%" after truncation.
		float volumePercent = ((float) currentVolume / mMaxVolume) * 100;

		if (dragVolumeLayout.getVisibility() != View.VISIBLE)
			dragVolumeLayout.setVisibility(View.VISIBLE);
		if (dragTimeLayout.getVisibility() != View.GONE)
			dragTimeLayout.setVisibility(View.GONE);
		dragVolume.setText(Integer.toString((int) volumePercent) + "%");
		// The icon is selected whenever the volume is above 0.
		if(currentVolume > 0)
			dragVolumeImg.setSelected(true);
		else
			dragVolumeImg.setSelected(false);
	}
	
	/**
	 * Called with the direction from GESTURE_UP_OR_CANCLE; any other value skips both branches but
	 * still hides the hints.
	 */
	private void handleUpOrCancle(int pointerUpOrCancleType) {
		if (pointerUpOrCancleType == PlayerGestureListenView.SCROLL_HORIZONTAL) {
			if (eventProxy!=null) {
				// Seek to the time refreshSeek displayed last.
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.SEEK_ABS, dragTime.getTimeMs()));
			}
			// Missing video or player info is reported as empty strings.
			MtaReporter.reportEvent("video_jce_video_detail_scroll_horizontal", "videoinfo", videoInfo == null ? "" : videoInfo.toString(), "currentTime", (playerInfo == null ? "" : playerInfo.getCurrentPosition() +""),
				"wantedTime", dragTime.getTimeMs() +"", "isportrait", String.valueOf(isPortrait));
		} else if (pointerUpOrCancleType == PlayerGestureListenView.SCROLL_VERTICAL) {
			if (eventProxy!=null) {
				// After a volume drag, the controller's auto-hide resumes.
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE));
			}

			MtaReporter.reportEvent("video_jce_video_detail_scroll_vertical", "isportrait", String.valueOf(isPortrait));
		}
		mUIHandler.sendMessage(Message.obtain(mUIHandler, PlayerGestureView.ON_ACTION_UP));
	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.PlayerEvent.PRE_AD_PREPARING:
		case Event.PlayerEvent.PRE_AD_PREPARED:
		case Event.PlayerEvent.MID_AD_PREPARED:
		case Event.PlayerEvent.POST_AD_PREPARING:
		case Event.PlayerEvent.POST_AD_PREPARED:
			setVisibility(View.GONE);
			break;
		case Event.PlayerEvent.PLAY:
			// During an ad, stay hidden; otherwise fall through and show.
			if(playerInfo!=null&&playerInfo.isInAdState()){
				setVisibility(View.GONE);
				break;
			}
			// not in an ad: show again
		case Event.PlayerEvent.INIT:
		case Event.PlayerEvent.VIDEO_PREPARED:
		case Event.PlayerEvent.COMPLETION:
		case Event.PlayerEvent.ERROR:
			setVisibility(View.VISIBLE);
			break;
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) event.getMessage();
			break;
		case Event.PlayerEvent.LOADING_VIDEO:
			videoInfo = (VideoInfo2) event.getMessage();
			setVisibility(View.VISIBLE);
			break;
		case Event.PlayerEvent.REFRESH_SEEK:
			refreshSeek((PlayerInfo) event.getMessage());
			break;
		case Event.UIEvent.SEEK_VOLUME:
			// The message holds the clamped volume as an Integer.
			int currentVolume = (Integer) event.getMessage();
			refreshVolume(currentVolume);
			break;
		case Event.UIEvent.GESTURE_UP_OR_CANCLE:
			handleUpOrCancle((Integer) event.getMessage());
			break;
		case Event.UIEvent.ORIENTATION_CHANGE:
			isPortrait = (Boolean) event.getMessage();
			break;
		default:
			break;
		}
		// Always returns false, so the event is not marked as handled here.
		return false;
	}


	public void setEventProxy(PlayerEventProxy eventProxy) {
		this.eventProxy = eventProxy;
	}

}
