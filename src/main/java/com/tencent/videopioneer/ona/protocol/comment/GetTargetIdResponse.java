/*
 * Holds an error code and a String-to-String map, encoded as JCE tags 0 and 1 in both directions.
 * readFrom requires both tags and decodes the map against the shared template cache_mapTargetIds,
 * whose one placeholder entry carries the key and value types. display prints named fields, while
 * displaySimple prints the values only.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetTargetIdResponse extends JceStruct implements Cloneable {

	public int errCode = 0;
	/**
	 * Starts null and stays null until a constructor, setter or readFrom supplies a map. The
	 * constructor keeps the caller's map itself rather than a copy.
	 */
	public Map<String, String> mapTargetIds = null;

	public String className() {
		return "comment.GetTargetIdResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.GetTargetIdResponse";
	}

	public GetTargetIdResponse() {

	}

	public GetTargetIdResponse(int errCode, Map<String, String> mapTargetIds) {
		this.errCode = errCode;
		this.mapTargetIds = mapTargetIds;
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public Map<String, String> getMapTargetIds() {
		return this.mapTargetIds;
	}

	public void setMapTargetIds(Map<String, String> mapTargetIds) {
		this.mapTargetIds = mapTargetIds;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetTargetIdResponse t = (GetTargetIdResponse) o;
		// Equal only when both the error code and the map compare equal through JceUtil.equals.
		return (JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.mapTargetIds,
				t.mapTargetIds));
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
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag order here must match readFrom: 0 for errCode, 1 for the map.
		_os.write(this.errCode, 0);
		_os.write(this.mapTargetIds, 1);
	}

	/**
	 * Assigned only inside the static block below, so it is ready before any instance decodes.
	 */
	static Map<String, String> cache_mapTargetIds;

	static {
		{
			cache_mapTargetIds = new HashMap<String, String>();
			String type = "";
			// Key and value are placeholders that only make the map's entry types known to the
			// reader.
			cache_mapTargetIds.put("", type);
		}

	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Both tags are required. The first argument of read serves only to choose the int
		// overload.
		this.errCode = _is.read(this.errCode, 0, true);
		this.mapTargetIds = (Map<String, String>) _is.read((Object) cache_mapTargetIds, 1,
				true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.mapTargetIds, "mapTargetIds");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		// The final field passes false so no separator follows it.
		_ds.displaySimple(this.mapTargetIds, false);
	}

}
