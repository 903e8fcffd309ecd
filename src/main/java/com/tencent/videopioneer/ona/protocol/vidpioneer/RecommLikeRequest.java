/*
 * Sends a single like key, strRecommKey, as a one-field JCE struct under tag 0. writeTo writes it
 * without a null check, and readFrom requires it, so a stream without tag 0 fails to decode.
 * equals compares only that key.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RecommLikeRequest extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.RecommLikeRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeRequest";
	}

	/**
	 * 点赞key
	 */
	public String strRecommKey = "";

	public RecommLikeRequest() {
	}

	public RecommLikeRequest(String strRecommKey) {
		this.strRecommKey = strRecommKey;
	}

	public String getStrRecommKey() {
		return strRecommKey;
	}

	public void setStrRecommKey(String strRecommKey) {
		this.strRecommKey = strRecommKey;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		RecommLikeRequest t = (RecommLikeRequest) o;
		return (JceUtil.equals(this.strRecommKey, t.strRecommKey));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The copy shares the same key string, which is immutable, so the two objects stay
	 * independent.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(strRecommKey, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.strRecommKey = _is.readString(0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strRecommKey, "strRecommKey");
	}

	/**
	 * There is only one field, so it passes false and no separator follows.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strRecommKey, false);
	}

}
