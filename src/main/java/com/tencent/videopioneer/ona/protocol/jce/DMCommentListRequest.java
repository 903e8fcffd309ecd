/*
 * Encodes a request for a batch of bullet comments: a content key and start time, both required,
 * then three optional integers giving the first-request flag and the available display rows for
 * normal and spacer comments. writeTo always emits all five fields; readFrom reads them in tag
 * order 0 to 4.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DMCommentListRequest extends JceStruct  {

	/**
	* 弹幕内容标识
	*/
	public String	DMContentKey				= "";
	
	/**
	* 开始时间戳
	*/
	public long	dwStartTime				= 0L;
	
	/**
	* 是否是第一次请求
	*/
	public int	dwFirstReq				= 0;
	
	/**
	* 每一行(一个时间戳下)可用的展示行数(normal弹幕)
	*/
	public int	dwDMRowOfNormal				= 0;
	
	/**
	* 每一行(一个时间戳下)可用的展示行数(spacer弹幕)
	*/
	public int	dwDWRowOfSpacer				= 0;

	public DMCommentListRequest() {
	}

	public DMCommentListRequest(
			String DMContentKey,
			long dwStartTime,
			int dwFirstReq,
			int dwDMRowOfNormal,
			int dwDWRowOfSpacer
		) {
		this.DMContentKey = DMContentKey;
		this.dwStartTime = dwStartTime;
		this.dwFirstReq = dwFirstReq;
		this.dwDMRowOfNormal = dwDMRowOfNormal;
		this.dwDWRowOfSpacer = dwDWRowOfSpacer;
	}


	/**
	 * Nothing is guarded here: the four numbers are primitives and cannot be null, so every tag is
	 * always written.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(DMContentKey, 0);
		_os.write(dwStartTime, 1);
		_os.write(dwFirstReq, 2);
		_os.write(dwDMRowOfNormal, 3);
		_os.write(dwDWRowOfSpacer, 4);
	}


	public void readFrom(JceInputStream _is) {
		this.DMContentKey = _is.readString(0, true);
		this.dwStartTime = _is.read(this.dwStartTime, 1, true);
		// Tags 2 to 4 are optional; read takes the current field value as the fallback, so on a
		// new object an absent tag leaves 0.
		this.dwFirstReq = _is.read(this.dwFirstReq, 2, false);
		this.dwDMRowOfNormal = _is.read(this.dwDMRowOfNormal, 3, false);
		this.dwDWRowOfSpacer = _is.read(this.dwDWRowOfSpacer, 4, false);
	}
}
