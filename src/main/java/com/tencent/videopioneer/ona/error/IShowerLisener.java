package com.tencent.videopioneer.ona.error;

/**
 * 用于{@link ShowInfo}的Show过程中的监听器
 */
public interface IShowerLisener {
	/**
	 * 当Show中出现异常时的回调函数
	 * @param showInfo 参数showInfo，包含了需要展示的提示错误信息
	 * @param operId 参数operateId，表示是哪个操作
	 * @param obj 参数obj，传入业务层的自定义参数
	 */
	public void OnExceptionCallback(ShowInfo showInfo, int operId, Object obj);
}
