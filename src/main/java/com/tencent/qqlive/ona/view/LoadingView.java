/*
 * A frame that inflates a three-image loading layout and starts invisible, with only the first
 * image shown. startLoading and stopLoading show or hide the second and third images. fadeIn and
 * fadeOut slide the whole view vertically by its own height over 300 ms.
 */
package com.tencent.qqlive.ona.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.videopioneer.R;

public class LoadingView extends FrameLayout {

	private ImageView loadingImage1;
	private ImageView loadingImage2;
	private ImageView loadingImage3;

	private Animation outAnimation;

	private Animation inAnimation;

	public LoadingView(Context context) {
		super(context);
		initView(context,null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}

	private void initView(Context context, AttributeSet attrs) {

		// attachToRoot is true, so v is this frame and the lookups search its new children.
		View v = LayoutInflater.from(context).inflate(R.layout.loading_animation_view, this, true);
		loadingImage1 = (ImageView)v.findViewById(R.id.loading_img1);
		loadingImage2 = (ImageView)v.findViewById(R.id.loading_img2);
		loadingImage3 = (ImageView)v.findViewById(R.id.loading_img3);

		// Only the first image stays visible until startLoading runs.
		loadingImage2.setVisibility(View.GONE);
		loadingImage3.setVisibility(View.GONE);

		// INVISIBLE keeps the view's layout space while hidden.
		this.setVisibility(View.INVISIBLE);

		initAnimations();
	}

	private void initAnimations() {
		LinearInterpolator linearInterpolator = new LinearInterpolator();

		// Moves from one own height above (-1) down to the resting place.
		inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		inAnimation.setInterpolator(linearInterpolator);
		inAnimation.setDuration(300);
		// With fill enabled, the raised start offset is applied before the run begins; no fill
		// after leaves no transform once it ends.
		inAnimation.setFillBefore(true);
		inAnimation.setFillAfter(false);
		inAnimation.setFillEnabled(true);

		// Moves from the resting place up by one own height; fill-after holds it there when
		// finished.
		outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		outAnimation.setInterpolator(linearInterpolator);
		outAnimation.setDuration(300);
		outAnimation.setFillAfter(true);
	}


	/** Shows the view and all three images while loading runs. */
	public void startLoading() {
		setVisibility(View.VISIBLE);
		loadingImage2.setVisibility(View.VISIBLE);
		loadingImage3.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves the view itself and the first image visible; use fadeOut to hide the whole view.
	 */
	public void stopLoading() {
		loadingImage2.setVisibility(View.GONE);
		loadingImage3.setVisibility(View.GONE);
	}

	public void fadeIn() {
		setVisibility(View.VISIBLE);
		// Cancels any running slide so the new one starts from its first frame.
		clearAnimation();
		startAnimation(inAnimation);
	}

	public void fadeOut() {
		clearAnimation();
		startAnimation(outAnimation);
		// Hidden at once; the parent still draws a child with an animation attached, so the
		// slide-up plays before it disappears.
		setVisibility(View.INVISIBLE);
	}
}
