/*
 * Asks for one page of an album's details: a string cid at tag 0, an int pageSize at tag 1 and a
 * pageContext string at tag 2. writeTo and readFrom use the same tag numbers. Only cid is required
 * on decode, so a sender may omit the other two.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 专辑详情
 */

public final class AlbumDetailRequest extends JceStruct implements Cloneable {

	/**
	 * Every string starts as empty rather than null, so a default-built request also writes tag 2.
	 */
	public String cid = "";
	public int pageSize = 0;
	public String pageContext = "";

	public String className() {
		return "vidpioneer.AlbumDetailRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDetailRequest";
	}

	public AlbumDetailRequest() {
	}

	public AlbumDetailRequest(String cid, int pageSize, String pageContext) {
		this.cid = cid;
		this.pageSize = pageSize;
		this.pageContext = pageContext;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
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

	public boolean equals(Object o) {
		if (null == o)
			return false;
		AlbumDetailRequest t = (AlbumDetailRequest) o;
		return (JceUtil.equals(cid, t.cid) && JceUtil.equals(pageSize, t.pageSize) && JceUtil.equals(pageContext, t.pageContext));
	}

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
			assert (false);// impossible
		}
		return o;
	}

	/**
	 * cid and pageSize are always written, with pageSize sent even when it is 0. pageContext is
	 * written only when non-null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(cid, 0);
		_os.write(pageSize, 1);
		if (null != pageContext)
			_os.write(pageContext, 2);
	}

	public void readFrom(JceInputStream _is) {
		cid = _is.readString(0, true);
		// The current pageSize is passed as the fallback, so when tag 1 is absent the field keeps
		// its existing value, which is 0 on a fresh object.
		pageSize = _is.read(pageSize, 1, false);
		pageContext = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(cid, "cid");
		_ds.display(pageSize, "pageSize");
		_ds.display(pageContext, "pageContext");
	}

	/**
	 * Separators follow cid and pageSize; false after pageContext ends the line.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(cid, true);
		_ds.displaySimple(pageSize, true);
		_ds.displaySimple(pageContext, false);
	}
}
