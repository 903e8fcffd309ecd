/*
 * Carries the single errCode result of a push report as a JCE struct, written and read under tag 0
 * with the read marking it required. The remaining methods only build, copy, compare and print
 * that one value.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class IPushReportResponse extends JceStruct implements Cloneable
{
	public int errCode = 0;

	public String className()
	{
		return "vidpioneer.IPushReportResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.IPushReportResponse";
	}

	public IPushReportResponse()
	{
	}
	
	public IPushReportResponse(int errCode)
	{
		this.errCode = errCode;
	}
	
	public int getErrCode() {
		return this.errCode;
	}
	
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		IPushReportResponse iPushReportResponse = (IPushReportResponse) o;

		// With errCode as the only field, two responses are equal exactly when their error codes
		// match.
		return JceUtil.equals(this.errCode, iPushReportResponse.errCode);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);

	}

	public void readFrom(JceInputStream _is) {
		// The current errCode selects the int overload of read, and the decoded value overwrites
		// it.
		this.errCode = _is.read(this.errCode, 0, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// errCode is both the first and the last field, so it gets the false flag given to the
		// final field.
		_ds.displaySimple(this.errCode, false);
	}
}
