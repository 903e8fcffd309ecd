package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * errCode is a long here, under number 1. Both fields are written without null checks and read
 * with true.
 */
public final class STWxRefreshTokenResponse extends JceStruct {
	public long errCode = 0;
	public String strErrMsg = "";

	public STWxRefreshTokenResponse() {
	}

	public STWxRefreshTokenResponse(long errCode, String strErrMsg) {
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(errCode, 1);
		jceoutputstream.a(strErrMsg, 2);
	}

	public void readFrom(c_2 jceinputstream) {
		errCode = jceinputstream.a(errCode, 1, true);
		strErrMsg = jceinputstream.a(2, true);
	}

}
