/*
 * Encodes the reply to a user-setting query as a JCE struct: a required int error code at tag 0
 * and an optional short status at tag 1. writeTo always emits both fields.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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


	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		_os.write(wUserStaus, 1);
	}


	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		// Status is optional and read as a short; when tag 1 is absent, the current field value
		// passed in is kept.
		this.wUserStaus = _is.read(this.wUserStaus, 1, false);
	}
}
