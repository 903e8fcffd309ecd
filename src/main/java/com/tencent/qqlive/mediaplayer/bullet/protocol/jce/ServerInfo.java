/*
 * Describes one server endpoint as a JCE struct: an ip string at tag 0 and a netMode int at tag 1.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerInfo extends JceStruct {
	public String ip = "";
	public int netMode = 0;

	public ServerInfo() {
	}

	public ServerInfo(String ip, int netMode) {
		this.ip = ip;
		this.netMode = netMode;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.ip, 0);
		jceOutputStream.write(this.netMode, 1);
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.ip = jceInputStream.readString(0, true);
		// Only netMode is optional on read, with its current value (0 for a new instance) passed
		// in as the default.
		this.netMode = jceInputStream.read(this.netMode, 1, false);
	}
}
