/*
 * Abstract frame layout that rich-media ad views extend. It declares the calls for injecting
 * script, loading a url, reporting video and landing-page events, app activity changes and
 * teardown. It keeps the MraidCallback given at construction or later through setRichMediaAdView.
 */
package com.tencent.ads.plugin;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseMraidAdView extends FrameLayout {
	protected MraidCallback mRichMediaAdView;

	public BaseMraidAdView(Context context) {
		this(context, null);
	}

	public BaseMraidAdView(Context context, MraidCallback mraidCallback) {
		super(context);
		mRichMediaAdView = mraidCallback;
	}

	public enum ActiveType {
		BACKGROUND, SCREEN_LOCK, SCREEN_LIGTH, LANDING_PAGE
	};

	public void setRichMediaAdView(MraidCallback mraidCallback) {
		mRichMediaAdView = mraidCallback;
	}

	public abstract void injectJavaScript(String js);
	public abstract void loadRichAdUrl(String url);
	public abstract void onLandingPageClosed();
	public abstract void onVideoDurationChanged(int duration);
	public abstract void onVideoClosed();
	public abstract void onApplicationResignActive(Enum type);
	public abstract void onApplicationBecomeActive(Enum type);
	public abstract void destroy();
	
	/**
	 * Takes the touched view as well as the event, so it overloads View.onTouchEvent rather than
	 * overriding it.
	 */
	public abstract boolean onTouchEvent(View clickButton, MotionEvent event);
}
