/*
 * Wraps one outgoing request packet as a JCE struct, with the head at tag 0 and the raw body at
 * tag 1. writeTo omits tag 1 when body is null. readFrom requires the head, treats the body as
 * optional, and uses shared static instances as type templates.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.jce.RequestHead;

/**
 * 请求命令字段，跟请求头组成整个请求包。
 *
 */
public final class RequestCommand extends JceStruct {

	/**
	 * 请求头
	 */
	public RequestHead head = null;

	/**
	 * 请求体，每个head。cmdId都有对应的一种请求体，需调用者事先填充好
	 */
	public byte[] body = null;

	public RequestCommand() {

	}

	public RequestCommand(RequestHead head, byte[] body) {
		this.head = head;
		this.body = body;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.head, 0);
		if (body != null) {
			jceOutputStream.write(this.body, 1);
		}
	}

	static RequestHead cache_head = null;
	static byte cache_body[] = null;

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		if (cache_head == null) {
			cache_head = new RequestHead();
		}
		this.head = (RequestHead) jceInputStream.read(cache_head, 0, true);
		// The one-byte array only tells the stream to decode tag 1 as bytes. Because the read is
		// not required, a packet without a body is not an error.
		if (cache_body == null) {
			cache_body = new byte[1];
			cache_body[0] = 0;
		}
		this.body = jceInputStream.read(cache_body, 1, false);
	}
}
