/*
 * Carries the parameters of a comment list request as a JCE struct encoded under tags 0 to 9.
 * writeTo and readFrom must use identical tag numbers and types; readFrom treats tags 0 and 1, the
 * content key and start time, as required and the rest as optional. equals compares all ten
 * fields, while display and displaySimple print them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DMCommentListRequest extends JceStruct implements Cloneable {
	public String className() {
		return "DM.DMCommentListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.DM.DMCommentListRequest";
	}

	/**
	 * Defaults let a new request be encoded without setting anything; the strings under tags 3, 4,
	 * 5 and 8 are skipped by writeTo when null, while DMContentKey under tag 0 is written without
	 * a null check.
	 */
	public String DMContentKey = "";
	public long dwStartTime = 0L;
	public int dwIdType = 0;
	public String strVid = "";
	public String strCid = "";
	public String strColId = "";
	/**
	 * Declared short, so tag 6 carries a 16-bit value and the setter accepts only -32768 to 32767.
	 */
	public short wOut = 0;
	public int dwFirstReq = 0;
	public String strlikeVid = "";
	public int dwlikeVtype = 0;

	public DMCommentListRequest() {
	}

	/**
	 * Parameters follow the tag order 0 to 9 used by writeTo and readFrom.
	 */
	public DMCommentListRequest(String DMContentKey, long dwStartTime, int dwIdType, String strVid, String strCid, String strColId, short wOut, int dwFirstReq, String strlikeVid, int dwlikeVtype) {
		this.DMContentKey = DMContentKey;
		this.dwStartTime = dwStartTime;
		this.dwIdType = dwIdType;
		this.strVid = strVid;
		this.strCid = strCid;
		this.strColId = strColId;
		this.wOut = wOut;
		this.dwFirstReq = dwFirstReq;
		this.strlikeVid = strlikeVid;
		this.dwlikeVtype = dwlikeVtype;
	}

	public String getDMContentKey() {
		return DMContentKey;
	}

	public void setDMContentKey(String DMContentKey) {
		this.DMContentKey = DMContentKey;
	}

	public long getDwStartTime() {
		return dwStartTime;
	}

	public void setDwStartTime(long dwStartTime) {
		this.dwStartTime = dwStartTime;
	}

	public int getDwIdType() {
		return dwIdType;
	}

	public void setDwIdType(int dwIdType) {
		this.dwIdType = dwIdType;
	}

	public String getStrVid() {
		return strVid;
	}

	public void setStrVid(String strVid) {
		this.strVid = strVid;
	}

	public String getStrCid() {
		return strCid;
	}

	public void setStrCid(String strCid) {
		this.strCid = strCid;
	}

	public String getStrColId() {
		return strColId;
	}

	public void setStrColId(String strColId) {
		this.strColId = strColId;
	}

	public short getWOut() {
		return wOut;
	}

	public void setWOut(short wOut) {
		this.wOut = wOut;
	}

	public int getDwFirstReq() {
		return dwFirstReq;
	}

	public void setDwFirstReq(int dwFirstReq) {
		this.dwFirstReq = dwFirstReq;
	}

	public String getStrlikeVid() {
		return strlikeVid;
	}

	public void setStrlikeVid(String strlikeVid) {
		this.strlikeVid = strlikeVid;
	}

	public int getDwlikeVtype() {
		return dwlikeVtype;
	}

	public void setDwlikeVtype(int dwlikeVtype) {
		this.dwlikeVtype = dwlikeVtype;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		DMCommentListRequest t = (DMCommentListRequest) o;
		// Every field is compared through JceUtil.equals, so two requests that differ in any
		// single parameter, such as only the start time, are unequal.
		return (JceUtil.equals(DMContentKey, t.DMContentKey) && JceUtil.equals(dwStartTime, t.dwStartTime) && JceUtil.equals(dwIdType, t.dwIdType) && JceUtil.equals(strVid, t.strVid) && JceUtil.equals(strCid, t.strCid) && JceUtil.equals(strColId, t.strColId) && JceUtil.equals(wOut, t.wOut) && JceUtil.equals(dwFirstReq, t.dwFirstReq) && JceUtil.equals(strlikeVid, t.strlikeVid) && JceUtil.equals(dwlikeVtype, t.dwlikeVtype));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Shallow copy: primitive fields are duplicated and string fields share the same
			// immutable instances.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;	// impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0 and 1 are always written, which matters because readFrom requires both and would
		// reject a packet lacking either.
		_os.write(DMContentKey, 0);
		_os.write(dwStartTime, 1);
		_os.write(dwIdType, 2);
		if (null != strVid) {
			_os.write(strVid, 3);
		}
		if (null != strCid) {
			_os.write(strCid, 4);
		}
		if (null != strColId) {
			_os.write(strColId, 5);
		}
		_os.write(wOut, 6);
		_os.write(dwFirstReq, 7);
		if (null != strlikeVid) {
			_os.write(strlikeVid, 8);
		}
		_os.write(dwlikeVtype, 9);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Required reads: decoding fails when the content key or start time tag is missing instead
		// of falling back to a default.
		this.DMContentKey = _is.readString(0, true);
		this.dwStartTime = _is.read(this.dwStartTime, 1, true);
		// Optional numeric tags pass the field's current value as the default, so an absent tag
		// leaves that field unchanged.
		this.dwIdType = _is.read(this.dwIdType, 2, false);
		this.strVid = _is.readString(3, false);
		this.strCid = _is.readString(4, false);
		this.strColId = _is.readString(5, false);
		this.wOut = _is.read(this.wOut, 6, false);
		this.dwFirstReq = _is.read(this.dwFirstReq, 7, false);
		this.strlikeVid = _is.readString(8, false);
		this.dwlikeVtype = _is.read(this.dwlikeVtype, 9, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.DMContentKey, "DMContentKey");
		_ds.display(this.dwStartTime, "dwStartTime");
		_ds.display(this.dwIdType, "dwIdType");
		_ds.display(this.strVid, "strVid");
		_ds.display(this.strCid, "strCid");
		_ds.display(this.strColId, "strColId");
		_ds.display(this.wOut, "wOut");
		_ds.display(this.dwFirstReq, "dwFirstReq");
		_ds.display(this.strlikeVid, "strlikeVid");
		_ds.display(this.dwlikeVtype, "dwlikeVtype");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the final value passes false, so it gets no trailing separator; keep that when
		// adding fields.
		_ds.displaySimple(this.DMContentKey, true);
		_ds.displaySimple(this.dwStartTime, true);
		_ds.displaySimple(this.dwIdType, true);
		_ds.displaySimple(this.strVid, true);
		_ds.displaySimple(this.strCid, true);
		_ds.displaySimple(this.strColId, true);
		_ds.displaySimple(this.wOut, true);
		_ds.displaySimple(this.dwFirstReq, true);
		_ds.displaySimple(this.strlikeVid, true);
		_ds.displaySimple(this.dwlikeVtype, false);
	}

}
