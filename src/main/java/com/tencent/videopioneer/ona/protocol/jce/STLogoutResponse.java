package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Logout reply. errCode at 0 is always written and read with true. strErrMsg at 1 is skipped on
 * write when null and read with false.
 */
public final class STLogoutResponse extends JceStruct {
	public int errCode = 0;
	public String strErrMsg = "";

	public STLogoutResponse() {
	}

	public STLogoutResponse(int errCode, String strErrMsg) {
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(errCode, 0);
		if (strErrMsg != null) {
			jceoutputstream.a(strErrMsg, 1);
		}
	}

	public void readFrom(c_2 jceinputstream) {
		errCode = jceinputstream.a(errCode, 0, true);
		strErrMsg = jceinputstream.a(1, false);
	}


}
