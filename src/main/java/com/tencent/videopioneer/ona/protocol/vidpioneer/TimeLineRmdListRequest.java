/*
 * Carries seven request fields in JCE form: a page size, a page context string, a tab, an UpOrDown
 * value, a request sequence number and a longitude/latitude pair. readFrom and writeTo map these
 * fields to tags 0 through 6 in declaration order, and display and displaySimple print them. Only
 * pageContext is a reference, so it is the only field writeTo can omit.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TimeLineRmdListRequest extends JceStruct implements Cloneable {

	public int pageSize = 0;
	public String pageContext = "";
	public int tab = 0;
	public int UpOrDown = 0;
	public int iReqSeq = 0;
	public double longitude = 0;
	public double latitude = 0;

	public TimeLineRmdListRequest() {
	}

	/**
	 * Stores the arguments as given; a null pageContext is allowed, and writeTo then leaves tag 1
	 * out.
	 */
	public TimeLineRmdListRequest(int pageSize, String pageContext, int tab,
			int UpOrDown, int iReqSeq, double longitude, double latitude) {
		super();
		this.pageSize = pageSize;
		this.pageContext = pageContext;
		this.tab = tab;
		this.UpOrDown = UpOrDown;
		this.iReqSeq = iReqSeq;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		TimeLineRmdListRequest other = (TimeLineRmdListRequest) o;

		// All seven fields must match for two requests to be equal.
		return JceUtil.equals(pageSize, other.pageSize)
				&& JceUtil.equals(pageContext, other.pageContext) && JceUtil.equals(tab, other.tab)
				&& JceUtil.equals(UpOrDown, other.UpOrDown)
				&& JceUtil.equals(iReqSeq, other.iReqSeq)
				&& JceUtil.equals(longitude, other.longitude)
				&& JceUtil.equals(latitude, other.latitude);

	}

	// No key fields are defined, so this only reports that and returns 0
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Every field is a primitive or a String, so the shallow copy from Object.clone shares nothing
	 * mutable with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (TimeLineRmdListRequest) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void readFrom(JceInputStream _ois) {
		// Every tag here is optional: a missing numeric tag keeps the current value passed in,
		// while a missing tag 1 gives a null pageContext.
		pageSize = _ois.read(pageSize, 0, false);
		pageContext = _ois.readString(1, false);
		tab = _ois.read(tab, 2, false);
		UpOrDown = _ois.read(UpOrDown, 3, false);
		iReqSeq = _ois.read(iReqSeq, 4, false);
		longitude = _ois.read(longitude, 5, false);
		latitude = _ois.read(latitude, 6, false);
	}

	@Override
	public void writeTo(JceOutputStream _oos) {
		// Numeric fields, including both doubles, are always written; only tag 1 is conditional,
		// so with pageContext null the output holds tags 0, 2, 3, 4, 5 and 6.
		_oos.write(pageSize, 0);
		if (null != pageContext) {
			_oos.write(pageContext, 1);
		}
		_oos.write(tab, 2);
		_oos.write(UpOrDown, 3);
		_oos.write(iReqSeq, 4);
		_oos.write(longitude, 5);
		_oos.write(latitude, 6);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pageSize, "pageSize");
		_ds.display(pageContext, "pageContext");
		_ds.display(tab, "tab");
		_ds.display(UpOrDown, "UpOrDown");
		_ds.display(iReqSeq, "iReqSeq");
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pageSize, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(tab, true);
		_ds.displaySimple(UpOrDown, true);
		_ds.displaySimple(iReqSeq, true);
		_ds.displaySimple(longitude, true);
		// The false flag on the last value leaves no separator after latitude.
		_ds.displaySimple(latitude, false);
	}

	public String className() {
		return "vidpioneer.TimeLineRmdListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListRequest";
	}

	/**
	 * The setters store values as given with no range checks, so a negative pageSize, for example,
	 * is written out unchanged.
	 */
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

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public int getUpOrDown() {
		return UpOrDown;
	}

	public void setUpOrDown(int upOrDown) {
		UpOrDown = upOrDown;
	}

	public int getIReqSeq() {
		return iReqSeq;
	}

	public void setIReqSeq(int iReqSeq) {
		this.iReqSeq = iReqSeq;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

}
