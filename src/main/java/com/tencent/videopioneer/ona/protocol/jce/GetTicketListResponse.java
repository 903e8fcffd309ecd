/*
 * Returns an error code and a count in JCE form. errCode at tag 0 is required when read. total at
 * tag 1 is optional, so a stream without it leaves total at its current value, 0 on a fresh
 * instance.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 返回可见的月票个数
 */
public final class GetTicketListResponse extends JceStruct {

	public int errCode = 0;
	public int total = 0;

	public GetTicketListResponse() {
	}

	public GetTicketListResponse(int errCode, int total) {
		this.errCode = errCode;
		this.total = total;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(errCode, 0);
		jceOutputStream.write(total, 1);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		errCode = jceInputStream.read(errCode, 0, true);
		total = jceInputStream.read(total, 1, false);
	}
}
