/*
 * Holds an integer error code and an error message in the JCE tagged binary format. The code is
 * written under tag 0 every time. The message goes under tag 1 only when it is not null. readFrom
 * requires tag 0 but reads tag 1 as optional, so a reply without a message still decodes. display
 * prints each field with its name, and displaySimple prints just the values.
 */
package com.tencent.videopioneer.ona.protocol.CRelationPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class STDelRelationResponse extends JceStruct implements Cloneable {

	/**
	 * 错误码
	 */
	public int iErrCode = 0;

	/**
	 * 错误信息
	 */
	public String strErrMsg = "";

	public STDelRelationResponse() {
	}

	public STDelRelationResponse(int iErrCode, String strErrMsg) {
		this.iErrCode = iErrCode;
		this.strErrMsg = strErrMsg;
	}

	public String className() {
		return "CRelationPro.STDelRelationResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.CRelationPro.STDelRelationResponse";
	}

	public int getIErrCode() {
		return iErrCode;
	}

	public void setIErrCode(int iErrCode) {
		this.iErrCode = iErrCode;
	}

	public String getStrErrMsg() {
		return strErrMsg;
	}

	public void setStrErrMsg(String strErrMsg) {
		this.strErrMsg = strErrMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		STDelRelationResponse t = (STDelRelationResponse) o;
		return (JceUtil.equals(iErrCode, t.iErrCode))
				&& (JceUtil.equals(strErrMsg, t.strErrMsg));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iErrCode, 0);
		// A null message writes nothing for tag 1 rather than an empty string; readFrom tolerates
		// the missing tag.
		if (strErrMsg != null) {
		_os.write(strErrMsg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		iErrCode = _is.read(iErrCode, 0, true);
		// Passing false makes tag 1 optional, so decoding succeeds whether or not a message was
		// sent.
		strErrMsg = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrCode, "iErrCode");
		_ds.display(strErrMsg, "strErrMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iErrCode, true);
		// The message, written last, is the only field given false here.
		_ds.displaySimple(strErrMsg, false);
	}

}
