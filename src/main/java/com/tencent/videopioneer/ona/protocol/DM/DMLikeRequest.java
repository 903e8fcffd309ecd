package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Request with DMContentKey on tag 0 and ddwCommentId on tag 1. readFrom must read the same tags
 * that writeTo writes.
 */
public final class DMLikeRequest extends JceStruct implements Cloneable {

	public String DMContentKey = "";
	/**
	 * 被赞的ID
	 */
	public long ddwCommentId = 0L;

	public DMLikeRequest() {
	}

	public String className() {
		return "DM.DMLikeRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.DM.DMLikeRequest";
	}

	public DMLikeRequest(String DMContentKey, long ddwCommentId) {
		this.DMContentKey = DMContentKey;
		this.ddwCommentId = ddwCommentId;
	}

	public String getDMContentKey() {
		return DMContentKey;
	}

	public void setDMContentKey(String DMContentKey) {
		this.DMContentKey = DMContentKey;
	}

	public long getDdwCommentId() {
		return ddwCommentId;
	}

	public void setDdwCommentId(long ddwCommentId) {
		this.ddwCommentId = ddwCommentId;
	}

	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			DMLikeRequest cmp = (DMLikeRequest) o;
			ret = (e.a(this.DMContentKey, cmp.DMContentKey) && e.a(
					this.ddwCommentId, cmp.ddwCommentId));
		}
		return ret;
	}

	/**
	 * Always returns 0 and prints a stack trace on every call. equals still compares both fields.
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
	 * Neither field is guarded, so a null DMContentKey still reaches _os.a. readFrom reads both
	 * fields with true.
	 */
	public void writeTo(d _os) {
		_os.a(this.DMContentKey, 0);
		_os.a(this.ddwCommentId, 1);
	}

	public void readFrom(c_2 _is) {
		this.DMContentKey = _is.a(0, true);
		this.ddwCommentId = _is.a(this.ddwCommentId, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(this.DMContentKey, "DMContentKey");
		_ds.a(this.ddwCommentId, "ddwCommentId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(this.DMContentKey, true);
		_ds.a(this.ddwCommentId, false);
	}

}
