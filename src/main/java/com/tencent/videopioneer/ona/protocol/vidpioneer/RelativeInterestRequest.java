/*
 * Requests items related to a tag, in pages, encoded in Jce format. strTagId is tag 0 and reqNum
 * is tag 1, and readFrom requires both. pageContext is tag 2 and is optional, written only when
 * non-null. writeTo and readFrom must keep these tag numbers in step.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RelativeInterestRequest extends JceStruct implements Cloneable {
	
	public RelativeInterestRequest() {
	}

	public RelativeInterestRequest(String strTagId, int reqNum, String pageContext) {
		this.strTagId = strTagId;
		this.reqNum = reqNum;
		this.pageContext = pageContext;
	}
	/**
	 * pageContext defaults to "". When tag 2 is absent on read it can become null, which writeTo
	 * tolerates.
	 */
	public String strTagId = "";
	public int reqNum = 0;
	public String pageContext = "";

	public String className() {
		return "vidpioneer.RelativeInterestRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RelativeInterestRequest";
	}

	public String getStrTagId() {
		return this.strTagId;
	}

	public void setStrTagId(String strTagId) {
		this.strTagId = strTagId;
	}

	public int getReqNum() {
		return this.reqNum;
	}

	public void setReqNum(int reqNum) {
		this.reqNum = reqNum;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		RelativeInterestRequest other = (RelativeInterestRequest) o;

		// Compares all three fields with JceUtil.equals. The argument is cast without a type
		// check.
		return (JceUtil.equals(this.strTagId, other.strTagId)) && (JceUtil.equals(this.reqNum, other.reqNum)) && (JceUtil.equals(this.pageContext, other.pageContext));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// strTagId is written without a null check, since it is the required tag 0 on the reading
		// side.
		_os.write(this.strTagId, 0);
		_os.write(this.reqNum, 1);
		if (null != this.pageContext) {
			_os.write(this.pageContext, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// A stream missing tag 0 or 1 cannot be decoded, because the true flag marks both as
		// required.
		this.strTagId = _is.readString(0, true);
		this.reqNum = _is.read(this.reqNum, 1, true);
		// Reads with the false flag, so a first-page request with no tag 2 still decodes.
		this.pageContext = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strTagId, "strTagId");
		_ds.display(this.reqNum, "reqNum");
		_ds.display(this.pageContext, "pageContext");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag adds a delimiter after each field except pageContext, the last one.
		_ds.displaySimple(this.strTagId, true);
		_ds.displaySimple(this.reqNum, true);
		_ds.displaySimple(this.pageContext, false);
	}
}
