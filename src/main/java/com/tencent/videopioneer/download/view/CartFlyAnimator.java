/*
 * Flies an icon along a parabola from a start point to the static endPosition, shrinking it to
 * half size and fading it out over one second. flyToTarget picks a control point halfway across in
 * x and 10 dp above the start in y. createFlyAnimator then samples 100 keyframes, taking y from
 * the parabola through start, end and that point. placeView moves the icon into container first,
 * and FlyAnimatorListener removes it when the animation ends. endPosition must be set before
 * flyToTarget runs.
 */
package com.tencent.videopioneer.download.view;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.videopioneer.util.ImageLoaderUtils;

public class CartFlyAnimator {
	private Activity activity;
	LinearLayout container;
	
	/**
	 * Target point in pixels, shared by all instances; flyToTarget reads indexes 0 and 1.
	 */
	public static int endPosition[];
	
	public CartFlyAnimator(Activity activity) {
		this.activity = activity;
	}
	
	public void setContainer(LinearLayout container) {
		this.container = container;
	}

	public void flyToTarget(LinearLayout container, View icon, int[] startPos) {
		this.container = container;
		int[] middlePos = new int[2];
		// With a start x of 100 and an end x of 500, the control point's x is 300.
		middlePos[0] = (endPosition[0] - startPos[0]) / 2 + startPos[0];
		middlePos[1] = startPos[1] - ImageLoaderUtils.AppUtilsHolder.dpIntToPx(activity, 10);
	    createFlyAnimator(icon, startPos, endPosition, middlePos);
	}
	
	public View placeView(Activity activity, View icon, int[] startPos, int width, int height) {
		int x = startPos[0];
		int y = startPos[1];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		icon.setLayoutParams(params);
		// A view can have only one parent, so it is detached from its current parent before being
		// added to container.
		try {
			if (icon.getParent()!=null && icon.getParent() instanceof ViewGroup) {
				((ViewGroup)icon.getParent()).removeView(icon);
			}
			container.addView(icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	public AnimatorSet createFlyAnimator(View flyItem, int[] startPos, int[] endPos, int midPos[]) {
        Keyframe keyframeXs[] = new Keyframe[100];
        float step = (float)1 / 100;
        float dur = step;
        for (int i = 0; i < 100; i++) {
        	// Frame i sits at fraction (i+1)/100 and x = start x + i/100 of the distance, minus 75
        	// dp; with a start of 100 and an end of 500, frame 50 is at fraction 0.51 with x 300
        	// minus 75 dp.
        	keyframeXs[i] = Keyframe.ofFloat(dur, i * calcDeltaX(startPos, endPos) / 100 + startPos[0] - ImageLoaderUtils.AppUtilsHolder.dpIntToPx(activity, 75));
        	dur += step;
        }
        
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("x", keyframeXs);
        dur = step;
        for (int i = 0; i < 100; i++) {
        	keyframeXs[i] = Keyframe.ofFloat(dur, calcCurveY(startPos, endPos, midPos, i * calcDeltaX(startPos, endPos) / 100 + startPos[0]) - ImageLoaderUtils.AppUtilsHolder.dpIntToPx(activity, 42));
        	dur += step;
        }
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("y", keyframeXs);
        
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(flyItem, pvhY, pvhX);  
        
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(flyItem, "scaleX", new float[]{  
    	        1.0f, 0.5f});  
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(flyItem, "scaleY", new float[]{  
    	        1.0f, 0.5f});  
      ObjectAnimator scaleAlpha = ObjectAnimator.ofFloat(flyItem, "alpha", new float[]{  
      	        0.8f, 0.0f}); 
        AnimatorSet set=new AnimatorSet();  
        
        set.play(anim).with(scaleX).with(scaleY).with(scaleAlpha);
        set.setDuration(1000);
        
        set.addListener(new FlyAnimatorListener(this, flyItem));
        set.start();  
        return set;
	}
	
	/**
	 * 根据已知点类型x值，计算在经过三个点的抛物线上的Y坐标
	 */
	private float calcCurveY(int startPos[], int endPos[], int midPos[], float x) {
		float x1 = startPos[0];
		float y1 = startPos[1];
		float x2 = endPos[0];
		float y2 = endPos[1];
		float x3 = midPos[0];
		float y3 = midPos[1];
		float a, b, c;

		// Solves y = ax² + bx + c through the three points. For start (0,100), end (200,100) and
		// control (100,80), b = -0.4, a = 0.002 and c = 100, giving 80 at x 100. When start and
		// end share an x, the divisor is zero and the float result is infinite or NaN.
		b = (((y1-y3)*(x1*x1-x2*x2) - (y1-y2)*(x1*x1-x3*x3)) / ((x1-x3)*(x1*x1-x2*x2) - (x1*x1-x3*x3)*(x1-x2)));
		a = (((y1-y2) - b*(x1-x2)) / (x1*x1-x2*x2));
		c = y1 - a*x1*x1 - b*x1;
		return (a*x*x + b*x + c	);
	}
	
	/**
	 * The result is negative when the target lies left of the start, so the x frames move
	 * leftward.
	 */
	private float calcDeltaX(int startPos[], int endPos[]) {
        return endPos[0] - startPos[0];	
	}
}
