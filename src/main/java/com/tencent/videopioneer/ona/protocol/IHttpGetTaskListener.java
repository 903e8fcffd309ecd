package com.tencent.videopioneer.ona.protocol;

/**
 * errorCode is 0 on success, an HTTP status, or a negative local code; result is non-null only for
 * 0.
 */
public interface IHttpGetTaskListener {

	/**
	 * http请求结果返回
	 * @param taskId 任务标识
	 * @param errorCode 本次访问的错误结果
	 * @param result 网络访问返回的数据内容
	 */
	public void onFinish(int taskId ,int errorCode,byte[] result);
}
