/*
 * The player's bottom bar for small mode. It inflates its layout, hands the inflated root to a
 * PlayerBottomController and wires the full-screen button. Each player event first sets this
 * view's visibility and is then passed on to the controller, and onEvent always returns false.
 * setEventProxy must be called before a click can publish events; without a proxy, the full-screen
 * click only sends the analytics report.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.view.controller.PlayerBottomController;
import com.tencent.videopioneer.R;

public class PlayerBottomTLSmallView extends LinearLayout implements PlayerEventListener, View.OnClickListener {
	private PlayerBottomController playerBottomController;
	private PlayerEventProxy eventProxy;

	private View full;
	
	public PlayerBottomTLSmallView(Context context) {
		super(context);
		initView(context);
	}

	public PlayerBottomTLSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerBottomTLSmallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		final LayoutInflater mInflaterFipInflater = LayoutInflater.from(context);
		// Passing this view as the parent attaches the layout to this LinearLayout, so the
		// returned root is this view itself.
		View root = mInflaterFipInflater.inflate(R.layout.ona_layout_player_bottom_tl_small_view, this);
		playerBottomController = new PlayerBottomController(context, root);
		full = root.findViewById(R.id.player_full_button);
		full.setOnClickListener(this);
	}
	
	@Override
	public boolean onEvent(PlayerEvent event) {
		switch(event.getId()){
			// visible only while the controller is shown in small mode
			case Event.UIEvent.CONTROLLER_SHOW:
				// The cast assumes CONTROLLER_SHOW events carry a ShowType. Any show type other
				// than Small hides the bar.
				if((PlayerControllerView.ShowType)event.getData() == PlayerControllerView.ShowType.Small)
					this.setVisibility(VISIBLE);
				else
					this.setVisibility(GONE);
				break;
			
			case Event.UIEvent.CONTROLLER_HIDE:
				this.setVisibility(GONE);
				break;
				
			default:
                break;
		}
		// This runs for every event, including the show and hide events handled above, so the
		// controller sees them too.
		playerBottomController.onEvent(event);
		return false;
	}

	public void setEventProxy(PlayerEventProxy cb){
		eventProxy = cb;
		// The controller publishes through the same proxy as this view.
		playerBottomController.setEventProxy(cb);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.player_full_button:
				if(eventProxy != null){
					// The share button is hidden first, and then an orientation change is
					// requested with the argument 0.
					eventProxy.publishEvent(PlayerEvent.makeEvent(Event.PageEvent.HIDE_SHARE_BUTTON,false));
					eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.REQUEST_ORIENTATION_CHANGE,0));
				}
				MtaReporter.reportEvent("video_jce_video_detail_full_click");
				break;
	
			default:
				break;
		}
	}
}
