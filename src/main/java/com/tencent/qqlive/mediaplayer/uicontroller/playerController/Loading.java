/*
 * Shows a centred buffering indicator over the player: a looping 30-frame image animation, a fixed
 * label and a network download speed that refreshes once a second. The constructor builds the view
 * tree and the animation frames. start() runs the animation, resets the byte-count baseline
 * through mHandler, and starts a Timer that posts UPDATE_RATE every second. Each UPDATE_RATE
 * message calls computeNetworkSpeed(), which turns the change in the device's total received bytes
 * since the last sample into the shown text. stop() halts the animation and cancels the Timer.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.apiInner.ILoading;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The ILoading methods let the player attach, detach, show, hide, start and stop this overlay
 * without knowing how it is built.
 */
public class Loading extends FrameLayout implements ILoading {
	/**
	 * Message code that resets the speed baseline without updating the text.
	 */
	private static final int REFRESH_RATE = 2;
	private Context mContext;
	/**
	 * Message code that recomputes the speed and writes it into mLoadingSpeed.
	 */
	private static final int UPDATE_RATE = 1;
	/**
	 * 100 MiB, 104,857,600 bytes: a one-second change at or above this is shown as zero.
	 */
	private static final long MAX_SPEED_SIZE = 1024 * 100 * 1024;
	/**
	 * Device-wide received-byte total at the previous sample; it is only read and written on
	 * mHandler's thread and in the constructor.
	 */
	private long mLastReadByte;
	/**
	 * Holds the speed text; mHandler replaces its text each second while the Timer runs.
	 */
	TextView mLoadingSpeed;
	private AnimationDrawable mFrameDrawable;
	/**
	 * Replaced on every start(); its background thread only posts messages and never touches
	 * views.
	 */
	private Timer mTimer;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this view, so
	 * Timer ticks end up running on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				// Runs about once per second, so the byte difference approximates bytes per
				// second.
				case UPDATE_RATE:
					mLoadingSpeed.setText(computeNetworkSpeed());
					break;
				case REFRESH_RATE:
					refreshLastReadByte();
					break;
				}
			}
		}
	};

	/**
	 * The whole view tree is built here, so the overlay is complete before start() is called.
	 */
	public Loading(Context pContext) {
		super(pContext);
		mContext = pContext;
		initViewFrameAnimal();
	}

	/**
	 * Builds a one-second full turn about the view's own centre that slows toward the end.
	 */
	public RotateAnimation getRotateAnimation() {
		RotateAnimation mRotateAnimation;

		mRotateAnimation = new RotateAnimation(0, 360f,
				RotateAnimation.RELATIVE_TO_SELF, .5f,
				RotateAnimation.RELATIVE_TO_SELF, .5f);
		mRotateAnimation.setInterpolator(new DecelerateInterpolator());
		mRotateAnimation.setDuration(1000);

		return mRotateAnimation;
	}

	/**
	 * A null drawable is skipped, so a frame that fails to load shortens the cycle instead of
	 * throwing.
	 */
	private void addFrameForAnimal(AnimationDrawable pAnimationDrawable,
			Drawable pDrawable, int pDuration) {
		if (pAnimationDrawable != null && pDrawable != null) {
			pAnimationDrawable.addFrame(pDrawable, pDuration);
		}
	}

	/**
	 * Thirty frames, loading00 to loading29, at 50 ms each make a 1.5-second cycle; the density
	 * scale passed in is 3/4 of Utils.sDensity, for example 1.5 at a density of 2.0.
	 */
	private void initViewFrameAnimal() {
		mFrameDrawable = new AnimationDrawable();
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading00.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading01.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading02.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading03.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading04.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading05.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading06.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading07.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading08.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading09.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading10.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading11.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading12.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading13.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading14.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading15.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading16.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading17.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading18.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading19.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading20.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading21.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading22.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading23.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading24.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading25.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);

		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading26.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);

		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading27.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);
		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading28.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);

		addFrameForAnimal(mFrameDrawable, Utils.DRAWABLEFROMASSETS("loading29.png",
				Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity
						/ (float) 4), 50);

		// topView fills this frame and centres one horizontal row: image, label, then speed.
		LinearLayout topView = new LinearLayout(mContext);
		LinearLayout centerLayout = new LinearLayout(mContext);
		centerLayout.setOrientation(LinearLayout.HORIZONTAL);
		centerLayout.setGravity(Gravity.CENTER);
		ImageView loadingAnimalView = new ImageView(mContext);
		loadingAnimalView.setImageDrawable(mFrameDrawable);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are density-scaled pixels: at a density of 3.0 they are 12 px right and 6 px
		// left.
		imageViewParams.rightMargin = (int) (4 * Utils.sDensity);
		imageViewParams.leftMargin = (int) (2 * Utils.sDensity);
		centerLayout.addView(loadingAnimalView, imageViewParams);

		TextView LoadingTextView = new TextView(mContext);
		LinearLayout.LayoutParams loadingTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingTextViewParams.gravity = Gravity.CENTER;
		LoadingTextView.setEllipsize(TextUtils.TruncateAt.END);
		LoadingTextView.setShadowLayer(1f, 2f, 2f, Color.BLACK);
		LoadingTextView.setTextSize(14f);
		LoadingTextView.setText("正在缓冲...");
		LoadingTextView.setTextColor(Color.WHITE);

		mLoadingSpeed = new TextView(mContext);
		LinearLayout.LayoutParams mLoadingSpeedParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLoadingSpeedParams.gravity = Gravity.CENTER;
		mLoadingSpeed.setEllipsize(TextUtils.TruncateAt.END);
		mLoadingSpeed.setShadowLayer(1f, 2f, 2f, Color.BLACK);
		mLoadingSpeed.setTextSize(14f);
		// mLastReadByte is still 0 here, so the difference is the whole received total, shown only
		// when it is below MAX_SPEED_SIZE.
		mLoadingSpeed.setText(computeNetworkSpeed());
		mLoadingSpeed.setTextColor(Color.WHITE);

		// One params object serves both text views; neither changes it afterwards.
		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerLayout.addView(LoadingTextView, tempParams);
		centerLayout.addView(mLoadingSpeed, tempParams);

		topView.addView(centerLayout);
		topView.setGravity(Gravity.CENTER);

		// MATCH_PARENT makes topView fill the frame so its centre gravity centres the row.
		LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramsView.gravity = Gravity.CENTER;

		addView(topView, paramsView);
	}

	@Override
	public void start() {
		// The running check keeps a repeat start() from restarting the animation from its first
		// frame.
		if (mFrameDrawable != null && !mFrameDrawable.isRunning()) {
			mFrameDrawable.start();
			// setOneShot(false) keeps the frames looping.
			mFrameDrawable.setOneShot(false);
		}
		// The baseline is reset through the handler so it happens on the same thread as
		// computeNetworkSpeed; otherwise the first tick would include bytes received while the
		// overlay was hidden.
		mHandler.sendEmptyMessage(REFRESH_RATE);
		// Cancelling the previous Timer keeps repeated start() calls from stacking timers that
		// would each sample the counter.
		if (mTimer != null)
			mTimer.cancel();
		mTimer = new Timer();
		// The first tick comes after one second, so the first computed value covers about one
		// second.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(UPDATE_RATE);
			}
		}, 1000, 1000);
	}

	@Override
	public void stop() {
		if (mFrameDrawable != null && mFrameDrawable.isRunning()) {
			mFrameDrawable.stop();
		}
		// A message already queued may still arrive after this and update the text once more.
		if (mTimer != null)
			mTimer.cancel();
	}

	/**
	 * 计算网络速度
	 * */
	final String computeNetworkSpeed() {
		// TrafficStats.getTotalRxBytes counts bytes received by the whole device since boot, not
		// only this player's stream.
		long nowReadByte = TrafficStats.getTotalRxBytes();
		// A negative difference, such as after a counter reset, falls into the zero case below.
		long differenceVal = nowReadByte - mLastReadByte;
		String speedText = "0Bytes/s";
		// Example: 2,560 bytes gives "2KB/s" by integer division; exactly 1,024 gives
		// "1024Bytes/s"; 200 MiB or any negative value gives "0Bytes/s".
		if (differenceVal < 0 || differenceVal >= MAX_SPEED_SIZE) {
			speedText = "0Bytes/s";
		} else {
			if (differenceVal > 1024) {
				speedText = (differenceVal / 1024) + "KB/s";
			} else {
				speedText = differenceVal + "Bytes/s";
			}
		}
		// The baseline moves on every call, including rejected samples, so one out-of-range value
		// does not affect the next reading.
		mLastReadByte = nowReadByte;
		return speedText;
	}

	/**
	 * 刷新 最后一次接收的字节数
	 * */
	final void refreshLastReadByte() {
		// Called only through REFRESH_RATE at start(), so speed is measured only from when the
		// overlay starts.
		long nowReadByte = TrafficStats.getTotalRxBytes();
		mLastReadByte = nowReadByte;
	}

	/**
	 * Adds this overlay as a child of the given parent view.
	 */
	@Override
	public void addViewTo(ViewGroup pViewGroup) {
		pViewGroup.addView(this);
	}

	/**
	 * Removes this overlay from the given parent view without stopping the Timer; stop() must be
	 * called separately.
	 */
	@Override
	public void removeViewFrom(ViewGroup pViewGroup) {
		pViewGroup.removeView(this);
	}

	/**
	 * Changes visibility only; the animation and Timer keep running until stop().
	 */
	@Override
	public void setViewVisibility(int pVisibility) {
		this.setVisibility(pVisibility);
	}

}
