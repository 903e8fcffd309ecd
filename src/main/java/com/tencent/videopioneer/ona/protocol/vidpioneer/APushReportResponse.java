/*
 * Holds a single integer error code, written as JCE tag 0 and required on read. It has the same
 * equals, clone and display methods as the other structs.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 推送相关逻辑上报
 */

public final class APushReportResponse extends JceStruct implements Cloneable {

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
		return (JceUtil.equals(errCode, t.errCode));
	}

	/**
	 * Every instance hashes to 0, and each call prints the stack trace of an exception that is
	 * created and caught here.
	 */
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

	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
	}

	/**
	 * The current value is passed as the default, but because the tag is required, missing input
	 * fails to decode instead of falling back to it.
	 */
	public void readFrom(JceInputStream _is) {
		errCode = _is.read(errCode, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passes false because errCode is the only field, so no separator follows it.
		_ds.displaySimple(errCode, false);
	}
}
