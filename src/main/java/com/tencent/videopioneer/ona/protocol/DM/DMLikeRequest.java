/*
 * Carries a request to like one comment, identified by a content key string and a numeric comment
 * id. It converts to and from JCE tags 0 and 1, and both tags are required when read. The getters
 * and setters only expose the public fields, which can also be assigned directly.
 */
package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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

	/**
	 * A null argument gives false; otherwise both the key and the id must match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			DMLikeRequest cmp = (DMLikeRequest) o;
			ret = (JceUtil.equals(this.DMContentKey, cmp.DMContentKey) && JceUtil.equals(
					this.ddwCommentId, cmp.ddwCommentId));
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
	 * Both fields are written unconditionally, which matches readFrom treating both tags as
	 * required.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.DMContentKey, 0);
		_os.write(this.ddwCommentId, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.DMContentKey = _is.readString(0, true);
		// The current id is passed in as the default value for tag 1.
		this.ddwCommentId = _is.read(this.ddwCommentId, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.DMContentKey, "DMContentKey");
		_ds.display(this.ddwCommentId, "ddwCommentId");
	}

	/**
	 * The key is passed true so a separator follows it, and the id, as the last field, is passed
	 * false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.DMContentKey, true);
		_ds.displaySimple(this.ddwCommentId, false);
	}

}
