package com.tencent.videopioneer.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.function.Predicate;

/** Looks in a test for the views that the app builds. */
public final class Views {

	private Views() {
	}

	/** The first view that MATCH takes, VIEW or under it, looking only at visible views; or null. */
	public static View find(View view, Predicate<View> match) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** VIEW if it is a list, else the first list under it, or null. */
	public static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
