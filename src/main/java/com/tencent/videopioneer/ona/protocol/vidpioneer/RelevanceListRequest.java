/*
 * Asks for a relevance list identified by a data key and a timestamp. Both are encoded as optional
 * Jce tags 0 and 1, and writeTo skips a null dataKey. readFrom accepts a stream with either tag
 * missing.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RelevanceListRequest extends JceStruct implements Cloneable {
	
	public RelevanceListRequest() {
	}

	public RelevanceListRequest(String dataKey, long timestamp) {
		this.dataKey = dataKey;
		this.timestamp = timestamp;
	}
	
	/**
	 * dataKey is tag 0 and timestamp is tag 1, in the same order writeTo and readFrom use.
	 */
	public String dataKey = "";
	public long timestamp = 0L;

	public String className() {
		return "vidpioneer.RelevanceListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RelevanceListRequest";
	}

	public String getDataKey() {
		return this.dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		RelevanceListRequest other = (RelevanceListRequest) o;

		// Compares both fields with JceUtil.equals, after an unchecked cast to
		// RelevanceListRequest.
		return (JceUtil.equals(this.dataKey, other.dataKey)) && (JceUtil.equals(this.timestamp, other.timestamp));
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

	public void writeTo(JceOutputStream _os) {
		// The null check pairs with readFrom, which can set dataKey to null when tag 0 is absent.
		if (null != this.dataKey) {
			_os.write(this.dataKey, 0);
		}
		_os.write(this.timestamp, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.dataKey = _is.readString(0, false);
		// The current timestamp is passed in as the default. On a fresh instance, a missing tag 1
		// leaves the timestamp at 0.
		this.timestamp = _is.read(this.timestamp, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dataKey, "dataKey");
		_ds.display(this.timestamp, "timestamp");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// dataKey is followed by a delimiter. timestamp, the last field, is not.
		_ds.displaySimple(this.dataKey, true);
		_ds.displaySimple(this.timestamp, false);
	}
}
