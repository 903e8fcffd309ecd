package com.tencent.videopioneer.views.headerpage;

import android.view.View;
import android.widget.AbsListView;

/**
 * Told by the tab fragments of a header page how their list scrolls. placeholder is the list's
 * header view that stands where the page header lies over the list.
 */
public interface ScrollTabHolder {
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition,
			View placeholder);
}
