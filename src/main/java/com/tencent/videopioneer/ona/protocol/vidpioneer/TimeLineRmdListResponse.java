/*
 * Carries a JCE-encoded response: a required errCode, a page context string, a list of
 * RmdVideoItem structs, three int values, and a map from Integer keys to byte arrays with an int
 * position alongside. readFrom decodes tags 0 through 7, using the static cache objects as type
 * templates for the list and the map. writeTo encodes the same tags in order, and display and
 * displaySimple print the fields. The list and the map stay null until set or decoded, and writeTo
 * omits them while they are null.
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

public final class TimeLineRmdListResponse extends JceStruct implements
		Cloneable {

	/**
	 * Static list template for tag 2; the first static block adds one RmdVideoItem so the reader
	 * knows the element struct type.
	 */
	static ArrayList<RmdVideoItem> cache_itemList = new ArrayList<RmdVideoItem>();
	/**
	 * Static map template for tag 6; the second static block gives it a single entry whose key and
	 * value types guide decoding.
	 */
	static Map<Integer, byte[]> cache_discover;

	public int errCode = 0;
	public String pageContext = "";
	public ArrayList<RmdVideoItem> itemList = null;
	public int iLoginMsgBox = 0;
	public int iInterval = 0;
	public int iPopNum = 0;
	public Map<Integer, byte[]> discover = null;
	public int discoverPos = 0;

	// Prototype entries that tell the reader the element types
	static {
		RmdVideoItem item = new RmdVideoItem();
		cache_itemList.add(item);
	}

	static {
		cache_discover = new HashMap<Integer, byte[]>();
		Integer key = 0;
		// Only the byte-array type of this value matters to the reader, not its content.
		byte[] value = new byte[1];

		value[0] = 0;
		cache_discover.put(key, value);
	}

	public TimeLineRmdListResponse() {
	}

	/**
	 * Stores the arguments as given, so itemList and discover are shared with the caller, not
	 * copied.
	 */
	public TimeLineRmdListResponse(int errCode, String pageContext,
			ArrayList<RmdVideoItem> itemList, int iLoginMsgBox, int iInterval,
			int iPopNum, Map<Integer, byte[]> discover, int discoverPos) {
		super();
		this.errCode = errCode;
		this.pageContext = pageContext;
		this.itemList = itemList;
		this.iLoginMsgBox = iLoginMsgBox;
		this.iInterval = iInterval;
		this.iPopNum = iPopNum;
		this.discover = discover;
		this.discoverPos = discoverPos;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		TimeLineRmdListResponse other = (TimeLineRmdListResponse) o;

		// All eight fields must match for two responses to be equal.
		return JceUtil.equals(errCode, other.errCode)
				&& JceUtil.equals(pageContext, other.pageContext)
				&& JceUtil.equals(itemList, other.itemList)
				&& JceUtil.equals(iLoginMsgBox, other.iLoginMsgBox)
				&& JceUtil.equals(iInterval, other.iInterval)
				&& JceUtil.equals(iPopNum, other.iPopNum)
				&& JceUtil.equals(discover, other.discover)
				&& JceUtil.equals(discoverPos, other.discoverPos);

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
	 * Object.clone makes a shallow copy, so the clone shares itemList and discover with the
	 * original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (TimeLineRmdListResponse) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void readFrom(JceInputStream _ois) {
		// errCode at tag 0 is the one required tag, so a stream without it is rejected; each
		// optional tag falls back when absent, to the current value for ints and to null for the
		// string.
		errCode = _ois.read(errCode, 0, true);
		pageContext = _ois.readString(1, false);
		itemList = _ois.read(cache_itemList, 2, false);
		iLoginMsgBox = _ois.read(iLoginMsgBox, 3, false);
		iInterval = _ois.read(iInterval, 4, false);
		iPopNum = _ois.read(iPopNum, 5, false);
		// Decoding follows cache_discover's entry types, so the map's values come back as byte
		// arrays.
		discover = (Map) _ois.read(cache_discover, 6, false);
		discoverPos = _ois.read(discoverPos, 7, false);
	}

	@Override
	public void writeTo(JceOutputStream _oos) {
		// errCode is always written; itemList and discover are skipped when null, so a reader sees
		// them as absent. For example, a response with a pageContext but no list or map encodes
		// tags 0, 1, 3, 4, 5 and 7.
		_oos.write(errCode, 0);
		if (null != pageContext) {
			_oos.write(pageContext, 1);
		}
		if (null != itemList) {
			_oos.write(itemList, 2);
		}
		_oos.write(iLoginMsgBox, 3);
		_oos.write(iInterval, 4);
		_oos.write(iPopNum, 5);
		if (null != discover) {
			_oos.write(discover, 6);
		}
		_oos.write(discoverPos, 7);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(pageContext, "pageContext");
		_ds.display(itemList, "itemList");
		_ds.display(iLoginMsgBox, "iLoginMsgBox");
		_ds.display(iInterval, "iInterval");
		_ds.display(iPopNum, "iPopNum");
		_ds.display(discover, "discover");
		_ds.display(discoverPos, "discoverPos");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(itemList, true);
		_ds.displaySimple(iLoginMsgBox, true);
		_ds.displaySimple(iInterval, true);
		_ds.displaySimple(iPopNum, true);
		_ds.displaySimple(discover, true);
		// The false flag leaves no separator after discoverPos, the last value.
		_ds.displaySimple(discoverPos, false);
	}

	public String className() {
		return "vidpioneer.TimeLineRmdListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse";
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	/**
	 * Returns the live list, so items changed through it are what writeTo encodes.
	 */
	public ArrayList<RmdVideoItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<RmdVideoItem> itemList) {
		this.itemList = itemList;
	}

	public int getILoginMsgBox() {
		return iLoginMsgBox;
	}

	public void setILoginMsgBox(int iLoginMsgBox) {
		this.iLoginMsgBox = iLoginMsgBox;
	}

	public int getIInterval() {
		return iInterval;
	}

	public void setIInterval(int iInterval) {
		this.iInterval = iInterval;
	}

	public int getIPopNum() {
		return iPopNum;
	}

	public void setIPopNum(int iPopNum) {
		this.iPopNum = iPopNum;
	}

	/**
	 * Returns the live map; its byte arrays are the same objects writeTo encodes, so editing them
	 * changes the output.
	 */
	public Map<Integer, byte[]> getDiscover() {
		return discover;
	}

	public void setDiscover(Map<Integer, byte[]> discover) {
		this.discover = discover;
	}

	public int getDiscoverPos() {
		return discoverPos;
	}

	public void setDiscoverPos(int discoverPos) {
		this.discoverPos = discoverPos;
	}

}
