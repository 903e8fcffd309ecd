/*
 * Encodes four request values, an id string, a page size, a paging string and an int type, under
 * tags 0 to 3. Only tag 0 is required when decoding; pageSize and itype fall back to their current
 * values when their tags are absent. writeTo skips pageContext when it is null. The struct holds
 * no lists, so readFrom needs no cache templates.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AlbumRequest extends JceStruct implements Cloneable {
	public String stNameId = "";
	/**
	 * No range check is applied; any int, zero or negative included, is written as it is.
	 */
	public int pageSize = 0;
	public String pageContext = "";
	public int itype = 0;

	public AlbumRequest() {
	}

	public AlbumRequest(String stNameId, int pageSize,
			String pageContext, int itype) {
		this.stNameId = stNameId;
		this.pageSize = pageSize;
		this.pageContext = pageContext;
		this.itype = itype;
	}

	public String className() {
		return "vidpioneer.AlbumRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumRequest";
	}

	public String getStNameId() {
		return stNameId;
	}

	public void setStNameId(String stNameId) {
		this.stNameId = stNameId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public int getItype() {
		return itype;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AlbumRequest t = (AlbumRequest) o;
		// Equal only when all four fields match under JceUtil.equals; a null argument gives false.
		return (JceUtil.equals(stNameId, t.stNameId)
				&& JceUtil.equals(pageSize, t.pageSize)
				&& JceUtil.equals(pageContext, t.pageContext) && JceUtil
				.equals(itype, t.itype));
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
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// stNameId is written with no null check and read back as required, so it is the one field
		// a sender has to provide.
		_os.write(stNameId, 0);
		_os.write(pageSize, 1);
		// A null pageContext writes no tag 2, which the optional readString of tag 2 accepts.
		if (null != pageContext) {
			_os.write(pageContext, 2);
		}
		_os.write(itype, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.stNameId = _is.readString(0, true);
		// pageSize and itype pass their current values as defaults, so if tags 1 and 3 are
		// missing, a new instance keeps 0 for both.
		this.pageSize = _is.read(this.pageSize, 1, false);
		this.pageContext = _is.readString(2, false);
		this.itype = _is.read(this.itype, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stNameId, "stNameId");
		_ds.display(pageSize, "pageSize");
		_ds.display(pageContext, "pageContext");
		_ds.display(itype, "itype");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field passes true except itype, the last, which passes false.
		_ds.displaySimple(stNameId, true);
		_ds.displaySimple(pageSize, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(itype, false);
	}

}
