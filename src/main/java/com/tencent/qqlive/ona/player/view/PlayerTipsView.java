package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.PlayerError;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

public class PlayerTipsView extends RelativeLayout implements View.OnClickListener, PlayerEventListener {

	/**
	 * Picks the visible child panel; Nothing means no panel and the whole view gone.
	 * PlayerError.getState() is switched on with these same constants.
	 */
	public enum State {
		Nothing,
		Loading,
		Error,
		IPForb,
		CopyRight
	};

	/**
	 * Static, so one value is shared by every instance; it is read each time the loading panel is
	 * shown, so a change takes effect on the next switch into Loading.
	 */
	private static boolean isStarStyle = false;

	public static boolean isStarStyle() {
		return isStarStyle;
	}

	public static void setStarStyle(boolean isStarStyle) {
		PlayerTipsView.isStarStyle = isStarStyle;
	}

	private View loadingLayout, ipBack, sumbit, ipLayout;
	private View errorLayout;
	private View copyRightLayout, copyRightPlay;
	// views for tips
	private TextView loading, speed, error, errorButton;
	// views for forbidden
	private TextView tips, reason, copyRight;
	private ProgressBar progress;

	private Context mContext;
	/**
	 * Starts as Nothing and is kept in step with the one visible panel by show(State) and hide().
	 */
	private State currentState;
	/**
	 * Set by INIT_PLAYER_INFO; while it is null, neither loading method shows anything.
	 */
	private PlayerInfo playerData;
	private VideoInfo2 videoInfo;
	private PlayerEventProxy eventProxy;

	public PlayerTipsView(Context context) {
		super(context);
		initView(context);
	}

	public PlayerTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * The four tap targets all route to onClick; the error button's listener is later removed
	 * after a tap and put back by show(PlayerError).
	 */
	private void initView(Context context) {
		mContext = context;
		currentState = State.Nothing;

		View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_tips_view3, this);
		loadingLayout = view.findViewById(R.id.player_tips_loading_layout);
		speed = (TextView) view.findViewById(R.id.player_tips_speed_text);
		loading = (TextView) view.findViewById(R.id.player_tips_loading_text);
		progress = (ProgressBar) view.findViewById(R.id.player_tips_progress);

		errorLayout = view.findViewById(R.id.player_tips_error_layout);
		error = (TextView) view.findViewById(R.id.player_tips_error);
		errorButton = (TextView) view.findViewById(R.id.player_tips_error_button);

		ipBack = view.findViewById(R.id.player_tips_ip_back);
		ipLayout = view.findViewById(R.id.player_tips_ip_layout);
		tips = (TextView) view.findViewById(R.id.player_tips_ip_tips);
		reason = (TextView) view.findViewById(R.id.player_tips_ip_reason);
		sumbit = view.findViewById(R.id.player_tips_ip_submit);

		copyRightLayout = view.findViewById(R.id.player_tips_copy_right_layout);
		copyRight = (TextView) view.findViewById(R.id.player_tips_copy_right);
		copyRightPlay = view.findViewById(R.id.player_tips_copy_right_play);

		ipBack.setOnClickListener(this);
		errorButton.setOnClickListener(this);
		copyRightPlay.setOnClickListener(this);
		sumbit.setOnClickListener(this);
	}

	/**
	 * Only the panel for currentState is hidden, since show(State) keeps the others gone; when
	 * already Nothing this just makes sure the view is gone.
	 */
	private void hide() {
		switch (currentState) {
		case Error:
			errorLayout.setVisibility(View.GONE);
			break;
		case Loading:
			loadingLayout.setVisibility(View.GONE);
			break;
		case IPForb:
			ipLayout.setVisibility(View.GONE);
			break;
		case CopyRight:
			copyRightLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		currentState = State.Nothing;
		if (getVisibility() != View.GONE) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Asking for the state already shown does nothing here, so callers that need new text set the
	 * TextViews before calling.
	 */
	private void show(State state) {
		if (currentState != state) {
			switch (state) {
			case Error:
				errorLayout.setVisibility(View.VISIBLE);
				ipLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				copyRightLayout.setVisibility(View.GONE);
				break;
			case Loading:
				// In Preview UI every panel stays gone, yet currentState becomes Loading and the
				// container is made visible.
				if (null != playerData && playerData.getUiType() == UIType.Preview) {
					loadingLayout.setVisibility(View.GONE);
					ipLayout.setVisibility(View.GONE);
					errorLayout.setVisibility(View.GONE);
					copyRightLayout.setVisibility(View.GONE);
				} else {
					if (isStarStyle) {
						progress.setVisibility(View.GONE);
					} else {
						progress.setVisibility(View.VISIBLE);
					}
					loadingLayout.setVisibility(View.VISIBLE);
					ipLayout.setVisibility(View.GONE);
					errorLayout.setVisibility(View.GONE);
					copyRightLayout.setVisibility(View.GONE);
				}
				break;
			case IPForb:
				ipLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				copyRightLayout.setVisibility(View.GONE);
				break;
			case CopyRight:
				copyRightLayout.setVisibility(View.VISIBLE);
				ipLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			currentState = state;
			if (getVisibility() != View.VISIBLE) {
				setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the text for the start of buffering, then shows the loading panel; skipped with no
	 * player info or while an ad plays.
	 */
	private void showBeginLoading() {
		if (playerData == null || playerData.isPlayingAd()) {
			return;
		}
		
		String s = null;
		// The timestamp is in milliseconds and must exceed one second. Example: 3725000 gives time
		// 3725, second 5, minute 62 % 60 = 2, hour 1, so the with-hour string is used.
		if (videoInfo != null && videoInfo.getTimestamp() > 1000) {
			int time = (int) (videoInfo.getTimestamp() / 1000);
			int second = time % 60;
			int minute = (time / 60) % 60;
			int hour = time / 3600;
			if (hour > 0) {
				s = String.format(mContext.getResources().getString(R.string.last_watch_position_withhour), hour, minute, second);
			} else if (minute > 0) {
				s = String.format(mContext.getResources().getString(R.string.last_watch_position), minute, second);
			} else {
				s = String.format(mContext.getResources().getString(R.string.last_watch_position_second), second);
			}
		} else if (videoInfo != null && videoInfo.getPosition() > 1000) {
			s = mContext.getString(R.string.skip_start_slice);
		} else {
			s = mContext.getString(R.string.loading2);
		}
		if (loading != null) {
			loading.setText(s);
		}
		// If Loading is already shown, the panel is left as is but the new text above still
		// appears.
		show(State.Loading);
	}

	/**
	 * Unlike showBeginLoading, it leaves the text alone while already Loading, so a last-watch
	 * message set at buffering start survives later BUFFERING events.
	 */
	private void showLoading() {
		if (loading == null || playerData == null || playerData.isPlayingAd()) {
			return;
		}
		if (currentState != State.Loading) {
			loading.setText(mContext.getString(R.string.loading2));
			show(State.Loading);
		}
	}

	/**
	 * Returns false for every event type.
	 */
	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getType()) {
		case Event.PlayerEvent.BUFFERING_STARTING:
			showBeginLoading();
			break;
		case Event.PlayerEvent.BUFFERING:
			showLoading();
			break;
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerData = (PlayerInfo) event.getData();
			// The speed line shows the player's URL, refreshed again on REFRESH.
			speed.setText(playerData.getUrl());
			break;
		case Event.PlayerEvent.REFRESH:
			if (playerData != null) {
				speed.setText(playerData.getUrl());
			}
			break;
		// Ad preparation and the end of buffering all clear whatever tip is showing.
		case Event.PlayerEvent.PRE_AD_PREPARED:
		case Event.PlayerEvent.MID_AD_PREPARED:
		case Event.PlayerEvent.POST_AD_PREPARING:
		case Event.PlayerEvent.POST_AD_PREPARED:
		case Event.PlayerEvent.BUFFERING_END:
			hide();
			break;
		case Event.PlayerEvent.ERROR:
			show((PlayerError) event.getData());
			break;
		case Event.PlayerEvent.LOADING_VIDEO:
			// A new video replaces the stored info and clears any tip.
			videoInfo = (VideoInfo2) event.getData();
			hide();
			break;
		default:
			break;
		}
		return false;
	}

	public void setEventProxy(PlayerEventProxy eventProxy) {
		this.eventProxy = eventProxy;
	}

	/**
	 * Fills in the texts for the error's state, then switches panels; a null error or a null state
	 * is ignored.
	 */
	private void show(PlayerError data) {
		if (data == null || data.getState() == null) {
			return;
		}
		switch (data.getState()) {
		case Error:
			error.setText(data.getTitle());
			// With no subtitle the report button is hidden; otherwise its listener is attached
			// again, since a tap detaches it.
			if (TextUtils.isEmpty(data.getSubtitle())) {
				errorButton.setVisibility(View.GONE);
			} else {
				errorButton.setText(data.getSubtitle());
				errorButton.setVisibility(View.VISIBLE);
				errorButton.setOnClickListener(this);
			}
			break;
		case IPForb:
			tips.setText(data.getTipText());
			reason.setText(data.getTipSubText());
			// Re-enabled for each IP error, because a tap disables it.
			sumbit.setEnabled(true);
			break;
		case CopyRight:
			copyRight.setText(data.getButtonText());
			break;
		default:
			break;
		}
		// If this state is already showing, only the texts above change.
		show(data.getState());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_tips_ip_back:
			// Reports the tap with the video info, or an empty string when none is stored, before
			// asking to go back.
			MtaReporter.reportEvent("video_jce_video_detail_return", "videoinfo", (videoInfo == null) ? "" : videoInfo.toString());
			if (this.eventProxy != null) {
				this.eventProxy.send(PlayerEvent.create(Event.UIEvent.BACK_CLICK));
			}
			break;
		case R.id.player_tips_ip_submit:
			// Disabled so one IP error sends at most one request; the next IPForb error enables it
			// again.
			sumbit.setEnabled(false);
			if (eventProxy != null) {
				eventProxy.send(PlayerEvent.create(Event.UIEvent.IP_FORBI_CLICK));
			}
			break;
		case R.id.player_tips_error_button:
			// Replaces the label with the result tip and drops the listener, so a report is sent
			// once per error shown.
			errorButton.setText(mContext.getString(R.string.report_error_result_tip));
			errorButton.setOnClickListener(null);
			if (eventProxy != null) {
				eventProxy.send(PlayerEvent.create(Event.UIEvent.ERROR_REPORT_CLICK));
			}
			break;
		case R.id.player_tips_copy_right_play:
			if (eventProxy != null && videoInfo != null) {
				eventProxy.send(PlayerEvent.create(Event.UIEvent.COPY_RIGHT_CLICK, videoInfo));
			}
			break;
		default:
			break;
		}
	}
}
