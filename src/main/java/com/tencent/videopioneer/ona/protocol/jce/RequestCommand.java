/*
 * Encodes the request envelope as Jce tag 0, the head, which is required on read, and tag 1, the
 * body bytes, which are optional. A null body is left out of the stream.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The request envelope: a head and the encoded request struct of head.cmdId as its body.
 */
public final class RequestCommand extends JceStruct {

	public RequestHead head = null;

	public byte[] body = null;

	public RequestCommand() {
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		// head is written with no null check, and readFrom requires it, so a head must be set
		// before encoding.
		jceOutputStream.write(head, 0);
		if (body != null) {
			jceOutputStream.write(body, 1);
		}
	}

	static RequestHead cache_head = new RequestHead();
	/**
	 * The one-byte array only marks tag 1 as a byte array for the decoder.
	 */
	static byte cache_body[] = new byte[1];

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.head = (RequestHead) jceInputStream.read(cache_head, 0, true);
		this.body = jceInputStream.read(cache_body, 1, false);
	}
}
