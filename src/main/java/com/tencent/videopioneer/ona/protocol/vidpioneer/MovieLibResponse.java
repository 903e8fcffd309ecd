/*
 * Response struct holding an int errCode, a pageContext string, a list of RmdVideoItem entries, a
 * long ddwWorkNum and an int isOver, encoded as JCE tags 0 to 4. readFrom mirrors writeTo tag for
 * tag. errCode at tag 0 and ddwWorkNum at tag 3 are the required ones, while the string and the
 * list are written only when non-null and are read as optional.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MovieLibResponse extends JceStruct implements Cloneable {

	/**
	 * Type template for decoding tag 2: its single RmdVideoItem element tells JceInputStream which
	 * struct to create for each list entry.
	 */
	static ArrayList<RmdVideoItem> cache_vecWorkList = new ArrayList<RmdVideoItem>();
	static {
		RmdVideoItem tmp = new RmdVideoItem();
		cache_vecWorkList.add(tmp);
	}

	public String className() {
		return "vidpioneer.MovieLibResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MovieLibResponse";
	}

	public MovieLibResponse() {
		super();
		this.errCode = 0;
		this.pageContext = "";
		// vecWorkList starts null, so a default-built response omits tag 2 entirely when written.
		this.vecWorkList = null;
		this.ddwWorkNum = 0;
		this.isOver = 0;
	}

	public MovieLibResponse(int errCode, String pageContext,
			ArrayList<RmdVideoItem> vecWorkList, long ddwWorkNum, int isOver) {
		super();
		this.errCode = errCode;
		this.pageContext = pageContext;
		this.vecWorkList = vecWorkList;
		this.ddwWorkNum = ddwWorkNum;
		this.isOver = isOver;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.errCode, "errCode");
		displayer.display(this.pageContext, "pageContext");
		displayer.display(this.vecWorkList, "vecWorkList");
		displayer.display(this.ddwWorkNum, "ddwWorkNum");
		displayer.display(this.isOver, "isOver");

	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(this.pageContext, true);
		displayer.displaySimple(this.vecWorkList, true);
		displayer.displaySimple(this.ddwWorkNum, true);
		displayer.displaySimple(this.isOver, false);
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public int getErrCode() {
		return this.errCode;
	}
	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}
	public String getPageContext() {
		return this.pageContext;
	}
	public void setVecWorkList(ArrayList<RmdVideoItem> vecWorkList) {
		this.vecWorkList = vecWorkList;
	}
	public ArrayList<RmdVideoItem> getVecWorkList() {
		return this.vecWorkList;
	}
	public void setDdwWorkNum(long ddwWorkNum) {
		this.ddwWorkNum = ddwWorkNum;
	}
	public long getDdwWorkNum() {
		return this.ddwWorkNum;
	}
	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}
	public int getIsOver() {
		return this.isOver;
	}

	@Override
	public boolean equals(Object oThat) {
		if (null == oThat) {
			return false;
		}
		MovieLibResponse o = (MovieLibResponse) oThat;
		// All five fields must match through JceUtil.equals for a true result; a null argument
		// gives false.
		return (JceUtil.equals(this.errCode, o.errCode)
				&& JceUtil.equals(this.pageContext, o.pageContext)
				&& JceUtil.equals(this.vecWorkList, o.vecWorkList)
				&& JceUtil.equals(this.ddwWorkNum, o.ddwWorkNum) && JceUtil.equals(this.isOver,
				o.isOver));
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
		_os.write(this.errCode, 0);
		if (null != this.pageContext) {
			_os.write(this.pageContext, 1);
		}
		// A null pageContext or vecWorkList is skipped. For example, errCode 0, pageContext "p",
		// vecWorkList null, ddwWorkNum 0 and isOver 1 writes tags 0, 1, 3 and 4.
		if (null != this.vecWorkList) {
			_os.write(this.vecWorkList, 2);
		}
		_os.write(this.ddwWorkNum, 3);
		_os.write(this.isOver, 4);

	}

	@Override
	public void readFrom(JceInputStream _is) {
		// errCode and ddwWorkNum are read with required set to true, matching writeTo, which
		// always emits them; the current field values serve as the type hint and default.
		this.errCode = _is.read(this.errCode, 0, true);

		this.pageContext = _is.readString(1, false);

		this.vecWorkList = (ArrayList<RmdVideoItem>) _is.read(
				(Object) (cache_vecWorkList), 2, false);

		this.ddwWorkNum = _is.read(this.ddwWorkNum, 3, true);

		// isOver is optional, so when tag 4 is absent the field keeps its previous value.
		this.isOver = _is.read(this.isOver, 4, false);

	}

	public int errCode;

	public String pageContext;

	public ArrayList<RmdVideoItem> vecWorkList;

	public long ddwWorkNum;

	public int isOver;
}
