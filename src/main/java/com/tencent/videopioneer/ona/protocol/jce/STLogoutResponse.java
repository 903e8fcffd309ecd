/*
 * Logout reply in Jce form: an error code at required tag 0 and a message at optional tag 1,
 * written only when non-null so readFrom's optional read still matches.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STLogoutResponse extends JceStruct {
	public int errCode = 0;
	public String strErrMsg = "";

	public STLogoutResponse() {
	}

	public STLogoutResponse(int errCode, String strErrMsg) {
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 0);
		if (strErrMsg != null) {
			jceoutputstream.write(strErrMsg, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		// The current errCode is passed in as the default; the required value from tag 0 replaces
		// it.
		errCode = jceinputstream.read(errCode, 0, true);
		strErrMsg = jceinputstream.readString(1, false);
	}


}
