/*
 * Holds the error code that answers a ReportFrdRequest, encoded at Jce tag 0, which is required
 * when read.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上报好友看过的评论
 */
public final class ReportFrdResponse extends JceStruct {

	public String className() {
		return "feed.ReportFrdResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.ReportFrdResponse";
	}

	/**
	 * 错误码
	 */
	public int errCode = 0;

	public ReportFrdResponse() {
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		ReportFrdResponse tmp = (ReportFrdResponse) o;
		return (JceUtil.equals(errCode, tmp.errCode));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void writeTo(JceOutputStream _os) {
		// Tag 0 has to stay the same in writeTo and readFrom, otherwise a written response cannot
		// be read back.
		_os.write(errCode, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The current value only selects the int read; because the tag is required, a missing tag
		// is not replaced by 0.
		this.errCode = _is.read(this.errCode, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// With false, no separator is added, since errCode is the only field.
		_ds.displaySimple(errCode, false);
	}
}
