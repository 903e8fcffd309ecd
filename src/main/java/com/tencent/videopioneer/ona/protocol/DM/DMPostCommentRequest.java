/*
 * Carries a request to post a comment: a content key, the comment text and the time point at which
 * it was sent. It is serialized as JCE tags 0 to 2, and only the key is required on read. The
 * write and read sides use the same tag numbers, so both must change together if a field is added
 * or renumbered.
 */
package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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

	/**
	 * A null argument gives false; otherwise key, text and time point must all match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			DMPostCommentRequest cmp = (DMPostCommentRequest) o;
			ret = (JceUtil.equals(this.DMContentKey, cmp.DMContentKey)
					&& JceUtil.equals(this.sContent, cmp.sContent) && JceUtil.equals(this.dwTimePoint,
						cmp.dwTimePoint));
		}
		return ret;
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

	/**
	 * The key and the time point are always written, while the text is skipped when null, which is
	 * allowed because readFrom treats tag 1 as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.DMContentKey, 0);
		if (null != this.sContent) {
			_os.write(this.sContent, 1);
		}
		_os.write(this.dwTimePoint, 2);
	}

	/**
	 * Only tag 0 is required. For tag 2 the current dwTimePoint is passed in as the default, so a
	 * message without it leaves the value unchanged, for example 0 on a freshly built request.
	 */
	public void readFrom(JceInputStream _is) {
		this.DMContentKey = _is.readString(0, true);
		this.sContent = _is.readString(1, false);
		this.dwTimePoint = _is.read(this.dwTimePoint, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.DMContentKey, "DMContentKey");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.dwTimePoint, "dwTimePoint");
	}

	/**
	 * The first two fields are passed true to add a separator after each, and the last is passed
	 * false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.DMContentKey, true);
		_ds.displaySimple(this.sContent, true);
		_ds.displaySimple(this.dwTimePoint, false);
	}

}
