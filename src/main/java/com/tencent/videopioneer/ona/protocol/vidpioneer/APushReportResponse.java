package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * 推送相关逻辑上报
 */

public final class APushReportResponse extends JceStruct implements Cloneable {

	/**
	 * The only field. It is written as number 0 and read back with the flag true.
	 */
	public int errCode = 0;

	public String className() {
		return "vidpioneer.APushReportResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.APushReportResponse";
	}

	public APushReportResponse() {
	}

	public APushReportResponse(int errCode) {
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		APushReportResponse t = (APushReportResponse) o;
		return (e.a(errCode, t.errCode));
	}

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
		} catch (CloneNotSupportedException ex) {
			assert (false);// impossible
		}
		return o;
	}

	/**
	 * Number 0 must match the one used in readFrom below.
	 */
	public void writeTo(d _os) {
		_os.a(errCode, 0);
	}

	public void readFrom(c_2 _is) {
		errCode = _is.a(errCode, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, "errCode");
	}

	/**
	 * Passes false because errCode is the last and only field, matching the other structs.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, false);
	}
}
