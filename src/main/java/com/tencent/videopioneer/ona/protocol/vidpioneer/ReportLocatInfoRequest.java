/*
 * Carries a location report made of a user id, longitude and latitude doubles, an info string and
 * an optional map of extra info, and converts it to and from the Jce tagged binary format. writeTo
 * assigns tags 0 to 4 in field order, and readFrom reads the same tags. The first three fields are
 * required and the string and map are optional. The static cache_mapExtInfo is filled by the
 * static block at class load, before any readFrom can use it.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ReportLocatInfoRequest extends JceStruct implements
		Cloneable {

	public long ddwUin = 0L;
	public double doLongitude = 0;
	public double doLatitude = 0;
	public String strLocatInfo = "";
	/**
	 * A raw Map with no declared key or value types; the expected types are given only by the
	 * template entry in cache_mapExtInfo.
	 */
	public Map mapExtInfo = null;

	public String className() {
		return "vidpioneer.ReportLocatInfoRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.ReportLocatInfoRequest";
	}

	public ReportLocatInfoRequest() {
	}

	public ReportLocatInfoRequest(long ddwUin, double doLongitude,
			double doLatitude, String strLocatInfo, Map mapExtInfo) {
		this.ddwUin = ddwUin;
		this.doLongitude = doLongitude;
		this.doLatitude = doLatitude;
		this.strLocatInfo = strLocatInfo;
		this.mapExtInfo = mapExtInfo;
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

		ReportLocatInfoRequest t = (ReportLocatInfoRequest) o;
		return (JceUtil.equals(ddwUin, t.ddwUin))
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
			o = (ReportLocatInfoRequest) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(ddwUin, 0);

		_os.write(doLongitude, 1);

		_os.write(doLatitude, 2);

		// A null string or map is skipped, leaving tag 3 or 4 absent; readFrom accepts that
		// because both tags are optional.
		if (strLocatInfo != null) {
			_os.write(strLocatInfo, 3);
		}

		if (mapExtInfo != null) {
			_os.write(mapExtInfo, 4);
		}
	}

	/**
	 * Template handed to the reader for tag 4. Its single entry, Integer key 0 mapped to an empty
	 * String, tells the decoder to expect Integer keys and String values.
	 */
	static Map cache_mapExtInfo = new HashMap();

	static {
		String defaultValue = "";
		cache_mapExtInfo.put(new Integer(0), defaultValue);
	}

	public void readFrom(JceInputStream _is) {
		this.ddwUin = _is.read(this.ddwUin, 0, true);
		// Longitude and latitude are required, so a stream lacking tag 1 or 2 fails to decode
		// instead of leaving them at 0.
		this.doLongitude = _is.read(this.doLongitude, 1, true);
		this.doLatitude = _is.read(this.doLatitude, 2, true);
		// readString takes no default argument, so the current strLocatInfo is not kept as a
		// fallback the way the numeric fields are.
		this.strLocatInfo = _is.readString(3, false);
		this.mapExtInfo = (Map) _is.read((Object) cache_mapExtInfo, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(this.ddwUin, "ddwUin");
		_ds.display(this.doLongitude, "doLongitude");
		_ds.display(this.doLatitude, "doLatitude");
		_ds.display(this.strLocatInfo, "strLocatInfo");
		_ds.display(this.mapExtInfo, "mapExtInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(this.ddwUin, true);
		_ds.displaySimple(this.doLongitude, true);
		_ds.displaySimple(this.doLatitude, true);
		_ds.displaySimple(this.strLocatInfo, true);
		// false marks mapExtInfo as the last field, so no separator follows it.
		_ds.displaySimple(this.mapExtInfo, false);
	}
}
