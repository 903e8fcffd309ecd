package com.tencent.qqlive.ona.error;

/**
 * 异常展现监听
 * 异常展现给用户后被调用
 *
 */

public interface IShowerLisener {
	/**
	 * 异常回调,展现给用户一个异常后调用
	 */
	public void OnExceptionCallback(ShowInfo info, int errCode ,Object extra);
}
