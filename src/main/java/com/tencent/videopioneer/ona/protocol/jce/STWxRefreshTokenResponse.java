/*
 * Token refresh reply in Jce form, using tags 1 and 2 with no tag 0: a long error code and a
 * message, both always written and both required on read.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STWxRefreshTokenResponse extends JceStruct {
	public long errCode = 0;
	public String strErrMsg = "";

	public STWxRefreshTokenResponse() {
	}

	public STWxRefreshTokenResponse(long errCode, String strErrMsg) {
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 1);
		// readFrom requires tag 2, so writing the message unconditionally keeps the pair
		// decodable.
		jceoutputstream.write(strErrMsg, 2);
	}

	public void readFrom(JceInputStream jceinputstream) {
		errCode = jceinputstream.read(errCode, 1, true);
		strErrMsg = jceinputstream.readString(2, true);
	}

}
