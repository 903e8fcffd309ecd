/*
 * Unbind reply in Jce form: an error code at required tag 0 and an optional message at tag 1,
 * skipped on write when null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STUnBindResponse extends JceStruct {
	public int errCode = 0;
	public String strErrMsg = "";

	public STUnBindResponse() {
	}

	public STUnBindResponse(int errCode, String strErrMsg) {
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
		// Tag order must match writeTo; a stream without tag 0 fails to decode because this read
		// is marked required.
		errCode = jceinputstream.read(errCode, 0, true);
		strErrMsg = jceinputstream.readString(1, false);
	}

}
