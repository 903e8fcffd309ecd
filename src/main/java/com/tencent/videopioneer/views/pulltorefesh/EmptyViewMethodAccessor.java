package com.tencent.videopioneer.views.pulltorefesh;

import android.view.View;

/**
 * Access to setting an empty View, in the style of AdapterView#setEmptyView(View).
 */
public interface EmptyViewMethodAccessor {

	/**
	 * @param newEmptyView - The new empty View
	 */
	public void setEmptyView(View newEmptyView);

	/**
	 * @param newEmptyView - New Empty View to set.
	 */
	public void setEmptyViewInternal(View newEmptyView);
}
