/*
 * Runs the bottom toolbar of the large player window: the definition, episode-selection, next and
 * gift buttons. onEvent caches the player info, video info and stream detail carried by events,
 * and updates button text, visibility and enabled state from them. Every event is then handed to
 * PlayerBottomController, which is built on the same inflated layout. Clicks become UI events
 * published through the proxy from setEventProxy, and each button also records a named report
 * event. The whole bar is visible only when the controller is shown with the Large type.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.PlayerDefinition;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.VideoStreamInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.controller.PlayerBottomController;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

/**
 * 播放器大窗口底部工具条
 */
public class PlayerBottomLargeView extends LinearLayout implements
		View.OnClickListener, PlayerEventListener {

	private PlayerBottomController playerBottomController;
	private TextView definition;
	private TextView selection;
	private View next;
	private View playerGiftButton;
	private PlayerEventProxy eventProxy;
	private PlayerInfo playerData;
	private VideoInfo2 videoInfo;
	/**
	 * Set by event 10108. While it is true, a definition click publishes nothing and only reports.
	 */
	private boolean mShowOffline;
	/**
	 * Holds the latest LOAD_DETAIL payload. It decides whether the selection button shows, which
	 * label it gets, and which selection event a click publishes.
	 */
	private VideoStreamInfo detailInfo;

	public PlayerBottomLargeView(Context context) {
		super(context);
		initView(context);
	}

	public PlayerBottomLargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerBottomLargeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * PlayerBottomController receives the same root view, so it works on child views of this
	 * inflated layout.
	 */
	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.ona_layout_player_bottom_large_view2, this);

		playerBottomController = new PlayerBottomController(context, rootView);
		definition = (TextView) rootView
				.findViewById(R.id.player_definition_button);
		selection = (TextView) rootView
				.findViewById(R.id.player_selection_button);
		next = rootView.findViewById(R.id.player_next_button);
        playerGiftButton = rootView.findViewById(R.id.player_gift_button);

		definition.setOnClickListener(this);
		selection.setOnClickListener(this);
		next.setOnClickListener(this);
		playerGiftButton.setOnClickListener(this);
	}

	/**
	 * Only the Large type shows the bar; every other type hides it.
	 */
	private void show(PlayerControllerView.ShowType type) {
		if (type == PlayerControllerView.ShowType.Large) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	private void loadDetail() {
		// Hidden when there is no detail or nothing playable, shown otherwise. Levels 1 to 4 pick
		// a label, and any other level leaves the text as it was.
		if (detailInfo == null || !detailInfo.hasPlayableData()) {
			selection.setVisibility(View.GONE);
		} else {
			selection.setVisibility(View.VISIBLE);
			switch (detailInfo.getLevel()) {
			case 1:
				selection.setText(R.string.player_select_episode_recommend);
				break;
			case 2:
				selection.setText(R.string.player_select_episode);
				break;
			case 3:
				selection.setText(R.string.player_select_episode_varity);
				break;
            case 4:
                selection.setText(R.string.player_select_episode_small);
                break;
			}
		}
	}
	
	/**
	 * The button shows when the video is ready, or when it is a single item with a non-empty group
	 * id that is not a trailer, and in either case only outside DLNA mode. videoInfo and
	 * playerData must both be set before this runs.
	 */
	private void showGiftButton() {
	    if ((videoInfo.isSingleItem() && !TextFormatUtils.isEmptyString(videoInfo.getGroupId()) && !videoInfo.getTrailer()) || videoInfo.getReady()) {
	        if (!playerData.getDlnaMode()) {
	            if (playerGiftButton.getVisibility() != View.VISIBLE) {
	                playerGiftButton.setVisibility(View.VISIBLE);
	            }
	        } else {
	            if (playerGiftButton.getVisibility() != View.GONE) {
	                playerGiftButton.setVisibility(View.GONE);
	            }
	        }
	    } else {
	        if (playerGiftButton.getVisibility() != View.GONE) {
	            playerGiftButton.setVisibility(View.GONE);
	        }
	    }
    }

	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerData = (PlayerInfo) event.getMessage();
			break;
		case Event.PlayerEvent.DEFINITION_FETCHED:
			// Both branches show the callback's short name; they differ only in enabled state. For
			// example, an empty playlist leaves the label visible but not clickable. Nothing
			// happens until player info, a callback and a video are all present.
			if (playerData != null && playerData.getCallback() != null && videoInfo != null) {
				boolean isEmpty = TextFormatUtils
						.isEmptyCollection(playerData.getPlaylist());
				if (!isEmpty) {
					definition.setEnabled(true);
					definition.setText(playerData.getCallback().getShortName());
					definition.setVisibility(View.VISIBLE);
				} else {
					definition.setEnabled(false);
					definition.setText(playerData.getCallback().getShortName());
					definition.setVisibility(View.VISIBLE);
				}
			}
			break;
		case Event.UIEvent.CONTROLLER_SHOW:
			// The message must be a PlayerControllerView.ShowType.
			show((PlayerControllerView.ShowType) event.getMessage());
			break;
		case Event.UIEvent.CONTROLLER_HIDE:
			setVisibility(View.GONE);
			break;
		case 10108:
			mShowOffline = (Boolean) event.getMessage();
			break;
		case Event.PageEvent.LOAD_DETAIL:
			VideoStreamInfo newStreamInfo = (VideoStreamInfo) event.getMessage();
			detailInfo = newStreamInfo;
			loadDetail();
			break;
		case Event.UIEvent.REQUEST_DEFINITION_CHANGE:
			// 切换逻辑直接修改UI
		    PlayerDefinition differentTypeDefinition = (PlayerDefinition) event.getMessage();
            if (differentTypeDefinition != null) {
                definition.setText(differentTypeDefinition.getShortName());
            }
			break;
		case 10109:
			PlayerDefinition sameTypeDefinition = (PlayerDefinition) event.getMessage();
			if (sameTypeDefinition != null) {
				definition.setText(sameTypeDefinition.getShortName());
			}
			break;
        case Event.PageEvent.STOP:
		case 20200:
			// Only an explicit true hides the selection button. false or null leaves it as it is,
			// and the event also passes on to the controller.
			Boolean isSingleItem = (Boolean) event.getMessage();
			if(isSingleItem != null && isSingleItem) {
				selection.setVisibility(View.GONE);
			}
			break;
        case Event.PageEvent.UPDATE_VIDEO:
            // next shows only when the video has a description, and is enabled only when
            // getResultType() is above 0. For example, a result type of 0 gives a visible but
            // disabled button.
            videoInfo = (VideoInfo2) event.getMessage();
            if (videoInfo.hasDesc()) {
                next.setVisibility(View.VISIBLE);
                if (videoInfo.getResultType() > 0) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            } else {
                next.setVisibility(View.GONE);
            }
	    }
		// Every event reaches the controller, handled or not, and the bar never consumes one.
		playerBottomController.onEvent(event);
		return false;
	}

	public void setEventProxy(PlayerEventProxy eventProxy) {
		this.eventProxy = eventProxy;
		playerBottomController.setEventProxy(eventProxy);
	}

	public void resetProgress() {
		if (playerBottomController != null) {
			playerBottomController.resetProgress();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_definition_button:
			if (eventProxy != null && !mShowOffline) {
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.DEFINITION_CLICK));
			}
			MtaReporter.reportEvent("video_jce_video_full_definition_click",
					"videoinfo",
					videoInfo == null ? "" : videoInfo.toString());
			break;
		case R.id.player_selection_button:
			if (eventProxy != null && detailInfo != null) {
				// VIP-only detail opens the grid selection; all other detail opens the list.
				if (detailInfo.isVipOnly()) {
					eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.SELECTION_GRID_CLICK));
				} else {
					eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.SELECTION_LIST_CLICK));
				}
			}
			MtaReporter.reportEvent("video_jce_video_full_selection_click",
					"videoinfo",
					videoInfo == null ? "" : videoInfo.toString());
			break;
        case R.id.player_next_button:
            if (eventProxy != null && videoInfo != null) {
                // The current videoInfo travels as the message, so the handler knows which video
                // the next one follows.
                eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.PLAY_NEXT_VIDEO_CLICK, videoInfo));
            }
            MtaReporter.reportEvent("video_jce_video_full_next_click",
                    "videoinfo", videoInfo == null ? "" : videoInfo.toString());
            break;
        case R.id.player_gift_button:
            // The gift button only reports; it publishes no event.
            MtaReporter.reportEvent("video_jce_gift_show",
                    "eventfrom", "player");
            break;
		}
	}
}
