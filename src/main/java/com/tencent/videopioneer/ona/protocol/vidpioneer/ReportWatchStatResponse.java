/*
 * Wraps a single int error code for the watch-statistics report and moves it to and from the Jce
 * tagged format under tag 0.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportWatchStatResponse extends JceStruct implements Cloneable {

	public int errCode = 0;
	
	public String className() {
		return "vidpioneer.ReportWatchStatResponse";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.ReportWatchStatResponse";
	}

	public ReportWatchStatResponse() {	
	}

	public ReportWatchStatResponse(int errCode) {
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		
		ReportWatchStatResponse t = (ReportWatchStatResponse) o;
		// Equality rests only on errCode, so any two responses with the same code compare equal.
		return (JceUtil.equals(errCode, t.errCode));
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
			o = (ReportWatchStatResponse) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
	}

	public void readFrom(JceInputStream _is) {
		// Tag 0 is required, so a stream without it fails to decode instead of leaving errCode at
		// 0.
		this.errCode = _is.read(this.errCode, 0, true);		
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.display(this.errCode, "errCode");		
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		// With only one field, displaySimple passes false so no separator follows errCode.
		_ds.displaySimple(this.errCode, false);		
	}
}
