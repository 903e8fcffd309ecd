/*
 * Contract for positioned item views: bind data, set and read a list position, take an action
 * listener, and send an item report.
 */
package com.tencent.videopioneer.ona.onaview;

import com.tencent.videopioneer.ona.manager.ViewActionListener;

public interface IViewInterface {

	public abstract void setData(Object item);

	public abstract void setPosition(int position);

	public abstract void setOnActionListener(ViewActionListener listener);

	public abstract int getPosition();

	public void mtaItemReport();
}
