/*
 * Describes one person entry as four numeric fields: a user ID, a creation time, a status and a
 * source value. They are encoded in the JCE tagged binary format under tags 0 to 3. writeTo writes
 * them in tag order, and readFrom reads the same tags back with each one marked required, so a
 * stream missing any of them fails to decode. display prints every field with its name, while
 * displaySimple prints only the values in the same order.
 */
package com.tencent.videopioneer.ona.protocol.CRelationPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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
	 * cFrom is a short, so a caller passing an int value needs an explicit cast, for example
	 * (short) 1.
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
		return (JceUtil.equals(lUserid, t.lUserid))
				&& (JceUtil.equals(dwCreateTime, t.dwCreateTime))
				&& (JceUtil.equals(dwStatus, t.dwStatus)) && (JceUtil.equals(cFrom, t.cFrom));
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
	public void writeTo(JceOutputStream _os) {
		// Tags 0 to 3 must line up with readFrom; moving the write calls does not change the tags,
		// but renumbering one side breaks the other.
		_os.write(lUserid, 0);
		_os.write(dwCreateTime, 1);
		_os.write(dwStatus, 2);
		_os.write(cFrom, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes the current field value as a type sample, so the long or short overload
		// chosen follows the field's declared type.
		lUserid = _is.read(lUserid, 0, true);
		dwCreateTime = _is.read(dwCreateTime, 1, true);
		dwStatus = _is.read(dwStatus, 2, true);
		cFrom = _is.read(cFrom, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUserid, "lUserid");
		_ds.display(dwCreateTime, "dwCreateTime");
		_ds.display(dwStatus, "dwStatus");
		_ds.display(cFrom, "cFrom");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lUserid, true);
		_ds.displaySimple(dwCreateTime, true);
		_ds.displaySimple(dwStatus, true);
		// cFrom is the last field, so it alone passes false while the three earlier fields pass
		// true.
		_ds.displaySimple(cFrom, false);
	}

}
