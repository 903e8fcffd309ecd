package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

public final class SearchRankRequest extends JceStruct {
	public String channdlId = "";
	
	public SearchRankRequest() {
	}

	public SearchRankRequest(String channdlId) {
		this.channdlId = channdlId;
	}

	public void writeTo(d jceoutputstream) {
		// A null channdlId writes nothing, so the object can serialize empty. readFrom passes
		// false for field 0.
		if (channdlId != null)
			jceoutputstream.a(channdlId, 0);
	}

	public void readFrom(c_2 jceinputstream) {
		channdlId = jceinputstream.a( 0, false);
	}

}
