package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Logout request. Field numbers must match between writeTo and readFrom: 0 for majorLoginType, 1
 * for stDevInfo.
 */
public final class STLogoutRequest extends JceStruct {
	public int majorLoginType = 0;
	public STDevInfo stDevInfo = null;

	public STLogoutRequest() {
	}

	public STLogoutRequest(int majorLoginType, STDevInfo stDevInfo) {
		this.majorLoginType = majorLoginType;
		this.stDevInfo = stDevInfo;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(majorLoginType, 0);
		if (stDevInfo != null) {
			jceoutputstream.a(stDevInfo, 1);
		}
	}

	public void readFrom(c_2 jceinputstream) {
		majorLoginType = jceinputstream.a(majorLoginType, 0, true);
		// Created once and kept static, so every instance passes the same STDevInfo object to the
		// read.
		if (cache_stDevInfo == null) {
			cache_stDevInfo = new STDevInfo();
		}
		stDevInfo = (STDevInfo) jceinputstream.a(cache_stDevInfo, 1, false);
	}

	static STDevInfo cache_stDevInfo;
	
}
