package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * All three fields are always written, but only the first two are read with true. nUnixtime at 2
 * is read with false.
 */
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

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(iMarketid, 0);
		jceoutputstream.a(iPlatform, 1);
		jceoutputstream.a(nUnixtime, 2);
	}

	public void readFrom(c_2 jceinputstream) {
		iMarketid = jceinputstream.a(iMarketid, 0, true);
		iPlatform = jceinputstream.a(iPlatform, 1, true);
		nUnixtime = jceinputstream.a(nUnixtime, 2, false);
	}

}
