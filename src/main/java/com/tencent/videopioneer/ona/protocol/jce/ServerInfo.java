/*
 * Server address record in Jce form: the ip string at required tag 0 and a network mode int at
 * optional tag 1, both always written.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ServerInfo extends JceStruct {
	public String ip = "";
	public int netMode = 0;

	public ServerInfo() {
	}

	public ServerInfo(String ip, int netMode) {
		this.ip = ip;
		this.netMode = netMode;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(ip, 0);
		jceoutputstream.write(netMode, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		ip = jceinputstream.readString(0, true);
		// netMode is optional on read, even though writeTo always emits it.
		netMode = jceinputstream.read(netMode, 1, false);
	}

}
