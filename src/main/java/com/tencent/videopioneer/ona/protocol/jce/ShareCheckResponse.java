/*
 * Share-availability reply in Jce form: an error code at tag 0 and the open flag at tag 1, both
 * ints, both always written and both required on read.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ShareCheckResponse extends JceStruct {
	public int errCode = 0;
	public int isOpen = 0; // 是否开启，1 ： 开启，0 ： 关闭。

	public ShareCheckResponse() {
	}

	public ShareCheckResponse(int errCode, int isOpen) {
		this.errCode = errCode;
		this.isOpen = isOpen;
	}

	/**
	 * Both tags are written unconditionally because primitives have no null case.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 0);
		jceoutputstream.write(isOpen, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		errCode = jceinputstream.read(errCode, 0, true);
		isOpen = jceinputstream.read(isOpen, 1, true);
	}

}
