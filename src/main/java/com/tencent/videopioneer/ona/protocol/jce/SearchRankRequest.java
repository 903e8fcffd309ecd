/*
 * Search rank request in Jce form carrying one channel id at optional tag 0, written only when
 * non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SearchRankRequest extends JceStruct {
	public String channdlId = "";
	
	public SearchRankRequest() {
	}

	public SearchRankRequest(String channdlId) {
		this.channdlId = channdlId;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		if (channdlId != null)
			jceoutputstream.write(channdlId, 0);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Tag 0 is optional here, so a stream without it still decodes.
		channdlId = jceinputstream.readString( 0, false);
	}

}
