package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Every field is written without a null check and read with true, so unlike most replies here, no
 * field is optional.
 */
public final class StGuidGetResponse extends JceStruct {
	public int errCode = 0;
	public String strErrMsg = "";
	public String strGuid = "";
	public long nUnixtime = 0;

	public StGuidGetResponse() {
	}

	public StGuidGetResponse(int errCode, String strErrMsg, String strGuid, long nUnixtime) {
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
		this.strGuid = strGuid;
		this.nUnixtime = nUnixtime;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(errCode, 0);
		jceoutputstream.a(strErrMsg, 1);
		jceoutputstream.a(strGuid, 2);
		jceoutputstream.a(nUnixtime, 3);
	}

	public void readFrom(c_2 jceinputstream) {
		errCode = jceinputstream.a(errCode, 0, true);
		strErrMsg = jceinputstream.a(1, true);
		strGuid = jceinputstream.a(2, true);
		nUnixtime = jceinputstream.a(nUnixtime, 3, true);
	}

}
