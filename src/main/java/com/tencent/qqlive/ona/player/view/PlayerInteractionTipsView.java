/*
 * Tip panel that appears when a ready video is prepared and disappears after five seconds, on a
 * click, or when the player turns to landscape. LOADING_VIDEO stores the VideoInfo2 that
 * VIDEO_PREPARED checks, so it must arrive first. The main-thread handler holds only the pending
 * hide, which lets each new showing cancel the earlier timer. Turning back to portrait does not
 * show the panel again, and the proxy passed to setEventProxy is ignored.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.videopioneer.R;

public class PlayerInteractionTipsView extends LinearLayout implements OnClickListener,PlayerEventListener {
	/**
	 * Main-looper handler used only for the delayed hide, so the Runnable runs on the UI thread.
	 */
	private final Handler uiHandler =new Handler(Looper.getMainLooper());

	private VideoInfo2 videoInfo;

	public PlayerInteractionTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PlayerInteractionTipsView(Context context) {
		super(context);
		initView(context);
	}
	
	public PlayerInteractionTipsView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ona_layout_player_intercation_tips_view, this);
		setOnClickListener(this);
	}
	
	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.PlayerEvent.LOADING_VIDEO:
			videoInfo = (VideoInfo2) event.getMessage();
			break;
		case Event.PlayerEvent.VIDEO_PREPARED:
			// Shows only when the video from event 2 reports ready. Each such event restarts the
			// delayed hide.
			if(videoInfo.getReady()){
				setVisibility(View.VISIBLE);
				uiHandler.removeCallbacksAndMessages(null);
				// hide the tips again after five seconds
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setVisibility(View.GONE);
					}
				}, 5000);
			}
			break;
		case Event.UIEvent.ORIENTATION_CHANGE:
			if(event.getMessage() instanceof Boolean){
				Boolean portrait = (Boolean) event.getMessage();
				// Only landscape hides the panel; portrait leaves it as is, and any pending hide
				// still runs.
				if(portrait == false){
					if(getVisibility() != View.GONE)
						setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	public void setEventProxy(PlayerEventProxy eventProxy) {
	}

	@Override
	public void onClick(View v) {
		// A click hides the panel at once; a pending delayed hide later sets GONE again.
		setVisibility(View.GONE);
	}
}
