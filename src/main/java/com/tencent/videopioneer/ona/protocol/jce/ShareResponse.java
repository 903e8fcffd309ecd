/*
 * Share reply in Jce form holding only an error code at tag 0, which is always written and
 * required on read.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ShareResponse extends JceStruct {
	public int errCode = 0;

	public ShareResponse() {
	}

	public ShareResponse(int errCode) {
		this.errCode = errCode;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 0);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// The current errCode is passed in as the default; the required value from tag 0 replaces
		// it.
		errCode = jceinputstream.read(errCode, 0, true);
	}

}
