package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Both fields are always written and both are read with true, so numbers 0 and 1 appear in every
 * write.
 */
public final class ShareCheckResponse extends JceStruct {
	public int errCode = 0;
	public int isOpen = 0; // 是否开启，1 ： 开启，0 ： 关闭。

	public ShareCheckResponse() {
	}

	public ShareCheckResponse(int errCode, int isOpen) {
		this.errCode = errCode;
		this.isOpen = isOpen;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(errCode, 0);
		jceoutputstream.a(isOpen, 1);
	}

	public void readFrom(c_2 jceinputstream) {
		errCode = jceinputstream.a(errCode, 0, true);
		isOpen = jceinputstream.a(isOpen, 1, true);
	}

}
