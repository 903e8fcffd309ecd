/*
 * Describes a paged detail request made of a request type, a page size and a PageContex string,
 * and serialises it in the Jce tagged format under tags 0, 1 and 2. When reading, only iReqType is
 * required; pagesize and PageContex may be absent. PageContex is written only when it is non-null.
 * display and displaySimple print the three fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqDetailInfo extends JceStruct implements Cloneable {

	public int iReqType = 0;
	public int pagesize = 0;
	public String PageContex = "";
	
	public String className() {
		return "vidpioneer.ReqDetailInfo";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.ReqDetailInfo";
	}

	public ReqDetailInfo() {	
	}

	public ReqDetailInfo(int iReqType, int pagesize, String PageContex) {
		this.iReqType = iReqType;
		this.pagesize = pagesize;
		this.PageContex = PageContex;
	}

	public int getIReqType() {
		return iReqType;
	}

	public void setIReqType(int iReqType) {
		this.iReqType = iReqType;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getPageContex() {
		return PageContex;
	}

	public void setPageContex(String PageContex) {
		this.PageContex = PageContex;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		
		ReqDetailInfo t = (ReqDetailInfo) o;
		return (JceUtil.equals(iReqType, t.iReqType))
				&& (JceUtil.equals(pagesize, t.pagesize))
				&& (JceUtil.equals(PageContex, t.PageContex));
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
			o = (ReqDetailInfo) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		_os.write(iReqType, 0);
		
		_os.write(pagesize, 1);
		
		// A null PageContex leaves tag 2 out of the stream; readFrom then gets it back from
		// readString, which takes no default value.
		if (PageContex != null) {
			_os.write(PageContex, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.iReqType = _is.read(this.iReqType, 0, true);
		// pagesize is optional and keeps its current value when tag 1 is missing; for a freshly
		// constructed object that value is 0.
		this.pagesize = _is.read(this.pagesize, 1, false);
		this.PageContex = _is.readString(2, false);		
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.display(this.iReqType, "iReqType");		
		_ds.display(this.pagesize, "pagesize");		
		_ds.display(this.PageContex, "PageContex");		
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.iReqType, true);		
		_ds.displaySimple(this.pagesize, true);		
		// false on the last field means no separator follows PageContex.
		_ds.displaySimple(this.PageContex, false);		
	}
}
