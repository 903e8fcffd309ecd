/*
 * Describes one paged video-info request as a JCE struct. writeTo emits reqType, vids, cid,
 * pageSize and pageContext under tags 0 to 4, and readFrom reads them back under the same tags, so
 * a new field needs a matching tag in both methods. readFrom requires tags 0 to 2 and treats
 * pageSize and pageContext as optional. display and displaySimple print the same fields in tag
 * order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class REQ_VIDEO_INFO extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.REQ_VIDEO_INFO";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.REQ_VIDEO_INFO";
	}

	/**
	 * 请求类型
	 */
	public int reqType = 0;

	/**
	 * 请求的参数列表
	 */
	public ArrayList vids = null;

	public String cid = "";

	/**
	 * 每页需要的返回个数
	 */
	public int pageSize = 0;

	/**
	 * 翻页的标识
	 */
	public String pageContext = "";

	public REQ_VIDEO_INFO() {
	}

	public REQ_VIDEO_INFO(int reqType, ArrayList vids, String cid,
			int pageSize, String pageContext) {
		this.reqType = reqType;
		this.vids = vids;
		this.cid = cid;
		this.pageSize = pageSize;
		this.pageContext = pageContext;
	}

	public int getReqType() {
		return reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public ArrayList getVids() {
		return vids;
	}

	public void setVids(ArrayList vids) {
		this.vids = vids;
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
		if (o == null)
			return false;

		REQ_VIDEO_INFO t = (REQ_VIDEO_INFO) o;
		return (JceUtil.equals(this.reqType, t.reqType)
				&& JceUtil.equals(this.vids, t.vids)
				&& JceUtil.equals(this.cid, t.cid)
				&& JceUtil.equals(this.pageSize, t.pageSize)
				&& JceUtil.equals(this.pageContext, t.pageContext));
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
	 * Object.clone copies fields shallowly, so the copy and this instance share one vids list, and
	 * a change to that list shows in both.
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
		_os.write(reqType, 0);
		// vids and cid are written with no null check, while pageContext is skipped when null;
		// readFrom accepts a missing tag 4 but requires tags 1 and 2.
		_os.write(vids, 1);
		_os.write(cid, 2);
		_os.write(pageSize, 3);
		if (null != this.pageContext) {
			_os.write(pageContext, 4);
		}
	}

	/**
	 * Template list holding one String, passed to the reader in readFrom so that tag 1 is decoded
	 * as a list of strings; every instance shares it.
	 */
	static ArrayList cache_vids;
	static {
		cache_vids = new ArrayList();
		cache_vids.add("");
	}

	public void readFrom(JceInputStream _is) {
		this.reqType = _is.read(this.reqType, 0, true);
		this.vids = (ArrayList) _is.read((Object) cache_vids, 1, true);
		this.cid = _is.readString(2, true);
		// For an optional tag, the current field value is passed in and returned when the tag is
		// absent, so a missing pageSize leaves whatever this instance already held.
		this.pageSize = _is.read(this.pageSize, 3, false);
		this.pageContext = _is.readString(4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reqType, "reqType");
		_ds.display(this.vids, "vids");
		_ds.display(this.cid, "cid");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.pageContext, "pageContext");
	}

	/**
	 * The flag after each value says whether a separator follows it, so only the last field passes
	 * false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reqType, true);
		_ds.displaySimple(this.vids, true);
		_ds.displaySimple(this.cid, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.pageContext, false);
	}

}
