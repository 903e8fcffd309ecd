package com.tencent.videopioneer.ona.manager;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

/**
 * Implemented by hosts that handle a clicked view's Action.
 */
public interface IActionListener extends ViewActionListener {

	/**
	 * 响应action操作
	 * @param action
	 * @param view
	 * @param data
	 */
	void onViewActionClick(Action action, View view, Object data);
}
