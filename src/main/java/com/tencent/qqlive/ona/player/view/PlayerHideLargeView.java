/*
 * Frame that is visible only in landscape while the player controller is hidden. CONTROLLER_HIDE
 * records the hidden state and shows the frame if in landscape, CONTROLLER_SHOW hides it, and
 * ORIENTATION_CHANGE hides it in portrait or shows it again in landscape if the controller is
 * hidden. The proxy passed to setEventProxy is ignored.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;

public class PlayerHideLargeView extends FrameLayout implements PlayerEventListener {

	/**
	 * Defaults assume portrait with the controller showing until the first events arrive.
	 */
	private boolean isPortrait = true;
	private boolean isHide = false;

	public PlayerHideLargeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PlayerHideLargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerHideLargeView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	private void initView(Context contexte) {
	}


	/**
	 * Only ever makes the frame visible, and only in landscape with the controller hidden; hiding
	 * is done by the callers in onEvent.
	 */
	private void show() {
		if (!isPortrait && isHide) {
				setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.UIEvent.CONTROLLER_SHOW:
			isHide = false;
			setVisibility(View.GONE);
			break;
		case Event.UIEvent.CONTROLLER_HIDE:
			isHide = true;
			show();
			break;
		case Event.UIEvent.ORIENTATION_CHANGE:
			isPortrait = (Boolean) event.getMessage();
			if (isPortrait) {
				setVisibility(View.GONE);
			} else {
				show();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * The proxy is not stored; this view only listens.
	 */
	public void setEventProxy(PlayerEventProxy eventProxy) {
	}
}
