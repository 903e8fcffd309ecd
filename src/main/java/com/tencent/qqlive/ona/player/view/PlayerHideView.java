/*
 * Frame that becomes visible when the player controller hides and goes away when it shows. Unlike
 * the large variant, show ignores orientation, so CONTROLLER_HIDE shows it even in portrait. A
 * switch to portrait hides it, and a switch to landscape shows it again only if the controller is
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

public class PlayerHideView extends FrameLayout implements PlayerEventListener {

	private boolean isPortrait = true;
	private boolean isHide = false;
	
	
	public PlayerHideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlayerHideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerHideView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Only ever makes the frame visible, and only while the controller is hidden; hiding happens
	 * in onEvent.
	 */
	private void show() {
		if (isHide) {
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
		// The stored isPortrait is not read by show, so it only decides this branch.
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

	public void setEventProxy(PlayerEventProxy eventProxy) {
	}

}
