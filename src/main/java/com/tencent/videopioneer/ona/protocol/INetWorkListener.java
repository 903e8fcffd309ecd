package com.tencent.videopioneer.ona.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.jce.ResponseHead;

/**
 * <p>
 * 网络请求的返回处理
 * </p>
 */
public interface INetWorkListener {
	/**
	 * 网络请求结束回调
	 * @param task 任务
	 * @param requestId 请求ID
	 * @param errorCode 错误码
	 * @param request  		请求体
	 * @param responseHead 返回包头
	 * @param response		返回包体
	 */
	void onNetWorkFinish(NetWorkTask task, int requestId, int errorCode, JceStruct request, ResponseHead responseHead,
						 JceStruct response);
}
