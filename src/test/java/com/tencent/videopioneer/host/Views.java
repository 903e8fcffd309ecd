package com.tencent.videopioneer.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** Looks in a test for the views that the app builds. */
public final class Views {

	private Views() {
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
