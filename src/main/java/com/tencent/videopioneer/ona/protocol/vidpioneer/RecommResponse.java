/*
 * Carries the result of a recommendation call in Jce tagged format: an error code, a list of
 * AttributeTag entries, a replacement data key and a sequence number. writeTo and readFrom use the
 * same tags, 0 to 3, and must be kept in step. The static cache_vecMsgList is filled once and
 * serves readFrom as the template for decoding the list. display and displaySimple print the
 * fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RecommResponse extends JceStruct implements Cloneable {
	
	/**
	 * A single empty AttributeTag gives the stream the element type when it decodes tag 1.
	 */
	static ArrayList<AttributeTag> cache_vecMsgList;
	
	public RecommResponse() {
	}

	public RecommResponse(int errCode, ArrayList<AttributeTag> vecMsgList, String recomNewDataKey, long seq) {
		this.errCode = errCode;
		this.vecMsgList = vecMsgList;
		this.recomNewDataKey = recomNewDataKey;
		this.seq = seq;
	}
	
	/**
	 * errCode is tag 0, the only field readFrom requires. All other tags may be missing from the
	 * input.
	 */
	public int errCode = 0;
	public ArrayList<AttributeTag> vecMsgList = null;
	/**
	 * The value defaults to "". A missing tag 2 on read can still leave it null, which is why
	 * writeTo checks for null.
	 */
	public String recomNewDataKey = "";
	public long seq = 0L;

	public String className() {
		return "vidpioneer.RecommResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse";
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public ArrayList<AttributeTag> getVecMsgList() {
		return this.vecMsgList;
	}

	public void setVecMsgList(ArrayList<AttributeTag> vecMsgList) {
		this.vecMsgList = vecMsgList;
	}

	public String getRecomNewDataKey() {
		return this.recomNewDataKey;
	}

	public void setRecomNewDataKey(String recomNewDataKey) {
		this.recomNewDataKey = recomNewDataKey;
	}

	public long getSeq() {
		return this.seq;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		RecommResponse other = (RecommResponse) o;

		// Compares every field with JceUtil.equals. The argument is cast to RecommResponse without
		// a type check.
		return (JceUtil.equals(this.errCode, other.errCode)) && (JceUtil.equals(this.vecMsgList, other.vecMsgList)) && (JceUtil.equals(this.recomNewDataKey, other.recomNewDataKey))
				&& (JceUtil.equals(this.seq, other.seq));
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
		// errCode and seq are always written. The list and the data key are written only when
		// non-null.
		_os.write(this.errCode, 0);
		if (null != this.vecMsgList) {
			_os.write(this.vecMsgList, 1);
		}
		if (null != this.recomNewDataKey) {
			_os.write(this.recomNewDataKey, 2);
		}
		_os.write(this.seq, 3);
	}

	static {
		
		// Built once when the class loads and shared by every readFrom call, which only reads it
		// as a type template.
		cache_vecMsgList = new ArrayList<AttributeTag>();
		AttributeTag tag = new AttributeTag();
		cache_vecMsgList.add(tag);
	}

	public void readFrom(JceInputStream _is) {
		// The false flag on tags 1 to 3 lets a response carrying just an error code decode.
		this.errCode = _is.read(this.errCode, 0, true);
		this.vecMsgList = ((ArrayList) _is.read((Object) cache_vecMsgList, 1, false));
		this.recomNewDataKey = _is.readString(2, false);
		this.seq = _is.read(this.seq, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.vecMsgList, "vecMsgList");
		_ds.display(this.recomNewDataKey, "recomNewDataKey");
		_ds.display(this.seq, "seq");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each value except the last is followed by a delimiter, as requested by the true flag.
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.vecMsgList, true);
		_ds.displaySimple(this.recomNewDataKey, true);
		_ds.displaySimple(this.seq, false);
	}
}
