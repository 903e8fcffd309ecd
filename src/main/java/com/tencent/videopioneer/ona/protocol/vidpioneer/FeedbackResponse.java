/*
 * Wraps a single integer errCode at tag 0 as a JCE struct. writeTo always writes it and readFrom
 * requires it, so a stream without tag 0 fails to decode. display and displaySimple print the one
 * value.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class FeedbackResponse extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.FeedbackResponse";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.FeedbackResponse";
	}
	public int errCode;
	public FeedbackResponse() {
		this.errCode = 0;
	}
	public FeedbackResponse(int errCode) {
		this.errCode = errCode;
	}
	public int getErrCode() {
		return errCode;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
		}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		FeedbackResponse t = (FeedbackResponse) o;
		return (JceUtil.equals(this.errCode, t.errCode));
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
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
	}
	public void readFrom(JceInputStream _is) {
		// this.errCode is passed as the read's default value, but because the tag is required the
		// stream must supply it.
		this.errCode = _is.read(this.errCode, 0, true);
		}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
	}	
	/**
	 * This is the lone field, so it passes false to mark the end of the record.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, false);
	}
}
