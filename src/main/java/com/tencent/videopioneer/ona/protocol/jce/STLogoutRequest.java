/*
 * Logout request serialized with Jce: the login type goes to required tag 0 and the device info to
 * optional tag 1, which writeTo skips while null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STLogoutRequest extends JceStruct {
	public int majorLoginType = 0;
	public STDevInfo stDevInfo = null;

	public STLogoutRequest() {
	}

	public STLogoutRequest(int majorLoginType, STDevInfo stDevInfo) {
		this.majorLoginType = majorLoginType;
		this.stDevInfo = stDevInfo;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(majorLoginType, 0);
		if (stDevInfo != null) {
			jceoutputstream.write(stDevInfo, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		majorLoginType = jceinputstream.read(majorLoginType, 0, true);
		// The static prototype is built once on the first decode and shared by all instances; the
		// stream uses it to know which struct to read at tag 1.
		if (cache_stDevInfo == null) {
			cache_stDevInfo = new STDevInfo();
		}
		stDevInfo = (STDevInfo) jceinputstream.read(cache_stDevInfo, 1, false);
	}

	static STDevInfo cache_stDevInfo;
	
}
