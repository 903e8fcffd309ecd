/*
 * Wraps a single int, seqnum, as a JCE struct under tag 0; writeTo and readFrom both use that tag,
 * and it is read as required.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserPermRequest extends JceStruct implements Cloneable {
	public int seqnum = 0;

	public GetUserPermRequest() {
	}

	public GetUserPermRequest(int seqnum) {
		this.seqnum = seqnum;
	}

	public String className() {
		return "vidpioneer.GetUserPermRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserPermRequest";
	}

	public int getSeqnum() {
		return this.seqnum;
	}

	public void setSeqnum(int seqnum) {
		this.seqnum = seqnum;
	}

	/**
	 * Null yields false; otherwise the result depends only on seqnum.
	 */
	public boolean equals(Object other) {
		boolean result;
		if (other == null)
			result = false;
		else {
			GetUserPermRequest request = (GetUserPermRequest) other;
			result = JceUtil.equals(this.seqnum, request.seqnum);
		}
		return result;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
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

	public void writeTo(JceOutputStream output) {
		output.write(this.seqnum, 0);
	}

	public void readFrom(JceInputStream input) {
		this.seqnum = input.read(this.seqnum, 0, true);
	}

	/**
	 * Each display method builds a one-off JceDisplayer over the caller's builder and indent
	 * level.
	 */
	public void display(StringBuilder builder, int level) {
		new JceDisplayer(builder, level).display(seqnum, "seqnum");
	}

	/**
	 * seqnum is the only field, so it takes the false flag that marks the last value.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		new JceDisplayer(builder, level).displaySimple(seqnum, false);
	}
}
