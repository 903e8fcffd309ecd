/*
 * Draws the thin progress bar for the small window onto the canvas, shown while the controller is
 * hidden. Unlike the large version, it stays visible when the controller is shown in the Preview
 * UI type, which it learns from INIT_PLAYER_INFO. Every event is passed to
 * PlayerBottomProgressController and followed by an invalidate, so onDraw repaints from the
 * controller's progress, secondaryProgress and total.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.controller.PlayerBottomProgressController;
import com.tencent.videopioneer.R;

/**
 * 播放器小窗口底部进度条
 */
public class PlayerBottomProgressSmallView extends LinearLayout implements
		View.OnClickListener, PlayerEventListener {

	private PlayerBottomProgressController playerBottomProgressController;
	private PlayerEventProxy eventProxy;
	/**
	 * Set by INIT_PLAYER_INFO; it is only read to check the UI type when the controller is shown.
	 */
	private PlayerInfo playerInfo;
	private Paint mPaint;

	public PlayerBottomProgressSmallView(Context context) {
		super(context);
		initView(context);
	}

	public PlayerBottomProgressSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerBottomProgressSmallView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.ona_layout_player_bottom_progress_small_view, this);

		playerBottomProgressController = new PlayerBottomProgressController(
				context, rootView);

		// Without this, LinearLayout would skip onDraw and the bar would stay blank.
		this.setWillNotDraw(false);
	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) event.getMessage();
			break;
		case Event.UIEvent.CONTROLLER_SHOW:
			// Hides unless the player is known to be in Preview mode. If no player info has
			// arrived yet, the bar hides.
			if (playerInfo == null || playerInfo.getUiType()!= UIType.Preview) {
				setVisibility(View.GONE);
			}
			break;
		case Event.UIEvent.CONTROLLER_HIDE:
			setVisibility(View.VISIBLE);
			break;
		}
		playerBottomProgressController.onEvent(event);
		// Invalidating after every event keeps the drawn bar in step with whatever the controller
		// just updated.
		invalidate();
		return false;
	}

	public void setEventProxy(PlayerEventProxy eventProxy) {
		this.eventProxy = eventProxy;
		playerBottomProgressController.setEventProxy(eventProxy);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn while total is 0, which also keeps the division below from dividing by
		// zero.
		if (playerBottomProgressController == null
				|| playerBottomProgressController.total == 0)
			return;

		int width = getWidth();
		int height = getHeight();
		
		if (mPaint == null) {
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}

		mPaint.setColor(0x80c6c6c6);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, width, height, mPaint);

		mPaint.setColor(0x66ffffff);
		mPaint.setStyle(Paint.Style.FILL);
		// secondaryProgress is treated as a percentage of the width. For example, 25 on a 400 px
		// view gives 100 px.
		canvas.drawRect(0, 0,
				width * (0.01f * playerBottomProgressController.secondaryProgress),
				height, mPaint);

		mPaint.setColor(0xffffc923);
		mPaint.setStyle(Paint.Style.FILL);
		// The played fraction is progress divided by total, drawn over the other layers. For
		// example, 60 of 240 on 400 px fills 100 px.
		canvas.drawRect(
				0,
				0,
				width * (1.0f * playerBottomProgressController.progress
						/ playerBottomProgressController.total), height, mPaint);
	}

	public void resetProgress() {
		if (playerBottomProgressController != null) {
			playerBottomProgressController.resetProgress();
		}
	}
}
