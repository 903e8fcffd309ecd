/*
 * Mirrors the location report request with an errCode added in front, and serialises it in the Jce
 * tagged binary format. Because errCode takes tag 0, every shared field sits one tag higher than
 * in the request. For example, ddwUin is tag 1 here but tag 0 there, and mapExtInfo is tag 5
 * instead of 4, so tags are not interchangeable between the two classes. writeTo and readFrom must
 * keep identical tag numbers, and display and displaySimple follow the same field order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ReportLocatInfoResponse extends JceStruct implements
		Cloneable {

	/**
	 * errCode is the one field the request does not carry; it is written first under tag 0.
	 */
	public int errCode = 0;
	public long ddwUin = 0L;
	public double doLongitude = 0;
	public double doLatitude = 0;
	public String strLocatInfo = "";
	public Map mapExtInfo = null;

	public String className() {
		return "vidpioneer.ReportLocatInfoResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.ReportLocatInfoResponse";
	}

	public ReportLocatInfoResponse() {
	}

	public ReportLocatInfoResponse(int errCode, long ddwUin,
			double doLongitude, double doLatitude, String strLocatInfo,
			Map mapExtInfo) {
		this.errCode = errCode;
		this.ddwUin = ddwUin;
		this.doLongitude = doLongitude;
		this.doLatitude = doLatitude;
		this.strLocatInfo = strLocatInfo;
		this.mapExtInfo = mapExtInfo;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public long getDdwUin() {
		return ddwUin;
	}

	public void setDdwUin(long ddwUin) {
		this.ddwUin = ddwUin;
	}

	public double getDoLongitude() {
		return doLongitude;
	}

	public void setDoLongitude(double doLongitude) {
		this.doLongitude = doLongitude;
	}

	public double getDoLatitude() {
		return doLatitude;
	}

	public void setDoLatitude(double doLatitude) {
		this.doLatitude = doLatitude;
	}

	public String getStrLocatInfo() {
		return strLocatInfo;
	}

	public void setStrLocatInfo(String strLocatInfo) {
		this.strLocatInfo = strLocatInfo;
	}

	public Map getMapExtInfo() {
		return mapExtInfo;
	}

	public void setMapExtInfo(Map mapExtInfo) {
		this.mapExtInfo = mapExtInfo;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Compares all six fields in tag order and stops at the first mismatch.
		ReportLocatInfoResponse t = (ReportLocatInfoResponse) o;
		return (JceUtil.equals(errCode, t.errCode))
				&& (JceUtil.equals(ddwUin, t.ddwUin))
				&& (JceUtil.equals(doLongitude, t.doLongitude))
				&& (JceUtil.equals(doLatitude, t.doLatitude))
				&& (JceUtil.equals(strLocatInfo, t.strLocatInfo))
				&& (JceUtil.equals(mapExtInfo, t.mapExtInfo));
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
			o = (ReportLocatInfoResponse) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}

		return o;
	}

	/**
	 * errCode, ddwUin and both coordinates are always written; only the string and the map depend
	 * on being non-null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);

		_os.write(ddwUin, 1);

		_os.write(doLongitude, 2);

		_os.write(doLatitude, 3);

		if (strLocatInfo != null) {
			_os.write(strLocatInfo, 4);
		}

		if (mapExtInfo != null) {
			_os.write(mapExtInfo, 5);
		}
	}

	/**
	 * Type template for decoding tag 5. The static block fills it with one Integer-to-String entry
	 * so the reader knows the key and value types.
	 */
	static Map cache_mapExtInfo = new HashMap();

	static {
		String defaultValue = "";
		cache_mapExtInfo.put(new Integer(0), defaultValue);
	}

	public void readFrom(JceInputStream _is) {
		// Tags 0 to 3 are required, so a response missing errCode, ddwUin or either coordinate
		// fails to decode. Tags 4 and 5 are optional.
		this.errCode = _is.read(this.errCode, 0, true);
		this.ddwUin = _is.read(this.ddwUin, 1, true);
		this.doLongitude = _is.read(this.doLongitude, 2, true);
		this.doLatitude = _is.read(this.doLatitude, 3, true);
		this.strLocatInfo = _is.readString(4, false);
		this.mapExtInfo = (Map) _is.read((Object) cache_mapExtInfo, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(this.errCode, "errCode");
		_ds.display(this.ddwUin, "ddwUin");
		_ds.display(this.doLongitude, "doLongitude");
		_ds.display(this.doLatitude, "doLatitude");
		_ds.display(this.strLocatInfo, "strLocatInfo");
		_ds.display(this.mapExtInfo, "mapExtInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.ddwUin, true);
		_ds.displaySimple(this.doLongitude, true);
		_ds.displaySimple(this.doLatitude, true);
		_ds.displaySimple(this.strLocatInfo, true);
		// Only the last field passes false, so separators fall between the six fields but not
		// after them.
		_ds.displaySimple(this.mapExtInfo, false);
	}
}
