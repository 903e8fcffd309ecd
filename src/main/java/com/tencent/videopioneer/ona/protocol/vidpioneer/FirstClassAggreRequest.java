/*
 * Carries two required fields as a JCE struct: a long ddwVuid at tag 0 and a string strFirstId at
 * tag 1. writeTo writes both without null checks and readFrom reads both as required. The tags
 * therefore must stay aligned between the two methods, and a stream lacking either field fails to
 * decode. equals compares both fields through JceUtil, and the display methods print them in tag
 * order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class FirstClassAggreRequest extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.FirstClassAggreRequest";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreRequest";
	}
	public long ddwVuid;
	public String strFirstId;
	/**
	 * The defaults of 0 and an empty string let a fresh request serialise without a null
	 * strFirstId.
	 */
	public FirstClassAggreRequest() {
		this.ddwVuid = 0l;
		this.strFirstId = "";
	}
	public FirstClassAggreRequest(long ddwVuid, String strFirstId) {
		this.ddwVuid = ddwVuid;
		this.strFirstId = strFirstId;
	}
	public long getDdwVuid() {
		return ddwVuid;
	}
	public void setDdwVuid(long ddwVuid) {
		this.ddwVuid = ddwVuid;
		}
	public String getStrFirstId() {
		return strFirstId;
		}
	public void setStrFirstId(String strFirstId) {
		this.strFirstId = strFirstId;
		}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		FirstClassAggreRequest t = (FirstClassAggreRequest) o;
		return (JceUtil.equals(this.ddwVuid, t.ddwVuid)
				&& JceUtil.equals(this.strFirstId, t.strFirstId));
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
			assert false; // impossible
		}
		return o;
	}
	/**
	 * Tag 0 holds ddwVuid and tag 1 holds strFirstId; both are written every time because readFrom
	 * demands both.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(ddwVuid, 0);
		_os.write(strFirstId, 1);
		}
	public void readFrom(JceInputStream _is) {
		// The current ddwVuid is passed as the default, but the required flag makes a missing tag
		// 0 fail instead of falling back to it.
		this.ddwVuid = _is.read(this.ddwVuid, 0, true);
		this.strFirstId = _is.readString(1, true);
		}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ddwVuid, "ddwVuid");
		_ds.display(this.strFirstId, "strFirstId");
	}	
	/**
	 * strFirstId comes last and passes false to end the record.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ddwVuid, true);
		_ds.displaySimple(this.strFirstId, false);
		}
}
