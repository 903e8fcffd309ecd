/*
 * Carries one dislike reason as a JCE struct holding an id, a description and an integer type at
 * tags 0, 1 and 2. Every tag is optional on both the write and the read side. writeTo drops null
 * strings and always writes reasonType, and readFrom reads the same tags back, keeping the current
 * reasonType when tag 2 is absent. equals compares the three fields through JceUtil, and the
 * display methods print them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class DislikeReason extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.DislikeReason";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.DislikeReason";
	}
	public String reasonId;
	public String reasonDesc;
	public int reasonType;
	/**
	 * Uses empty strings rather than null, so display and writeTo see real values on a fresh
	 * object.
	 */
	public DislikeReason() {
		this.reasonId = "";
		this.reasonDesc = "";
		this.reasonType = 0;
	}
	public DislikeReason(String reasonId, String reasonDesc, int reasonType) {
		this.reasonId = reasonId;
		this.reasonDesc = reasonDesc;
		this.reasonType = reasonType;
	}
	public String getReasonId() {
		return reasonId;
	}
	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}
	public String getReasonDesc() {
		return reasonDesc;
	}
	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}
	public int getReasonType() {
		return reasonType;
	}
	public void setReasonType(int reasonType) {
		this.reasonType = reasonType;
	}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		DislikeReason t = (DislikeReason) o;
		return (JceUtil.equals(this.reasonId, t.reasonId)
				&& JceUtil.equals(this.reasonDesc, t.reasonDesc)
				&& JceUtil.equals(this.reasonType, t.reasonType));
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
	 * Both strings are null-checked because their tags are optional in readFrom; a null reasonId
	 * simply leaves tag 0 out of the stream.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != reasonId) {
			_os.write(reasonId, 0);
		}
		if (null != reasonDesc) {
			_os.write(reasonDesc, 1);
		}
		_os.write(reasonType, 2);
	}
	public void readFrom(JceInputStream _is) {
		this.reasonId = _is.readString(0, false);
		this.reasonDesc = _is.readString(1, false);
		// this.reasonType is the default kept when tag 2 is missing.
		this.reasonType = _is.read(this.reasonType, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reasonId, "reasonId");
		_ds.display(this.reasonDesc, "reasonDesc");
		_ds.display(this.reasonType, "reasonType");
	}	
	/**
	 * reasonType comes last and passes false to end the record.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reasonId, true);
		_ds.displaySimple(this.reasonDesc, true);
		_ds.displaySimple(this.reasonType, false);
	}
}
