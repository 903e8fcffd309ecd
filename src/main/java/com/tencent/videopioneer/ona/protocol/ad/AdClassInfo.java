/*
 * Describes one classification entry for an ad, holding a string id, a string name and an integer
 * type. Its three fields map to JCE tags 0 to 2, and all of them are optional on both write and
 * read. AdItem keeps a list of these in its vecClass field and uses a default instance as the
 * element template when it decodes that list.
 */
package com.tencent.videopioneer.ona.protocol.ad;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AdClassInfo extends JceStruct implements Cloneable {

	public String strClassId = "";
	public String strClassName = "";
	public int iType = 0;

	public AdClassInfo() {
	}

	public String className() {
		return "ad.AdClassInfo";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.ad.AdClassInfo";
	}

	public AdClassInfo(String strClassId, String strClassName, int iType) {
		this.strClassId = strClassId;
		this.strClassName = strClassName;
		this.iType = iType;
	}

	public String getStrClassId() {
		return strClassId;
	}

	public void setStrClassId(String strClassId) {
		this.strClassId = strClassId;
	}

	public String getStrClassName() {
		return strClassName;
	}

	public void setStrClassName(String strClassName) {
		this.strClassName = strClassName;
	}

	public int getIType() {
		return iType;
	}

	public void setIType(int iType) {
		this.iType = iType;
	}

	/**
	 * A null argument gives false; otherwise id, name and type must all match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			AdClassInfo cmp = (AdClassInfo) o;
			ret = (JceUtil.equals(this.strClassId,
					cmp.strClassId) && JceUtil.equals(
					this.strClassName, cmp.strClassName) && JceUtil.equals(this.iType,
					cmp.iType));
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
	 * Each string is written only when non-null, and iType is always written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.strClassId) {
			_os.write(this.strClassId, 0);
		}
		if (null != this.strClassName) {
			_os.write(this.strClassName, 1);
		}
		_os.write(this.iType, 2);
	}

	/**
	 * Every tag is read as optional. iType passes its current value as the default, so a message
	 * without tag 2 leaves it as it was, for example 0 on a new instance.
	 */
	public void readFrom(JceInputStream _is) {
		this.strClassId = _is.readString(0, false);
		this.strClassName = _is.readString(1, false);
		this.iType = _is.read(this.iType, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strClassId, "strClassId");
		_ds.display(this.strClassName, "strClassName");
		_ds.display(this.iType, "iType");
	}

	/**
	 * Only the last field is passed false, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strClassId, true);
		_ds.displaySimple(this.strClassName, true);
		_ds.displaySimple(this.iType, false);
	}

}
