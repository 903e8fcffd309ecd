/*
 * Turns touches on the player area into player events. Touches come in through onTouchEvent,
 * either from the view system or forwarded by onEvent for H5_ON_TOUCH_EVENT, and are fed to a
 * GestureDetector whose GestureListener classifies a drag as vertical (volume) or horizontal
 * (seek). The direction is kept in the shared state field until up or cancel, when
 * GESTURE_UP_OR_CANCLE is published with that direction. onEvent supplies playerInfo and videoInfo
 * and moves state between DISABLE and IDLE, so drags do nothing until a playback event has set
 * IDLE. Events go out only after setEventProxy has been called and while the static GESTURE_SWITCH
 * is true.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.views.player.VideoPlayerView;

/**
 * 详情播放器手势监听
 */
public class PlayerGestureListenView extends View implements OnClickListener,PlayerEventListener {
	private static final String TAG = "PlayerGestureListenView";
	private PlayerEventProxy eventProxy;
	/**
	 * Static, so one value governs every instance; while false, onTouchEvent only defers to View
	 * and onScroll returns false.
	 */
	public static boolean GESTURE_SWITCH=false;
	
	/**
	 * DISABLE makes onScroll ignore drags; IDLE means no direction chosen yet; once a SCROLL_
	 * value is set, the other direction is excluded until up or cancel resets to IDLE.
	 */
	public static final int DISABLE = -1;
	public static final int IDLE = 0;
	public static final int SCROLL_HORIZONTAL = 2;
	public static final int SCROLL_VERTICAL = 3;
	private int state;
	private int mMaxVolume;
	/**
	 * Volume at ACTION_DOWN, the baseline a vertical drag is added to; in DLNA mode each scroll
	 * step also writes the new clamped volume back here.
	 */
	private int mDownVolume;
	private boolean isFromNative;
	
	/**
	 * Minimum total travel in pixels from the down point before a direction can be chosen.
	 */
	private static final int VERTICAL_MIN_DISTANCE = 10;
	private static final int HORIZONTAL_MIN_DISTANCE = 10;
	private GestureDetector mGestureDetector;
	

	private VideoInfo2 videoInfo;
	private PlayerInfo playerInfo;
	private boolean isPortrait;
	/**
	 * Set in onSizeChanged and used as divisors for the seek fraction and the volume scale; both
	 * are 0 until the first layout.
	 */
	private int width,height;

	public PlayerGestureListenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PlayerGestureListenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerGestureListenView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
			// Starts disabled, so drags are ignored until onEvent receives a playback event that
			// sets IDLE.
			state = DISABLE;
			mGestureDetector = new GestureDetector(context, new GestureListener());
			// Taps reach onClick, which publishes PLAYER_VIEW_CLICK.
			setOnClickListener(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;
		super.onSizeChanged(w, h, oldw, oldh);
	}


	public boolean onTouchEvent(MotionEvent event, boolean isFromNative) {
		this.isFromNative = isFromNative;
		if (GESTURE_SWITCH == false) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			if(playerInfo!=null){
				// Snapshot the volume baseline and range once per gesture; without playerInfo the
				// values from the previous gesture stay.
				mDownVolume = playerInfo.getVolume2();
				mMaxVolume = playerInfo.getMaxVolume();
				
				playerInfo.setLockOrientation(true);
			}
			Logger.verbose(TAG, "ACTION_DOWN-->mDownVolume:"+mDownVolume+"mMaxVolume"+mMaxVolume);
		}

		// The detector runs before the up/cancel handling, so a scroll delivered with the final
		// event still sees the current direction before state is reset.
		mGestureDetector.onTouchEvent(event);

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// report the end of the drag together with its direction
			if(state == SCROLL_HORIZONTAL && eventProxy!=null)
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.GESTURE_UP_OR_CANCLE, SCROLL_HORIZONTAL));
			if(state == SCROLL_VERTICAL && eventProxy!=null)
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.GESTURE_UP_OR_CANCLE, SCROLL_VERTICAL));
			// Keep DISABLE set during an ad; only an active or idle state returns to IDLE.
			if(state != DISABLE){
					state = IDLE;
			}
			break;
		}

		// Returning View's own result keeps the normal click handling that drives onClick.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In the floating list mode without a switch to the landscape activity the gesture is
		// still processed, but false is returned so this view does not claim the touch stream.
		if(FloatVideoFragment.isInList()&&!VideoPlayerView.toLandActivity){
			onTouchEvent(event,true);
			return false;
		}else {
			return onTouchEvent(event, true);
		}
	}
	
	/**
	 * Receives the detector callbacks and writes the shared state field; all distances are
	 * measured from the gesture's down point, not per step.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private int mCurrentVolume;
		private float distanceH;
		private float distanceV;
		private float lastDistanceV;
		@Override
		public boolean onDown(MotionEvent e) {
			// Reset per gesture so that on the first scroll lastDistanceV is 0.
			distanceV = 0;
			return super.onDown(e);
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(!GESTURE_SWITCH)
				return false;
			// Missing events or DISABLE: report the scroll as handled but do nothing.
			if(e1 == null ||e2 == null || state == DISABLE)
					return true;
			lastDistanceV = distanceV;
			distanceH = e2.getX() - e1.getX();
			// Positive when the finger has moved up from the down point.
			distanceV = e1.getY() - e2.getY();

			// Vertical needs more than 10 px of total vertical travel, a current step more
			// vertical than horizontal, and no horizontal drag already under way.
			if (Math.abs(distanceV) > VERTICAL_MIN_DISTANCE && Math.abs(distanceY) > Math.abs(distanceX) && state !=SCROLL_HORIZONTAL) {
				state = SCROLL_VERTICAL;
				boolean change = false;
				// DLNA mode moves the volume in fixed steps of 5 per scroll callback, in the
				// direction distanceV changed, and only while orientation is locked; e.g. baseline
				// 20 and the finger still moving up gives 25, stored clamped as the next baseline.
				if(playerInfo.getDlnaMode()){
					if(playerInfo.getLockOrientation()){
						change = true;
						
						int j = 0;
						if(distanceV - lastDistanceV > 0)
							j = 5;
						else if(distanceV - lastDistanceV < 0)
							j = -5;
						mCurrentVolume = mDownVolume + j;
						mDownVolume = Math.max(0, Math.min(mCurrentVolume, mMaxVolume));
					}
				}else{
					change = true;
					// Local mode scales total travel to the volume range: height 600, max 15, 200
					// px up gives (int)(1.08*200*15/600) = 5, plus a baseline of 7 = 12.
					mCurrentVolume = (int) (1.08f * distanceV * mMaxVolume / height) + mDownVolume;
				}
				if(change){
					// Clamp to 0..mMaxVolume before publishing.
					if(mCurrentVolume < 0)
						mCurrentVolume = 0;
					if(mCurrentVolume > mMaxVolume)
						mCurrentVolume = mMaxVolume;
					
					if (eventProxy!=null) {
						eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.SEEK_VOLUME, mCurrentVolume));
					}
				}
			} else if (Math.abs(distanceH) > HORIZONTAL_MIN_DISTANCE && Math.abs(distanceX) > Math.abs(distanceY)&& state!=SCROLL_VERTICAL) {
					
					// Seeking is ignored until the video is prepared, a video is loaded and it is
					// not a single item.
					if(!playerInfo.isVideoPrepared()||videoInfo == null||videoInfo.isSingleItem()){
						return true;
					}
					
					// BUFFERING_END is published once, on the first horizontal step, because state
					// becomes SCROLL_HORIZONTAL right after.
					if(state!=SCROLL_HORIZONTAL)
						if (eventProxy!=null) {
							eventProxy.publishEvent(PlayerEvent.makeEvent(Event.PlayerEvent.BUFFERING_END));
						}
					state = SCROLL_HORIZONTAL;
					if (eventProxy!=null) {
						// Total horizontal travel as a fraction of width, published on every step:
						// 150 px right on a 600 px view gives 0.25, leftward travel is negative.
						eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.SEEK_RELATIVE, distanceH/width));
					}
			}

			return true;
		}
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (eventProxy!=null) {
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.STRETCH_TYPE_CLICK));
			}
			return super.onDoubleTap(e);
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
		
	}
	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.PlayerEvent.PLAY:
			// During an ad, disable gestures and hide the view; otherwise fall through to
			// re-enable.
			if(playerInfo!=null&&playerInfo.isInAdState()){
				state = DISABLE;
				setVisibility(View.GONE);
				break;
			}
			// not in an ad: gestures are enabled again
		case Event.PlayerEvent.INIT:
		case Event.PlayerEvent.VIDEO_PREPARING:
		case Event.PlayerEvent.VIDEO_PREPARED:
		case Event.PlayerEvent.COMPLETION:
		case Event.PlayerEvent.ERROR:
			state = IDLE;
			setVisibility(View.VISIBLE);
			break;
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) event.getMessage();
			break;
		case Event.PlayerEvent.LOADING_VIDEO:
			videoInfo = (VideoInfo2) event.getMessage();
			setVisibility(View.VISIBLE);
			break;
		case Event.PlayerEvent.MID_AD_PREPARED:
		case Event.PlayerEvent.POST_AD_PREPARING:
		case Event.PlayerEvent.POST_AD_PREPARED:
			setVisibility(View.GONE);
			break;
			
		case Event.UIEvent.ORIENTATION_CHANGE:
			isPortrait = (Boolean) event.getMessage();
			break;
		case Event.PluginEvent.H5_ON_TOUCH_EVENT :
			// Touches forwarded from the H5 plugin are processed with isFromNative false.
			if(event.getMessage() instanceof MotionEvent)
			onTouchEvent((MotionEvent)event.getMessage(),false);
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

	@Override
	public void onClick(View v) {
		if (eventProxy!=null) {
			eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.PLAYER_VIEW_CLICK));
		}
	}
}
