/*
 * Carries a required content string at tag 0 and an optional extra string at tag 1. writeTo always
 * writes content and adds extra only when it is non-null. readFrom requires only tag 0, so a
 * stream written with a null extra still decodes. equals and both display methods cover the two
 * fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class FeedbackRequest extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.FeedbackRequest";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.FeedbackRequest";
	}
	public String content;
	public String extra;
	/**
	 * Both fields default to empty strings, so writeTo has a non-null content on a fresh object.
	 */
	public FeedbackRequest() {
		this.content = "";
		this.extra = "";
	}
	public FeedbackRequest(String content, String extra) {
		this.content = content;
		this.extra = extra;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
		}
	public String getExtra() {
		return extra;
		}
	public void setExtra(String extra) {
		this.extra = extra;
		}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		FeedbackRequest t = (FeedbackRequest) o;
		return (JceUtil.equals(this.content, t.content)
				&& JceUtil.equals(this.extra, t.extra));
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
	 * content is written without a check because tag 0 is required on the read side.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(content, 0);
		if (null != extra) {
			_os.write(extra, 1);
		}
	}	
	public void readFrom(JceInputStream _is) {
		// This is a required read, so decoding fails if the stream has no tag 0.
		this.content = _is.readString(0, true);
		this.extra = _is.readString(1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.content, "content");
		_ds.display(this.extra, "extra");
	}	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.extra, false);
		}
}
