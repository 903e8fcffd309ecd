package com.tencent.qqlive.ona.error;

import android.view.View;

/**
 * ErrorPage 提供函数
 * 包含setOnClickListener
 *
 */

public interface IErrorPage {
	/**
	 * 重新定义点击事件
	 */
	public void setOnClickListener(View.OnClickListener onExceptionTipsClickListener);

	/**
	 * page 是否显示
	 * @return 是否显示
	 */
	public boolean isShown();

	/**
	 * 显示Error page
	 * @param exceptionTips: 异常显示提示语
	 */
	void showErrorView(String exceptionTips);

	/**
	 * 显示或隐藏Waiting Page
	 */
	void showLoadingView(boolean isShow);
}
