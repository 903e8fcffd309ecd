/*
 * Contract for list views: bind arbitrary data, expose an action list, accept an action listener,
 * and apply a UI theme.
 */
package com.tencent.videopioneer.ona.onaview;

import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;

import java.util.ArrayList;

public interface IONAView {
	public void SetData(Object data);

	public ArrayList getActionList();

	public void setOnActionListener(ViewActionListener listener);

	public void setThemeStyle(UIStyle theme);
}
