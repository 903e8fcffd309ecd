/*
 * Holds the fields of a recommendation request and converts them to and from the Jce tagged binary
 * format. writeTo emits each field under a fixed numeric tag from 0 to 4, and readFrom reads the
 * same tags back, so the tag numbers in the two methods must stay in step. The static cache fields
 * are built once in the static initializer and passed to readFrom as templates for the list and
 * map types. display and displaySimple render the same fields, in tag order, as debug text.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RecommRequest extends JceStruct implements Cloneable {
	
	/**
	 * A one-element template list. readFrom hands it to the stream so the stream knows the list
	 * elements decode as AttributeTag.
	 */
	static ArrayList<AttributeTag> cache_vecMsgList;

	/**
	 * A one-entry template map. It tells the stream to decode the tag 3 keys as Integer and the
	 * values as String.
	 */
	static Map<Integer, String> cache_mapExtInfo;
	
	public RecommRequest() {
	}

	public RecommRequest(String dataKey, byte option, ArrayList<AttributeTag> vecMsgList, Map<Integer, String> mapExtInfo, long seq) {
		this.dataKey = dataKey;
		this.option = option;
		this.vecMsgList = vecMsgList;
		this.mapExtInfo = mapExtInfo;
		this.seq = seq;
	}
	/**
	 * Tag 0. readFrom requires it, and writeTo writes it without a null check.
	 */
	public String dataKey = "";
	public byte option = 0;
	/**
	 * Tags 2 and 3 default to null. While they are null, writeTo leaves them out of the output
	 * entirely.
	 */
	public ArrayList<AttributeTag> vecMsgList = null;
	public Map<Integer, String> mapExtInfo = null;
	public long seq = 0L;

	public String className() {
		return "vidpioneer.RecommRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest";
	}

	public String getDataKey() {
		return this.dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public byte getOption() {
		return this.option;
	}

	public void setOption(byte option) {
		this.option = option;
	}

	public ArrayList<AttributeTag> getVecMsgList() {
		return this.vecMsgList;
	}

	public void setVecMsgList(ArrayList<AttributeTag> vecMsgList) {
		this.vecMsgList = vecMsgList;
	}

	public Map<Integer, String> getMapExtInfo() {
		return this.mapExtInfo;
	}

	public void setMapExtInfo(Map<Integer, String> mapExtInfo) {
		this.mapExtInfo = mapExtInfo;
	}

	public long getSeq() {
		return this.seq;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		RecommRequest other = (RecommRequest) o;

		// Compares all five fields with JceUtil.equals. The cast assumes the argument is a
		// RecommRequest.
		return (JceUtil.equals(this.dataKey, other.dataKey)) && (JceUtil.equals(this.option, other.option)) && (JceUtil.equals(this.vecMsgList, other.vecMsgList))
				&& (JceUtil.equals(this.mapExtInfo, other.mapExtInfo)) && (JceUtil.equals(this.seq, other.seq));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags 0, 1 and 4 are always written. Tags 2 and 3 are written only when non-null, which
		// matches the optional flag readFrom uses for them.
		_os.write(this.dataKey, 0);
		_os.write(this.option, 1);
		if (null != this.vecMsgList) {
			_os.write(this.vecMsgList, 2);
		}
		if (null != this.mapExtInfo) {
			_os.write(this.mapExtInfo, 3);
		}
		_os.write(this.seq, 4);
	}

	static {
		
		// Each template needs one sample entry, an empty AttributeTag here and the pair 0 to ""
		// below. The element, key and value types are taken from that entry at read time.
		cache_vecMsgList = new ArrayList<AttributeTag>();
		AttributeTag tag = new AttributeTag();
		cache_vecMsgList.add(tag);
		cache_mapExtInfo = new HashMap<Integer, String>();
		Integer key = Integer.valueOf(0);
		String value = "";
		cache_mapExtInfo.put(key, value);
	}

	public void readFrom(JceInputStream _is) {
		// The true flag marks tags 0 and 1 as required. The false flag on tags 2 to 4 lets a
		// stream that lacks them still be read.
		this.dataKey = _is.readString(0, true);
		// The current field value is passed in as the default that is returned when the tag is
		// absent.
		this.option = _is.read(this.option, 1, true);
		// The raw casts rely on the stream returning an object of the same type as the template it
		// was given.
		this.vecMsgList = ((ArrayList) _is.read((Object) cache_vecMsgList, 2, false));
		this.mapExtInfo = ((Map) _is.read((Object) cache_mapExtInfo, 3, false));
		this.seq = _is.read(this.seq, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dataKey, "dataKey");
		_ds.display(this.option, "option");
		_ds.display(this.vecMsgList, "vecMsgList");
		_ds.display(this.mapExtInfo, "mapExtInfo");
		_ds.display(this.seq, "seq");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag asks for a field delimiter after each value. seq gets false, so the output
		// ends without one.
		_ds.displaySimple(this.dataKey, true);
		_ds.displaySimple(this.option, true);
		_ds.displaySimple(this.vecMsgList, true);
		_ds.displaySimple(this.mapExtInfo, true);
		_ds.displaySimple(this.seq, false);
	}
}
