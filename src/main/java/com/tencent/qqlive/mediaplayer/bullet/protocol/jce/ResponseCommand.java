/*
 * Mirrors RequestCommand for replies: a ResponseHead at tag 0 and raw body bytes at tag 1. The
 * struct is written and read in that tag order. The head is mandatory on read and the body may be
 * absent.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 反馈的命令字，跟响应头组成整个响应包。
 * 
 */
public final class ResponseCommand extends JceStruct {

	/**
	 * 响应头
	 */
	public ResponseHead head = null;

	/**
	 * 响应体（每个head。cmdId都有对应的一种响应体）
	 */
	public byte[] body = null;

	public ResponseCommand() {

	}

	public ResponseCommand(ResponseHead head, byte[] body) {
		this.head = head;
		this.body = body;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(head, 0);
		if (body != null) {
			jceOutputStream.write(body, 1);
		}
	}

	static ResponseHead cache_head = null;
	static byte cache_body[] = null;

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		if (cache_head == null) {
			cache_head = new ResponseHead();
		}
		// The static cache_head and cache_body templates are created on first read and then shared
		// by every ResponseCommand instance.
		this.head = (ResponseHead) jceInputStream.read(cache_head, 0, true);
		if (cache_body == null) {
			cache_body = new byte[1];
			cache_body[0] = 0;
		}
		this.body = jceInputStream.read(cache_body, 1, false);
	}
}
