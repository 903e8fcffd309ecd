package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Unbind reply, laid out like STLogoutResponse. errCode at 0 is read with true, and strErrMsg at 1
 * is skipped when null.
 */
public final class STUnBindResponse extends JceStruct {
	public int errCode = 0;
	public String strErrMsg = "";

	public STUnBindResponse() {
	}

	public STUnBindResponse(int errCode, String strErrMsg) {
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
