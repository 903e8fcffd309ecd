/*
 * Collapses the player into a strip the height of a title bar and expands it back, driven only by
 * events that arrive through onEvent. A page-level hide request is checked against the current
 * state, the player info and the video info, and is then republished through the event proxy as a
 * UI-level request. That UI request runs hide() or show(). Height changes go through ViewWrapper,
 * which writes this view's layout-param height, while a black overlay fades in or out over the
 * player. Without property animation both are set at once, and events that do not return true are
 * forwarded to the embedded PlayerView.
 */
package com.tencent.qqlive.ona.player.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.tencent.qqlive.ona.compat.ApiLevelChecker;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.DeviceInfo;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

/**
 * 播放器收起到标题栏的动画视图
 */
public class PlayerAnimationView extends FrameLayout implements PlayerEventListener {

	// 收起动画时，小窗口的高度
	private static final int TITLE_BAR_HEIGHT = DisplayUtils.dpIntToPx(
			QQLiveApplication.getAppContext(), 52);
	// 动画时间
	public static final int ANIMATION_TIME = 300;
	// 动画插值器
	private static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
	// 原始的播放器高度
	private int originalHeight;
	// 高度动画
	ObjectAnimator zoomOutAnimator;
	// 透明度动画
	ObjectAnimator alphaOutAnimator;
	// 高度动画
	ObjectAnimator zoomInAnimator;
	// 透明度动画
	ObjectAnimator alphaInAnimator;
	// 播放器视图
	private PlayerView playerView;
	// 是否处于小窗口模式
	private boolean isHide;
	// 播放器信息
	private PlayerInfo playerInfo;
	// 视频信息
	private VideoInfo2 videoInfo;
	// 用来改变视图高度的包装类
	ViewWrapper viewWrapper;
	// 黑色背景
	View blackView;
	// 是否正在动画中
	boolean isAnimating;
	// 事件代理
	private PlayerEventProxy eventProxy;

	public PlayerAnimationView(Context context) {
		super(context);
		initView(context);
	}

	public PlayerAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerAnimationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Every constructor calls this. It inflates the layout into this view, keeps the player and
	 * overlay views, and starts the overlay fully transparent, or gone when alpha cannot be
	 * animated, so the player is not covered at rest.
	 */
	private void initView(Context context) {
		// The wrapper must exist before any hide, show, reset or configuration change, since they
		// all set the height through it.
		viewWrapper = new ViewWrapper(this);
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.ona_layout_player_animation_view, this);
		playerView = (PlayerView) rootView.findViewById(R.id.player_view);
		blackView = rootView.findViewById(R.id.black_view);
		if (ApiLevelChecker.supportsPropertyAnimation()) {
			blackView.setAlpha(0);
		} else {
			// api版本不支持透明度动画，直接隐藏
			blackView.setVisibility(View.GONE);
		}
		isHide = false;
	}

	/**
	 * 隐藏为标题栏
	 */
	private void hide() {
		// isHide is set before the animation starts, so a PLAY or UPDATE_VIDEO event arriving
		// during the collapse already sees the collapsed state and can ask for an expand.
		isHide = true;
		if (ApiLevelChecker.supportsPropertyAnimation()) {
			// Cancels a running expand first, so that two animators do not write the wrapper's
			// height in the same frames.
			if (alphaOutAnimator != null) {
				alphaOutAnimator.cancel();
			}
			if (zoomOutAnimator != null) {
				zoomOutAnimator.cancel();
			}
			// ObjectAnimator calls ViewWrapper.setHeight on each frame, moving from originalHeight
			// (captured at INIT_PLAYER_INFO) down to TITLE_BAR_HEIGHT, which is 52 dp converted to
			// pixels.
			zoomInAnimator = ObjectAnimator.ofInt(viewWrapper, "height",
					originalHeight, TITLE_BAR_HEIGHT);
			zoomInAnimator.setDuration(ANIMATION_TIME);
			zoomInAnimator.setInterpolator(interpolator);
			zoomInAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Clearing isAnimating lets page-level hide requests through again, and
					// nulling the fields stops a later show() from cancelling finished animators.
					isAnimating = false;
					zoomInAnimator = null;
					alphaInAnimator = null;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			// The overlay has to be visible before its alpha animation starts, or the fade to
			// black would not show.
			blackView.setVisibility(View.VISIBLE);
			alphaInAnimator = ObjectAnimator.ofFloat(blackView, "alpha",
					0.0f, 1.0f);
			alphaInAnimator.setDuration(ANIMATION_TIME);
			alphaInAnimator.setInterpolator(interpolator);

			zoomInAnimator.start();
			alphaInAnimator.start();
			// While this flag stays true, PageEvent.REQUEST_VIEW_HIDE is ignored until the end
			// callback above clears it.
			isAnimating = true;
		} else {
			// Without property animation the collapse happens at once, with the overlay shown at
			// full strength.
			viewWrapper.setHeight(TITLE_BAR_HEIGHT);
			blackView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 恢复正常尺寸
	 */
	private void show() {
		isHide = false;
		if (ApiLevelChecker.supportsPropertyAnimation()) {
			if (alphaInAnimator != null) {
				alphaInAnimator.cancel();
			}
			if (zoomInAnimator != null) {
				zoomInAnimator.cancel();
			}
			// Starts from the current measured height rather than TITLE_BAR_HEIGHT, so an expand
			// that interrupts a collapse continues from where it stopped. For example, a collapse
			// from 600 cancelled at 400 px expands from 400 back to 600.
			zoomOutAnimator = ObjectAnimator.ofInt(viewWrapper, "height",
					getHeight(), originalHeight);
			zoomOutAnimator.setDuration(ANIMATION_TIME);
			zoomOutAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// At the end the overlay is removed and the height goes back to WRAP_CONTENT,
					// so the view sizes to its content again instead of staying fixed at
					// originalHeight.
					blackView.setVisibility(View.GONE);
					isAnimating = false;
					viewWrapper.setHeight(LayoutParams.WRAP_CONTENT);

					zoomOutAnimator = null;
					alphaOutAnimator = null;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			zoomOutAnimator.setInterpolator(interpolator);
			alphaOutAnimator = ObjectAnimator.ofFloat(blackView, "alpha",
					1.0f, 0.0f);
			alphaOutAnimator.setDuration(ANIMATION_TIME);
			alphaOutAnimator.setInterpolator(interpolator);

			zoomOutAnimator.start();
			alphaOutAnimator.start();
			isAnimating = true;
		} else {
			// Without property animation the expand is immediate, straight back to WRAP_CONTENT.
			viewWrapper.setHeight(LayoutParams.WRAP_CONTENT);
			blackView.setVisibility(View.GONE);
		}
	}

	/**
	 * 重置为正常尺寸
	 */
	private void reset() {
		// Snaps to full size with no animation, stopping a running collapse first.
		isHide = false;
		if (alphaInAnimator != null) {
			alphaInAnimator.cancel();
		}
		if (zoomInAnimator != null) {
			zoomInAnimator.cancel();
		}
		viewWrapper.setHeight(LayoutParams.WRAP_CONTENT);
		blackView.setVisibility(View.GONE);
	}

	/**
	 * After a configuration change such as rotation, the height returns to WRAP_CONTENT and the
	 * overlay is cleared, so the new layout is not held at a height measured for the old one.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		viewWrapper.setHeight(LayoutParams.WRAP_CONTENT);
		if (ApiLevelChecker.supportsPropertyAnimation()) {
			blackView.setAlpha(0.0f);
		}
		blackView.setVisibility(View.GONE);
	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		switch (event.getId()) {
		case Event.PlayerEvent.INIT_PLAYER_INFO:
			playerInfo = (PlayerInfo) event.getMessage();
			// If the view has not been laid out yet, its height is 0, so a 16:9 height is taken
			// from the shorter screen side. For example, a 1080 x 1920 screen gives 1080 * 0.5625
			// = 607.5, truncated to 607.
			originalHeight = this.getHeight();
			if (originalHeight == 0) {
				originalHeight = (int) (Math.min(DeviceInfo.screenHeight,
						DeviceInfo.screenWidth) * 0.5625f);
			}
			break;
		case Event.PlayerEvent.PLAY:
			// Starting playback while collapsed asks for an expand. In this view, a
			// UIEvent.REQUEST_VIEW_HIDE with false is handled below by show().
			if (isHide && eventProxy != null) {
				eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.REQUEST_VIEW_HIDE,
						false));
			}
			break;
		case Event.UIEvent.REQUEST_VIEW_HIDE:
			// The message is a Boolean where true collapses and false expands; a null message
			// would fail when unboxed.
			if ((Boolean) event.getMessage()) {
				hide();
			} else {
				show();
			}
			break;
		case Event.PageEvent.UPDATE_VIDEO:
			videoInfo = (VideoInfo2) event.getMessage();
			// A video that does not allow collapsing forces an expand if the player is collapsed
			// now.
			if (!videoInfo.canCollapse()){
				if (isHide && eventProxy != null) {
					eventProxy.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.REQUEST_VIEW_HIDE,
							false));
				}
			}
			break;
		case Event.PageEvent.REQUEST_VIEW_HIDE:
			// The page's Boolean is republished unchanged only when no animation runs, it differs
			// from isHide, ads are off, autoplay is on, the video is absent or downloadable, and a
			// proxy is set. For example, when collapsed (isHide true), a false passes the state
			// check and asks for an expand. INIT_PLAYER_INFO must come first, because playerInfo
			// is dereferenced here.
			boolean isLarge = (Boolean) event.getMessage();
			if (!isAnimating && isHide != isLarge
					&& !playerInfo.getAdEnabled()
					&& playerInfo.getAutoPlay()
					&& (videoInfo == null || videoInfo.getDownloadable())
					&& eventProxy != null) {
				eventProxy
						.publishEvent(PlayerEvent.makeEvent(Event.UIEvent.REQUEST_VIEW_HIDE, isLarge));
				return true;
			}
			break;
		case Event.PageEvent.STOP:
		case 20200:
			// With videoInfo cleared, the downloadable check passes for later page hide requests
			// until the next UPDATE_VIDEO.
			videoInfo = null;
			reset();
			break;
		}
		playerView.onEvent(event);
		return false;
	}

	/**
	 * The same proxy is handed to playerView, so both publish on one channel.
	 */
	public void setEventProxy(PlayerEventProxy eventProxy) {
		this.eventProxy = eventProxy;
		playerView.setEventProxy(eventProxy);
	}

	/**
	 * 用来缩放视图的包装类
	 */
	static class ViewWrapper {
		private View mTarget;

		/**
		 * Exposes the target's layout-param width and height as getter and setter pairs, so
		 * ObjectAnimator can animate them by the property name "height".
		 */
		ViewWrapper(View target) {
			mTarget = target;
		}

		public int getWidth() {
			return mTarget.getLayoutParams().width;
		}

		public void setWidth(int width) {
			ViewGroup.LayoutParams params = mTarget.getLayoutParams();
			if (params != null) {
				params.width = width;
				mTarget.requestLayout();
			}
		}

		public int getHeight() {
			// Returns the layout-param value, which can be WRAP_CONTENT rather than a pixel size.
			// It throws if the target has no layout params.
			return mTarget.getLayoutParams().height;
		}

		public void setHeight(int height) {
			ViewGroup.LayoutParams params = mTarget.getLayoutParams();
			// Does nothing while the target has no layout params, as before it is added to a
			// parent.
			if (params != null) {
				params.height = height;
				mTarget.requestLayout();
			}
		}
	}

	public void resetProgress() {
		if (playerView != null) {
			playerView.resetProgress();
		}
	}

	public View getGestureView() {
		return playerView == null ? null : playerView.getGestureView();
	}

}
