/*
 * Turns raw rotation angles from the Android orientation sensor into a coarse portrait or
 * landscape signal for one registered listener. onOrientationChanged snaps each angle to 0, 90 or
 * -90 and drops angles that fall between the bands. It calls the listener only when the snapped
 * value differs from the previous one, passing 1 for portrait and 2 for either landscape side.
 */
package com.tencent.qqlive.ona.player.manager;

import android.content.Context;
import android.view.OrientationEventListener;

public class MyOrientationEventListener  extends OrientationEventListener {

	private int currentDisplayOrient = 0;
	/**
	 * Last snapped angle. It starts at 0, so an initial portrait reading produces no callback,
	 * while an initial landscape reading does.
	 */
	private int currentOrient = 0;
	private int screenOrientation = 0;
		
	private OrientationListener mOrientationListener;
	
	public MyOrientationEventListener(Context context) {
		super(context);
	}

	public void setListener(OrientationListener l) {
		mOrientationListener = l;
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
		
		if (orientation == ORIENTATION_UNKNOWN)
			return;

		// Close to 0 counts as portrait; only the ranges around 90 and 270 count as landscape,
		// any other angle is ignored
		int orient;
		if (orientation <= 350 && orientation >= 10) {
			if (orientation > 80 && orientation < 100) {
				orient = 90;
				screenOrientation = 90;
			} else if (orientation > 260 && orientation < 280) {
				orient = -90;
				screenOrientation = -90;
			} else {
				return;
			}
		} else {
			orient = 0;
			screenOrientation = 0;
		}

		if (currentOrient != orient) {
			if (mOrientationListener != null) {
				if (orient == 0) {
					mOrientationListener.onOrientationChanged(1);
				} else if (orient == 90) {
					mOrientationListener.onOrientationChanged(2);
				} else if (orient == -90) {
					mOrientationListener.onOrientationChanged(2);
				}
			}
		}
		currentOrient = orient;
	}
	
	public interface OrientationListener {
		public void onOrientationChanged(int orientation);
	}
}
