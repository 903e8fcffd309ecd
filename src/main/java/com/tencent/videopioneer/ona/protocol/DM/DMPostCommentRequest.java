package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Request with DMContentKey, sContent and dwTimePoint on tags 0, 1 and 2. The tags in writeTo and
 * readFrom must stay paired.
 */
public final class DMPostCommentRequest extends JceStruct implements Cloneable {

	public String DMContentKey = "";
	public String sContent = "";
	/**
	 * 弹幕发出的时间点
	 */
	public long dwTimePoint = 0L;

	public DMPostCommentRequest() {
	}

	public String className() {
		return "DM.DMPostCommentRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.DM.DMPostCommentRequest";
	}

	public DMPostCommentRequest(String DMContentKey, String sContent,
			long dwTimePoint) {
		this.DMContentKey = DMContentKey;
		this.sContent = sContent;
		this.dwTimePoint = dwTimePoint;
	}

	public String getDMContentKey() {
		return DMContentKey;
	}

	public void setDMContentKey(String DMContentKey) {
		this.DMContentKey = DMContentKey;
	}

	public String getSContent() {
		return sContent;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public long getDwTimePoint() {
		return dwTimePoint;
	}

	public void setDwTimePoint(long dwTimePoint) {
		this.dwTimePoint = dwTimePoint;
	}

	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			DMPostCommentRequest cmp = (DMPostCommentRequest) o;
			ret = (e.a(this.DMContentKey, cmp.DMContentKey)
					&& e.a(this.sContent, cmp.sContent) && e.a(this.dwTimePoint,
						cmp.dwTimePoint));
		}
		return ret;
	}

	/**
	 * Always returns 0 and prints a stack trace per call, so hashing gives no spread between
	 * instances.
	 */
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

	/**
	 * Only sContent is skipped when null. DMContentKey is always written and is the only field
	 * readFrom reads with true. dwTimePoint is always written but is read with false.
	 */
	public void writeTo(d _os) {
		_os.a(this.DMContentKey, 0);
		if (null != this.sContent) {
			_os.a(this.sContent, 1);
		}
		_os.a(this.dwTimePoint, 2);
	}

	public void readFrom(c_2 _is) {
		this.DMContentKey = _is.a(0, true);
		this.sContent = _is.a(1, false);
		this.dwTimePoint = _is.a(this.dwTimePoint, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(this.DMContentKey, "DMContentKey");
		_ds.a(this.sContent, "sContent");
		_ds.a(this.dwTimePoint, "dwTimePoint");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(this.DMContentKey, true);
		_ds.a(this.sContent, true);
		_ds.a(this.dwTimePoint, false);
	}

}
