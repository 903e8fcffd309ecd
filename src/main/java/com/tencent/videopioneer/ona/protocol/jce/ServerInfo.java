package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * ip at 0 is written without a null check and read with true. netMode at 1 is read with false.
 */
public final class ServerInfo extends JceStruct {
	public String ip = "";
	public int netMode = 0;

	public ServerInfo() {
	}

	public ServerInfo(String ip, int netMode) {
		this.ip = ip;
		this.netMode = netMode;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(ip, 0);
		jceoutputstream.a(netMode, 1);
	}

	public void readFrom(c_2 jceinputstream) {
		ip = jceinputstream.a(0, true);
		netMode = jceinputstream.a(netMode, 1, false);
	}

}
