package com.tencent.videopioneer.ona.protocol.CRelationPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * One person record: user id, creation time, status and source, written and read as fields 0 to 3.
 */
public final class STPersonData extends JceStruct implements Cloneable {

	/**
	 * 用户ID
	 */
	public long lUserid = 0;

	/**
	 * 创建时间
	 */
	public long dwCreateTime = 0;

	/**
	 * 状态
	 */
	public long dwStatus = 0;

	/**
	 * 数据来源
	 */
	public short cFrom = 0;

	public STPersonData() {
	}

	/**
	 * Arguments follow the field numbering, 0 to 3.
	 */
	public STPersonData(long lUserid, long dwCreateTime, long dwStatus,
			short cFrom) {
		this.lUserid = lUserid;
		this.dwCreateTime = dwCreateTime;
		this.dwStatus = dwStatus;
		this.cFrom = cFrom;
	}

	public String className() {
		return "CRelationPro.STPersonData";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.CRelationPro.STPersonData";
	}

	public long getLUserid() {
		return lUserid;
	}

	public void setLUserid(long lUserid) {
		this.lUserid = lUserid;
	}

	public long getDwCreateTime() {
		return dwCreateTime;
	}

	public void setDwCreateTime(long dwCreateTime) {
		this.dwCreateTime = dwCreateTime;
	}

	public long getDwStatus() {
		return dwStatus;
	}

	public void setDwStatus(long dwStatus) {
		this.dwStatus = dwStatus;
	}

	public short getCFrom() {
		return cFrom;
	}

	public void setCFrom(short cFrom) {
		this.cFrom = cFrom;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		STPersonData t = (STPersonData) o;
		return (e.a(lUserid, t.lUserid))
				&& (e.a(dwCreateTime, t.dwCreateTime))
				&& (e.a(dwStatus, t.dwStatus)) && (e.a(cFrom, t.cFrom));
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
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(d _os) {
		// Numbers 0 to 3 must stay paired with readFrom. Reordering or renumbering changes the
		// layout other readers expect.
		_os.a(lUserid, 0);
		_os.a(dwCreateTime, 1);
		_os.a(dwStatus, 2);
		_os.a(cFrom, 3);
	}

	@Override
	public void readFrom(c _is) {
		// All four fields are read with true, matching writeTo always writing them. The current
		// value of each field is passed as the first argument.
		lUserid = _is.a(lUserid, 0, true);
		dwCreateTime = _is.a(dwCreateTime, 1, true);
		dwStatus = _is.a(dwStatus, 2, true);
		cFrom = _is.a(cFrom, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(lUserid, "lUserid");
		_ds.a(dwCreateTime, "dwCreateTime");
		_ds.a(dwStatus, "dwStatus");
		_ds.a(cFrom, "cFrom");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(lUserid, true);
		_ds.a(dwCreateTime, true);
		_ds.a(dwStatus, true);
		// Only cFrom, the last field, passes false. Move that to any new final field.
		_ds.a(cFrom, false);
	}

}
