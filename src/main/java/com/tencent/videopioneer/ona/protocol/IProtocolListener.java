package com.tencent.videopioneer.ona.protocol;

import com.qq.taf.jce.JceStruct;

/**
 * 协议返回数据的监听接口
 */
public interface IProtocolListener {
	/**
	 * 请求结束后的回调
	 * @param requestId 请求ID
	 * @param errorCode 错误码
	 * @param request  请求对象
	 * @param response 返回的数据对象
	 */
	void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response);
}
