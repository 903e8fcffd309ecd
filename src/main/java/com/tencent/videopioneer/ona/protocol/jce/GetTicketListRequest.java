/*
 * Ticket-list request carrying a single int under JCE tag 0. The tag is optional on read, so a
 * missing value leaves test at its current value, 0 on a fresh instance.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取月票列表
 */
public final class GetTicketListRequest extends JceStruct {

	public int test = 0;

	public GetTicketListRequest() {
	}

	public GetTicketListRequest(int test) {
		this.test = test;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(test, 0);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		test = jceInputStream.read(test, 0, false);
	}
}
