/*
 * Encodes a query or update of a user's bullet-comment setting as a JCE struct of a content key
 * and two integer codes under tags 0 to 2. writeTo emits all three, and readFrom requires all
 * three.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DMGetUserCfgRequest extends JceStruct  {

	/**
	* 弹幕的收费标识
	*/
	public String	DMContentKey				= "";
	
	/**
	* 0查询,1设置弹幕收费
	*/
	public int	optionType				= 0;
	
	/**
	* 0表示关闭弹幕 1表示开启收费弹幕
	*/
	public int	userStaus				= 0;

	public DMGetUserCfgRequest() {
	}

	public DMGetUserCfgRequest(
			String DMContentKey,
			int optionType,
			int userStaus
		) {
		this.DMContentKey = DMContentKey;
		this.optionType = optionType;
		this.userStaus = userStaus;
	}


	public void writeTo(JceOutputStream _os) {
		_os.write(DMContentKey, 0);
		_os.write(optionType, 1);
		_os.write(userStaus, 2);
	}


	/**
	 * All three tags are required, so even a pure query must carry userStaus on the wire.
	 */
	public void readFrom(JceInputStream _is) {
		this.DMContentKey = _is.readString(0, true);
		this.optionType = _is.read(this.optionType, 1, true);
		this.userStaus = _is.read(this.userStaus, 2, true);
	}
}
