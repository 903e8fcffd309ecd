package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;

public final class DMGetUserCfgResponse extends JceStruct  {

	/**
	* 错误码
	*/
	public int	errCode				= 0;
	
	/**
	* 用户状态
	*/
	public short	wUserStaus				= 0;

	public DMGetUserCfgResponse() {
	}

	public DMGetUserCfgResponse(
			int errCode,
			short wUserStaus
		) {
		this.errCode = errCode;
		this.wUserStaus = wUserStaus;
	}


	/**
	 * wUserStaus is a short here, while the request's userStaus is an int. Only errCode is read
	 * with true.
	 */
	public void writeTo(d _os) {
		_os.a(errCode, 0);
		_os.a(wUserStaus, 1);
	}


	public void readFrom(c _is) {
		this.errCode = _is.a(this.errCode, 0, true);
		this.wUserStaus = _is.a(this.wUserStaus, 1, false);
	}
}
