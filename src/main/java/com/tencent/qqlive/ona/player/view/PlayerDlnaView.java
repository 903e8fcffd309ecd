/*
 * Shows the state of casting video to a TV over DLNA inside the player, and turns taps on its
 * buttons into player events. Player events arrive through onEvent. A status change picks one of
 * several layouts, and each layout sets an icon, a message and the labels of either a left/right
 * button pair or a single button. Taps are then dispatched by comparing the current button label
 * with string resources, so the label set by the last layout decides which action a button
 * performs. A main-thread Handler times a settings tip, and every reset of the tip clears all of
 * its queued tasks. Outgoing events go through the proxy given to setEventProxy; while none is
 * set, they are dropped.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.dlna.DlnaDeviceListActivity;
import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

/**
 * 显示dlna状态及控制的View
 */
public class PlayerDlnaView extends RelativeLayout implements View.OnClickListener, PlayerEventListener{
	private View mDlnaDoubleControlView;
	private TextView mSingleControlView;
	private TextView mLeftControlView;
	private TextView mRightControlView;
	private ImageView mDlnaPlayerImageView;
	private TextView mDlnaPlayerTextView;
	View mDlnaSettingTipsView;
	private VideoInfo2 mVideoInfo;
	/**
	 * Chooses between the "small" and "large" report event names on button taps. It starts as
	 * portrait until an ORIENTATION_CHANGE event says otherwise.
	 */
	private boolean mIsPortrait = true;
	/**
	 * Bound to the main looper so its delayed tasks may touch views. Only the tip tasks are ever
	 * posted to it, which is why clearing it with a null token works as the tip reset.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private String mActionUrl;
	PlayerEventProxy mEventProxy;
	/**
	 * Used to load string resources in the layout and click methods. It is assigned after
	 * initView, which uses its own parameter instead.
	 */
	private Context context;
	public PlayerDlnaView(Context context) {
		super(context);
		initView(context);
		this.context=context;
	}

	public PlayerDlnaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		this.context=context;
	}

	public PlayerDlnaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		this.context=context;
	}

	/**
	 * Inflates the layout into this view and routes all four clickable children to onClick. Every
	 * id looked up here must exist in the layout, or the setOnClickListener calls fail with a null
	 * view.
	 */
	private void initView(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_dlna_view, this);

		mDlnaPlayerImageView = (ImageView) root.findViewById(R.id.dlna_player_img);
		mDlnaPlayerTextView = (TextView) root.findViewById(R.id.dlna_player_text);
		mDlnaDoubleControlView = (View) root.findViewById(R.id.dlna_double_control);
		mLeftControlView = (TextView) root.findViewById(R.id.dlna_left_control);
		mRightControlView = (TextView) root.findViewById(R.id.dlna_right_control);
		mSingleControlView = (TextView) root.findViewById(R.id.dlna_single_control);
		mDlnaSettingTipsView = root.findViewById(R.id.dlna_setting_tips);

		mLeftControlView.setOnClickListener(this);
		mRightControlView.setOnClickListener(this);
		mDlnaSettingTipsView.setOnClickListener(this);
		mSingleControlView.setOnClickListener(this);
	}

	@Override
	public boolean onEvent(PlayerEvent playerEvent) {
		switch (playerEvent.getId()) {

		case Event.PageEvent.LOAD_VIDEO:
		case Event.PageEvent.UPDATE_VIDEO:
			// Kept so the error layouts can tell a single-item video apart. Before any load event
			// it stays null, and those layouts then fall back to the two-button form.
			mVideoInfo = (VideoInfo2) playerEvent.getMessage();
			break;
		// dlna status changed
		case Event.PluginEvent.DLNA_STATUS_CHANGE:
			handleDlnaStatusChange((Integer)playerEvent.getMessage());
			break;
		case Event.PageEvent.STOP:
		// Event id 20200 gets the same handling as STOP: pending tip tasks are dropped and the tip
		// is hidden.
		case 20200:
			// Clearing the queue here also drops a pending RESUME_CONTROLLER_AUTO_HIDE publish if
			// the tip was still showing.
			mHandler.removeCallbacksAndMessages(null);
			mDlnaSettingTipsView.setVisibility(View.GONE);
			break;
		// message tells whether the screen is portrait
		case Event.UIEvent.ORIENTATION_CHANGE:
			mIsPortrait = (Boolean) playerEvent.getMessage();
			mHandler.removeCallbacksAndMessages(null);
			mDlnaSettingTipsView.setVisibility(View.GONE);
			break;
		case Event.PageEvent.PUBLISH_ACTION_URL:
			mActionUrl = (String) playerEvent.getMessage();
			break;
		// show the dlna setting tips and hide them again after 10 seconds
		case Event.PluginEvent.DLNA_SHOW_DEFINITON_TIPS:
			// Only the value 1 shows the tips; any other value is ignored. If this arrives again
			// within 10 seconds, the earlier queued tasks are dropped and the timing restarts.
			if (((Integer) playerEvent.getMessage()).intValue() == 1) {
				mHandler.removeCallbacksAndMessages(null);
				// One second in, asks the controller to stay awake while the tip is showing.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mEventProxy != null) {
							mEventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.KEEP_CONTROLLER_WAKE_UP));
						}
					}
				}, 1000);
				mDlnaSettingTipsView.setVisibility(View.VISIBLE);
				// Ten seconds in, hides the tip and publishes RESUME_CONTROLLER_AUTO_HIDE. A tap
				// on the tip ends both tasks early.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mDlnaSettingTipsView.setVisibility(View.GONE);
						if (mEventProxy != null) {
							mEventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE));
						}
					}
				}, 10000);
			}
			break;
		// Event id 30410 hides the whole view. Only a DLNA status of 0, 1 or 2 makes it visible
		// again.
		case 30410:
			setVisibility(GONE);
			break;
		default:
		}
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void setEventProxy(PlayerEventProxy proxy) {
		mEventProxy = proxy;
	}

	/**
	 * Status 0 only shows the view and turns on DlnaStateHelper.playerSwitchEnabled, 7 hides the
	 * view, and codes outside 0 to 7 are ignored. The layouts for 3 to 6 change content but not
	 * this view's visibility, so they appear only when the view is already visible.
	 */
	private void handleDlnaStatusChange(int status) {
		switch (status) {
		case 0:
			setVisibility(View.VISIBLE);
			if (!DlnaStateHelper.playerSwitchEnabled) {
				DlnaStateHelper.playerSwitchEnabled = true;
			}
			break;
		case 1:
			showCastingView();
			break;
		case 2:
			showPlayingView();
			break;
		case 3:
			showDisconnectExceptionView();
			break;
		case 4:
			showTvStoppedExceptionView();
			break;
		case 5:
			showPlayDisableExceptionView();
			break;
		case 6:
			showFetchUrlErrorView();
			break;
		case 7:
			setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Left is labelled dlna_replace_tv, which opens the device list on tap. Right is labelled
	 * dlna_cancle, which publishes DLNA_QUIT on tap.
	 */
	private void showCastingView() {
		setVisibility(View.VISIBLE);
		mDlnaPlayerImageView.setImageResource(R.drawable.icon_tv_big);
		mDlnaPlayerTextView.setText(context.getString(R.string.dlna_is_casting));
		mDlnaDoubleControlView.setVisibility(View.VISIBLE);

		mLeftControlView.setText(context.getString(R.string.dlna_replace_tv));
		mRightControlView.setText(context.getString(R.string.dlna_cancle));
		mSingleControlView.setVisibility(View.GONE);
	}

	private void showPlayingView() {
		setVisibility(View.VISIBLE);
		mDlnaPlayerImageView.setImageResource(R.drawable.icon_tv_big);

		// The active device's friendly name is used only when the device and its inner device are
		// non-null and the name is non-empty; otherwise the dlna_tv string is used.
		String deviceName = null;
		if (ControlModel.getInstance().getActiveDevice() != null
				&& ControlModel.getInstance().getActiveDevice().getDevice() != null
				&& !TextUtils.isEmpty(ControlModel.getInstance().getActiveDevice().getDevice().getFriendlyName())) {
			deviceName = ControlModel.getInstance().getActiveDevice().getDevice().getFriendlyName();
		}
		
		if (deviceName == null) {
			deviceName = context.getString(R.string.dlna_tv);
		}
		
		// The position picks the template: 2, 1 and 0 give the guide, watch-record and plain
		// playing texts, each with the device name filled in. Any other value leaves the previous
		// text in place.
		if (DlnaStateHelper.getCurrentPosition() == 2) {
			mDlnaPlayerTextView.setText(String.format(context.getString(R.string.dlna_is_playing_guide), deviceName));
		} else if (DlnaStateHelper.getCurrentPosition() == 1) {
			mDlnaPlayerTextView.setText(String.format(context.getString(R.string.dlna_is_playing_watch_record), deviceName));
		} else if (DlnaStateHelper.getCurrentPosition() == 0) {
			mDlnaPlayerTextView.setText(String.format(context.getString(R.string.dlna_is_playing), deviceName));
		}
		
		mDlnaDoubleControlView.setVisibility(View.VISIBLE);

		mLeftControlView.setText(context.getString(R.string.dlna_replace_tv));
		mRightControlView.setText(context.getString(R.string.dlna_exit_tv));
		mSingleControlView.setVisibility(View.GONE);
	}

	private void showDisconnectExceptionView() {
		mDlnaPlayerImageView.setImageResource(R.drawable.icon_tv_wrong);
		mDlnaPlayerTextView.setText(context.getString(R.string.dlna_disconnect_exception));
		mDlnaDoubleControlView.setVisibility(View.VISIBLE);

		mLeftControlView.setText(context.getString(R.string.dlna_back_to_tv));
		mRightControlView.setText(context.getString(R.string.dlna_reconnect_tv));
		mSingleControlView.setVisibility(View.GONE);
	}

	private void showTvStoppedExceptionView() {
		mDlnaPlayerImageView.setImageResource(R.drawable.icon_tv_wrong);
		mDlnaPlayerTextView.setText(context.getString(R.string.dlna_tv_stopped_exception));
		mDlnaDoubleControlView.setVisibility(View.VISIBLE);

		mLeftControlView.setText(context.getString(R.string.dlna_quit));
		mRightControlView.setText(context.getString(R.string.dlna_connect_tv));
		mSingleControlView.setVisibility(View.GONE);
	}
	
	private void showPlayDisableExceptionView() {
		mDlnaPlayerImageView.setImageResource(R.drawable.icon_tv_wrong);
		
		// A single-item video gets one button labelled dlna_back_to_tv. Other videos, and a null
		// mVideoInfo, get the quit and reconnect pair.
		if (mVideoInfo != null && mVideoInfo.isSingleItem()) {
			mDlnaPlayerTextView.setText(context.getString(R.string.dlna_live_cast_error));
			mDlnaDoubleControlView.setVisibility(View.GONE);
			mSingleControlView.setVisibility(View.VISIBLE);
			mSingleControlView.setText(context.getString(R.string.dlna_back_to_tv));
		} else {
			mDlnaPlayerTextView.setText(context.getString(R.string.dlna_tv_cannot_played_exception));
			mDlnaDoubleControlView.setVisibility(View.VISIBLE);
			mLeftControlView.setText(context.getString(R.string.dlna_quit));
			mRightControlView.setText(context.getString(R.string.dlna_reconnect_tv));
			mSingleControlView.setVisibility(View.GONE);
		}
	}

	private void showFetchUrlErrorView() {
		mDlnaPlayerImageView.setImageResource(R.drawable.icon_tv_wrong);
		// Uses the same single-item split as showPlayDisableExceptionView.
		if (mVideoInfo != null && mVideoInfo.isSingleItem()) {
			mDlnaPlayerTextView.setText(context.getString(R.string.dlna_live_cast_error));
			mDlnaDoubleControlView.setVisibility(View.GONE);
			mSingleControlView.setVisibility(View.VISIBLE);
			mSingleControlView.setText(context.getString(R.string.dlna_back_to_tv));
		} else {
			// The fetch error code is wrapped in parentheses before formatting, so a code of 12
			// puts "(12)" into the template.
			String error = "(" + String.valueOf(ControlModel.getInstance().getFetchUrlError()) + ")";
			mDlnaPlayerTextView.setText(String.format(context.getString(R.string.dlna_fetch_url_error), error));
			mDlnaDoubleControlView.setVisibility(View.VISIBLE);
			mLeftControlView.setText(context.getString(R.string.dlna_quit));
			mRightControlView.setText(context.getString(R.string.dlna_reconnect_tv));
			mSingleControlView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.dlna_left_control:
			handleLeftBtnClick();
			break;
		case R.id.dlna_right_control:
			handleRightBtnClick();
			break;
		case R.id.dlna_single_control:
			handleSingleBtnClick();
			break;
		case R.id.dlna_setting_tips:
			// Tapping the tip hides it at once and cancels both timed tip tasks.
			mDlnaSettingTipsView.setVisibility(View.GONE);
			mHandler.removeCallbacksAndMessages(null);
			break;
		default:
			break;
		}
	}

	/**
	 * The action comes from the label text, not from the last status. dlna_replace_tv opens the
	 * device list, while dlna_quit, dlna_cancle or dlna_back_to_tv publish DLNA_QUIT. A label
	 * matching none of these does nothing.
	 */
	private void handleLeftBtnClick() {
		if (mLeftControlView.getText() == null) {
			return;
		}
		if (mLeftControlView.getText().equals(context.getString(R.string.dlna_replace_tv))) {
			if (mIsPortrait) {
				MtaReporter.reportEvent("dlna_small_change_tv");
			} else {
				MtaReporter.reportEvent("dlna_large_change_tv");
			}
			// The device list is started from the player's activity with request code 1001, so its
			// result returns to that activity. With no activity, the tap only sends the report
			// event.
			if (SimplePlayer.getInstance().getActivity() != null) {
				Intent intent = new Intent();
				intent.setClass(SimplePlayer.getInstance().getActivity(), DlnaDeviceListActivity.class);
				SimplePlayer.getInstance().getActivity().startActivityForResult(intent, 1001);
			}
		} else if (mLeftControlView.getText().equals(context.getString(R.string.dlna_quit) )
				|| mLeftControlView.getText().equals(context.getString(R.string.dlna_cancle) )
				|| mLeftControlView.getText().equals(context.getString(R.string.dlna_back_to_tv) )) {
			if (mIsPortrait) {
				MtaReporter.reportEvent("dlna_small_exit_tv");
			} else {
				MtaReporter.reportEvent("dlna_large_exit_tv");
			}
			if (mEventProxy != null) {
				mEventProxy.publishEvent(PlayerEvent.makeEvent(Event.PluginEvent.DLNA_QUIT, Boolean.valueOf(true)));
			}
		}
	}

	/**
	 * dlna_exit_tv or dlna_cancle publish DLNA_QUIT. dlna_connect_tv or dlna_reconnect_tv make the
	 * helper's current device preferred and publish DLNA_CAST with the value 4. Any other label is
	 * ignored.
	 */
	private void handleRightBtnClick() {
		if (mRightControlView.getText() == null) {
			return;
		}
		if (mRightControlView.getText().equals(context.getString(R.string.dlna_exit_tv))
				|| mRightControlView.getText().equals(context.getString(R.string.dlna_cancle ))) {
			if (mIsPortrait) {
				MtaReporter.reportEvent("dlna_small_exit_tv");
			} else {
				MtaReporter.reportEvent("dlna_large_exit_tv");
			}
			if (mEventProxy != null) {
				mEventProxy.publishEvent(PlayerEvent.makeEvent(Event.PluginEvent.DLNA_QUIT, Boolean.valueOf(true)));
			}
		} else if (mRightControlView.getText().equals(context.getString(R.string.dlna_connect_tv))
				|| mRightControlView.getText().equals(context.getString(R.string.dlna_reconnect_tv))) {
			if (mIsPortrait) {
				MtaReporter.reportEvent("dlna_small_retry");
			} else {
				MtaReporter.reportEvent("dlna_large_retry");
			}
			ControlModel.getInstance().switchPreferedDevice(DlnaStateHelper.getCurrentDevice());
			if (mEventProxy != null) {
				mEventProxy.publishEvent(PlayerEvent.makeEvent(Event.PluginEvent.DLNA_CAST, Integer.valueOf(4)));
			}
		}
	}
	
	/**
	 * The single button is only ever shown with the dlna_back_to_tv label, so it quits without
	 * checking its text and without a report event.
	 */
	private void handleSingleBtnClick() {
		if (mEventProxy != null) {
			mEventProxy.publishEvent(PlayerEvent.makeEvent(Event.PluginEvent.DLNA_QUIT, Boolean.valueOf(true)));
		}
	}
}
