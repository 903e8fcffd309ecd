/*
 * Request struct made of an stNameId string, an int pageSize, a pageContext string and an int
 * itype, serialised as JCE tags 0 to 3. writeTo and readFrom must keep the same tag numbers.
 * stNameId is the only required tag, and pageContext is left out of the output when it is null.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MovieLibRequest extends JceStruct implements Cloneable {

	public String className() {
		return "vidpioneer.MovieLibRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MovieLibRequest";
	}

	public MovieLibRequest() {
		super();
		// Defaults are empty strings and zeros, so a request built here writes all four tags,
		// because neither string is null.
		this.stNameId = "";
		this.pageSize = 0;
		this.pageContext = "";
		this.itype = 0;
	}

	public MovieLibRequest(String stNameId, int pageSize, String pageContext,
			int itype) {
		super();
		this.stNameId = stNameId;
		this.pageSize = pageSize;
		this.pageContext = pageContext;
		this.itype = itype;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.stNameId, "stNameId");
		displayer.display(this.pageSize, "pageSize");
		displayer.display(this.pageContext, "pageContext");
		displayer.display(this.itype, "itype");

	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.stNameId, true);
		displayer.displaySimple(this.pageSize, true);
		displayer.displaySimple(this.pageContext, true);
		displayer.displaySimple(this.itype, false);
	}

	public void setStNameId(String stNameId) {
		this.stNameId = stNameId;
	}
	public String getStNameId() {
		return this.stNameId;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageSize() {
		return this.pageSize;
	}
	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}
	public String getPageContext() {
		return this.pageContext;
	}
	public void setItype(int itype) {
		this.itype = itype;
	}
	public int getItype() {
		return this.itype;
	}

	@Override
	public boolean equals(Object oThat) {
		if (null == oThat) {
			return false;
		}
		MovieLibRequest o = (MovieLibRequest) oThat;
		// Field-by-field comparison in declaration order through JceUtil.equals; a null argument
		// gives false.
		return (JceUtil.equals(this.stNameId, o.stNameId)
				&& JceUtil.equals(this.pageSize, o.pageSize)
				&& JceUtil.equals(this.pageContext, o.pageContext) && JceUtil.equals(this.itype,
				o.itype));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		};
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// stNameId is written unconditionally at tag 0 and read back as required. For example, a
		// request with stNameId "", pageSize 20, pageContext null and itype 1 emits tags 0, 1 and
		// 3 only.
		_os.write(this.stNameId, 0);
		_os.write(this.pageSize, 1);
		if (null != this.pageContext) {
			_os.write(this.pageContext, 2);
		}
		_os.write(this.itype, 3);

	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.stNameId = _is.readString(0, true);

		// A missing tag 1 or 3 leaves pageSize or itype at its current value, since that value is
		// passed as the read default.
		this.pageSize = _is.read(this.pageSize, 1, false);

		this.pageContext = _is.readString(2, false);

		this.itype = _is.read(this.itype, 3, false);

	}

	public String stNameId;

	public int pageSize;

	public String pageContext;

	public int itype;
}
