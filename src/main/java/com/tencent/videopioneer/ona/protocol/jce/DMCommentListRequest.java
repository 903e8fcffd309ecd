package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;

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
	 * All five fields are written unconditionally. readFrom passes true only for DMContentKey and
	 * dwStartTime, and false for numbers 2 to 4.
	 */
	public void writeTo(d _os) {
		_os.a(DMContentKey, 0);
		_os.a(dwStartTime, 1);
		_os.a(dwFirstReq, 2);
		_os.a(dwDMRowOfNormal, 3);
		_os.a(dwDWRowOfSpacer, 4);
	}


	public void readFrom(c _is) {
		this.DMContentKey = _is.a(0, true);
		this.dwStartTime = _is.a(this.dwStartTime, 1, true);
		this.dwFirstReq = _is.a(this.dwFirstReq, 2, false);
		this.dwDMRowOfNormal = _is.a(this.dwDMRowOfNormal, 3, false);
		this.dwDWRowOfSpacer = _is.a(this.dwDWRowOfSpacer, 4, false);
	}
}
