/*
 * Names one video by strVid and carries an operation type, a requested count and a further type
 * byte, encoded as a JCE struct under tags 0 to 3. writeTo writes all four fields in tag order
 * with no null checks. readFrom requires strVid and cOpType and accepts a stream that lacks
 * wReqNum or cType. equals compares the four fields through JceUtil, and the display methods print
 * them in the same order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReadVideoPreRecListRequest extends JceStruct implements
		Cloneable {
	public String className() {
		return "vidpioneer.ReadVideoPreRecListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.ReadVideoPreRecListRequest";
	}

	/**
	 * 视频唯一id
	 */
	public String strVid = "";

	/**
	 * 操作类型
	 */
	public byte cOpType = 0;

	/**
	 * 请求条数
	 */
	public short wReqNum = 0;

	/**
	 * Tag 3 is read as optional: a stream without it leaves the value already in the field, which
	 * is 0 on a new instance.
	 */
	public byte cType = 0;

	public ReadVideoPreRecListRequest() {
	}

	public ReadVideoPreRecListRequest(String strVid, byte cOpType,
			short wReqNum, byte cType) {
		this.strVid = strVid;
		this.cOpType = cOpType;
		// wReqNum is a short, so a requested count above 32767 cannot be expressed.
		this.wReqNum = wReqNum;
		this.cType = cType;
	}

	public String getStrVid() {
		return strVid;
	}

	public void setStrVid(String strVid) {
		this.strVid = strVid;
	}

	public byte getCOpType() {
		return cOpType;
	}

	public void setCOpType(byte cOpType) {
		this.cOpType = cOpType;
	}

	public short getWReqNum() {
		return wReqNum;
	}

	public void setWReqNum(short wReqNum) {
		this.wReqNum = wReqNum;
	}

	public byte getCType() {
		return cType;
	}

	public void setCType(byte cType) {
		this.cType = cType;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		ReadVideoPreRecListRequest t = (ReadVideoPreRecListRequest) o;
		return (JceUtil.equals(this.strVid, t.strVid)
				&& JceUtil.equals(this.cOpType, t.cOpType)
				&& JceUtil.equals(this.wReqNum, t.wReqNum) && JceUtil.equals(this.cType, t.cType));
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

	public void writeTo(JceOutputStream _os) {
		// strVid is written without a null check, and readFrom requires it at tag 0, so a sender
		// is expected to fill it.
		_os.write(strVid, 0);
		_os.write(cOpType, 1);
		_os.write(wReqNum, 2);
		_os.write(cType, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.strVid = _is.readString(0, true);
		this.cOpType = _is.read(this.cOpType, 1, true);
		this.wReqNum = _is.read(this.wReqNum, 2, false);
		this.cType = _is.read(this.cType, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strVid, "strVid");
		_ds.display(this.cOpType, "cOpType");
		_ds.display(this.wReqNum, "wReqNum");
		_ds.display(this.cType, "cType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strVid, true);
		_ds.displaySimple(this.cOpType, true);
		_ds.displaySimple(this.wReqNum, true);
		_ds.displaySimple(this.cType, false);
	}

}
