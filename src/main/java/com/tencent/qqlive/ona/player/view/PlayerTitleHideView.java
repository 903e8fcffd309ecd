/*
 * Title bar over the player with back, share and DLNA buttons, plus a title view chosen by UI type
 * (one for live, one for other content). INIT_PLAYER_INFO stores playerInfo and picks that title
 * view. It must arrive before a REQUEST_VIEW_HIDE with false or a share tap, since both read
 * playerInfo without a null check. REQUEST_VIEW_HIDE either shows the bar at once or hides it
 * after a 300 ms delay on the main-thread handler. Page stop disables share, and UPDATE_VIDEO
 * enables it. Taps are forwarded as UI or plugin events through the proxy from setEventProxy.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

public class PlayerTitleHideView extends RelativeLayout implements View.OnClickListener, PlayerEventListener {

	private View back, dlna;
	private ImageView share;
	private TextView title;
	private PlayerEventProxy eventProxy;
	private PlayerInfo playerInfo;
	private VideoInfo2 videoInfo;
	private boolean isDlnaIconEnabled = false; // dlna是否可用
	/**
	 * Runs the delayed hide on the main thread; removeCallbacksAndMessages(null) on a show request
	 * cancels any hide still pending.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public PlayerTitleHideView(Context context) {
		super(context);
		initView(context);
	}

	public PlayerTitleHideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerTitleHideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * The title view is not looked up here because which one is used depends on the UI type, known
	 * only after INIT_PLAYER_INFO.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_title_hide_view, this);
		back = view.findViewById(R.id.back);
		share = (ImageView) view.findViewById(R.id.share);

		back.setOnClickListener(this);
		share.setOnClickListener(this);
		dlna = view.findViewById(R.id.small_dlna);
		dlna.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (eventProxy != null) {
				eventProxy.send(PlayerEvent.create(Event.UIEvent.BACK_CLICK));
			}
			break;
		// The title views reach here only after INIT_PLAYER_INFO attaches this listener; the live
		// title just asks to hide the bar, while the other title also asks to play.
		case R.id.hide_title_live:
			if (eventProxy != null) {
				eventProxy.send(PlayerEvent.create(Event.UIEvent.REQUEST_VIEW_HIDE, false));
			}
			break;
		case R.id.hide_title_vod:
			if (eventProxy != null) {
				eventProxy.send(PlayerEvent.create(Event.UIEvent.REQUEST_VIEW_HIDE, false));
				eventProxy.send(PlayerEvent.create(Event.UIEvent.PLAY_CLICK));
			}
			break;
		case R.id.share:
			// Reads playerInfo directly. For live content share only hides the bar; otherwise it
			// sends the share event and reports the current position.
			if (playerInfo.getUiType() != UIType.Live) {
				if (eventProxy != null) {
					eventProxy.send(PlayerEvent.create(Event.PluginEvent.SHARE_CLICK));
				}
				MtaReporter.reportEvent("video_jce_detail_share_click", "videoinfo", (videoInfo == null) ? ""
						: videoInfo.toString(), "currentTime", "" + playerInfo.getCurrentPosition());
			} else {
				// 直播点击分享按钮就直接隐藏
				if (eventProxy != null) {
					eventProxy.send(PlayerEvent.create(Event.UIEvent.REQUEST_VIEW_HIDE, false));
				}
			}
			break;
		case R.id.small_dlna:
			MtaReporter.reportEvent("dlna_small_cast");
			if (eventProxy != null) {
				eventProxy.send(PlayerEvent.create(Event.PluginEvent.DLNA_ICON_CLICK));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getType()) {
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) event.getData();
			// For non-live content the share icon is set and disabled; UPDATE_VIDEO enables it.
			if (playerInfo.getUiType() != UIType.Live) {
				title = (TextView) findViewById(R.id.hide_title_vod);
				share.setImageResource(R.drawable.controller_small_share_drawable);
				share.setEnabled(false);
			} else {
				title = (TextView) findViewById(R.id.hide_title_live);
			}
			// The title stays null if the layout has no view with the chosen id.
			if (title != null) {
				title.setVisibility(View.VISIBLE);
				title.setOnClickListener(this);
			}
			break;
		case Event.UIEvent.ORIENTATION_CHANGE:
			setVisibility(View.GONE);
			break;
		case Event.UIEvent.REQUEST_VIEW_HIDE:
			// The data must be a Boolean; true shows the bar now and cancels any pending hide.
			if ((Boolean) event.getData()) {
				handler.removeCallbacksAndMessages(null);
				setVisibility(View.VISIBLE);
				if (title != null) {
					title.setVisibility(View.VISIBLE);
				}
			} else {
				// A true request arriving within 300 ms cancels this, so the bar stays up.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setVisibility(View.GONE);
					}
				}, 300);
				// Only the non-live title is hidden at once; the live title stays visible until
				// the bar itself goes.
				if (playerInfo.getUiType() != UIType.Live && title != null) {
					title.setVisibility(View.GONE);
				}
			}
			showDlna();
			break;
		case Event.PageEvent.LOAD_LIVE_POLL:
			// On a live poll the title text is refreshed from the stored video info, but only for
			// a single item.
			if (videoInfo != null && videoInfo.isSingleItem() && title != null) {
				title.setText(videoInfo.getImageUrl());
			}
			break;
		case Event.PageEvent.STOP:
			setVisibility(View.GONE);
			share.setEnabled(false);
			isDlnaIconEnabled = false;
			showDlna();
			break;
		case Event.PageEvent.UPDATE_VIDEO:
			videoInfo = (VideoInfo2) event.getData();
			// A non-null video marks DLNA available; share is enabled even when the data is null.
			if (videoInfo != null) {
				isDlnaIconEnabled = true;
				if (videoInfo.isSingleItem() && title != null) {
					title.setText(videoInfo.getImageUrl());
				}
			}
			share.setEnabled(true);
			break;
		// Handled the same way as PageEvent.STOP.
		case 20200:
			setVisibility(View.GONE);
			share.setEnabled(false);
			isDlnaIconEnabled = false;
			showDlna();
			break;
		case 30412:
			showDlna();
			break;
		default:
			break;
		}
		return false;
	}

	private void showDlna() {
	}

	public void setEventProxy(PlayerEventProxy eventProxy) {
		this.eventProxy = eventProxy;
	}
}
