/*
 * Holds a reply header of four fields that writeTo and readFrom both map to JCE tags 0 to 3 in
 * declaration order. The requestId and cmdId fields let a reply be matched to its request, and
 * errCode carries the outcome.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 响应头字段。
 * 
 */
public final class ResponseHead extends JceStruct {
	/**
	 * 与请求id对应（如心跳包为1；认证包为n等）
	 */
	public int requestId = 0;

	/**
	 * 请求命令字（自定义）
	 */
	public int cmdId = 0;

	/**
	 * 错误码
	 */
	public int errCode = 0;

	/**
	 * 请求唯一用户（当客户端上报该字段服务端会在响应包返回该字段）
	 */
	public String sUserid = "";

	public ResponseHead() {

	}

	public ResponseHead(int requestId, int cmdId, int errCode, String sUserid) {
		this.requestId = requestId;
		this.cmdId = cmdId;
		this.errCode = errCode;
		this.sUserid = sUserid;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.requestId, 0);
		jceOutputStream.write(this.cmdId, 1);
		jceOutputStream.write(this.errCode, 2);
		jceOutputStream.write(this.sUserid, 3);
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.requestId = jceInputStream.read(this.requestId, 0, true);
		this.cmdId = jceInputStream.read(this.cmdId, 1, true);
		this.errCode = jceInputStream.read(this.errCode, 2, true);
		this.sUserid = jceInputStream.readString(3, true);
	}
}
