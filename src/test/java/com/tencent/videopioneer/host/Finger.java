package com.tencent.videopioneer.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.util.ReflectionHelpers;

/** A user's finger on a window: it taps where a view is shown, and whatever view lies on top there takes the tap. */
public final class Finger {

	private Finger() {
	}

	/**
	 * Once the screen has settled, a touch down and up through WINDOW (a window's decor view) at the
	 * centre of VIEW, held past the long-press time when HOLD; then the main looper runs past the
	 * tap's timeouts. Returns the view that took the touch (WINDOW itself when no view did), or null
	 * when the centre of VIEW is off the window and nothing was tapped.
	 */
	public static View tap(View window, View view, boolean hold) {
		settle(window);
		int[] in = new int[2];
		view.getLocationInWindow(in);
		float x = in[0] + view.getWidth() / 2f;
		float y = in[1] + view.getHeight() / 2f;
		if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
			return null;
		}
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// the view that took the touch: the end of the touch targets' chain from the window down
		View taken = window;
		Object target;
		while (taken instanceof ViewGroup && (target = ReflectionHelpers.getField(taken, "mFirstTouchTarget")) != null) {
			taken = ReflectionHelpers.getField(target, "child");
		}
		idle(hold ? ViewConfiguration.getLongPressTimeout() + 100 : 50);
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle(ViewConfiguration.getDoubleTapTimeout() + 100);
		return taken;
	}

	/** Whether VIEW is GROUP or lies inside it. */
	public static boolean inside(View view, View group) {
		while (view != group && view != null && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		return view == group;
	}

	/** As a user looks before tapping: what was posted runs, and two frames are drawn, so that a scroll under way ends. */
	public static void settle(View window) {
		idle(100);
		if (window.getWidth() > 0 && window.getHeight() > 0) {
			Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
			draw(window, frame);
			idle(20);
			draw(window, frame);
		}
		idle(0);
	}

	/** A frame of WINDOW drawn as the screen draws it now: its animations at the clock's time. */
	public static void draw(View window, Canvas canvas) {
		if (window.isAttachedToWindow()) {
			ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		}
		window.draw(canvas);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
