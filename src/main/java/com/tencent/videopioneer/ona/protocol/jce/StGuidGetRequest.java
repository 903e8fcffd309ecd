/*
 * Guid fetch request in Jce form: market id and platform at required tags 0 and 1, and a long
 * nUnixtime at optional tag 2, all three always written.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StGuidGetRequest extends JceStruct {
	public int iMarketid = 0;
	public int iPlatform = 0;
	public long nUnixtime = 0;

	public StGuidGetRequest() {
	}

	public StGuidGetRequest(int iMarketid, int iPlatform, long nUnixtime) {
		this.iMarketid = iMarketid;
		this.iPlatform = iPlatform;
		this.nUnixtime = nUnixtime;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(iMarketid, 0);
		jceoutputstream.write(iPlatform, 1);
		jceoutputstream.write(nUnixtime, 2);
	}

	public void readFrom(JceInputStream jceinputstream) {
		iMarketid = jceinputstream.read(iMarketid, 0, true);
		iPlatform = jceinputstream.read(iPlatform, 1, true);
		// Tag 2 is optional on read, so a stream without it still decodes.
		nUnixtime = jceinputstream.read(nUnixtime, 2, false);
	}

}
