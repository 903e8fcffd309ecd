package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Only errCode, at field 0, which is always written and read with true.
 */
public final class ShareResponse extends JceStruct {
	public int errCode = 0;

	public ShareResponse() {
	}

	public ShareResponse(int errCode) {
		this.errCode = errCode;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(errCode, 0);
	}

	public void readFrom(c_2 jceinputstream) {
		errCode = jceinputstream.a(errCode, 0, true);
	}

}
