/*
 * Static helpers that attach a slide animation, loaded from the app's anim resources, to a
 * container view and connect a caller's listener to it. One helper is for a view coming in and the
 * other is for a view going out.
 */
package com.tencent.videopioneer.util;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.videopioneer.R;

/**
 * 
 * 动画帮助类
 *
 */
public class AnimationHelper {
	
	/***
	 * 新VIEW显示，换进来的动画
	 */
	public static void animatePushLeftIn(ViewGroup container, Animation.AnimationListener listener) {
		// Cancels whatever animation the container already has, so the new one replaces it.
		container.clearAnimation();
		Animation push_left_in = AnimationUtils.loadAnimation(container.getContext(), R.anim.push_left_in);
		push_left_in.setAnimationListener(listener);
		container.setAnimation(push_left_in);
	}
	
	/**
	 * 旧VIEW消失，换出去的动画
	 */
	public static void animatePushRightOut(ViewGroup container, Animation.AnimationListener listener) {
		container.clearAnimation();
		Animation push_right_out = AnimationUtils.loadAnimation(container.getContext(), R.anim.push_right_out);
		push_right_out.setAnimationListener(listener);
		container.setAnimation(push_right_out);
	}

}
