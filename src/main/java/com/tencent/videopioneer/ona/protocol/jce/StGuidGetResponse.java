/*
 * Guid fetch reply in Jce form: an error code, a message, a guid string and a long nUnixtime at
 * tags 0 to 3. All four are written without null checks and all are required on read.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 0);
		jceoutputstream.write(strErrMsg, 1);
		jceoutputstream.write(strGuid, 2);
		jceoutputstream.write(nUnixtime, 3);
	}

	public void readFrom(JceInputStream jceinputstream) {
		errCode = jceinputstream.read(errCode, 0, true);
		// Every read is required, so a stream missing any of tags 0 to 3 fails to decode instead
		// of leaving the defaults in place.
		strErrMsg = jceinputstream.readString(1, true);
		strGuid = jceinputstream.readString(2, true);
		nUnixtime = jceinputstream.read(nUnixtime, 3, true);
	}

}
