/*
 * Models one ad entry: an id with a byte id-type, an integer type, a main title and a subtitle, an
 * image URL, a time description, a list of AdClassInfo categories, and three integers giving the
 * ad slot, the ad position and the delivery rule. It is serialized as JCE tags 0 to 10. Tags 0 to
 * 5 are required on read and 6 to 10 are optional. The static cacheVecClass is built once at class
 * load and tells the input stream what element type to decode for tag 7.
 */
package com.tencent.videopioneer.ona.protocol.ad;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AdItem extends JceStruct implements Cloneable {

	public String strId = "";
	public byte cIdType = 0;
	public int iType = 0;
	/**
	 * 主标题
	 */
	public String strTitle = "";
	/**
	 * 副标题
	 */
	public String strSubTitle = "";
	public String strImageUrl = "";
	public String timeDesc = "";
	/**
	 * 分类信息
	 */
	public ArrayList vecClass = null;
	/**
	 * 用于标识第几个广告栏
	 */
	public int serial = 0;
	/**
	 * 广告位ID
	 */
	public int showPos = 0;
	/**
	 * 用于标识投放规则id
	 */
	public int ruleId = 0;

	public AdItem() {
	}

	public String className() {
		return "ad.AdItem";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.ad.AdItem";
	}

	/**
	 * Assigns all eleven arguments in declaration order, and the vecClass list is held by
	 * reference.
	 */
	public AdItem(String strId, byte cIdType, int iType, String strTitle,
			String strSubTitle, String strImageUrl, String timeDesc,
			ArrayList vecClass, int serial, int showPos, int ruleId) {
		this.strId = strId;
		this.cIdType = cIdType;
		this.iType = iType;
		this.strTitle = strTitle;
		this.strSubTitle = strSubTitle;
		this.strImageUrl = strImageUrl;
		this.timeDesc = timeDesc;
		this.vecClass = vecClass;
		this.serial = serial;
		this.showPos = showPos;
		this.ruleId = ruleId;
	}

	public String getStrId() {
		return strId;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public byte getCIdType() {
		return cIdType;
	}

	public void setCIdType(byte cIdType) {
		this.cIdType = cIdType;
	}

	public int getIType() {
		return iType;
	}

	public void setIType(int iType) {
		this.iType = iType;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public String getStrSubTitle() {
		return strSubTitle;
	}

	public void setStrSubTitle(String strSubTitle) {
		this.strSubTitle = strSubTitle;
	}

	public String getStrImageUrl() {
		return strImageUrl;
	}

	public void setStrImageUrl(String strImageUrl) {
		this.strImageUrl = strImageUrl;
	}

	public String getTimeDesc() {
		return timeDesc;
	}

	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}

	public ArrayList getVecClass() {
		return vecClass;
	}

	public void setVecClass(ArrayList vecClass) {
		this.vecClass = vecClass;
	}

	public int getSerial() {
		return serial;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	public int getShowPos() {
		return showPos;
	}

	public void setShowPos(int showPos) {
		this.showPos = showPos;
	}

	public int getRuleId() {
		return ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	/**
	 * A null argument gives false; otherwise all eleven fields must match under JceUtil.equals,
	 * and vecClass is compared as a whole list.
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			AdItem cmp = (AdItem) o;
			ret = (JceUtil.equals(this.strId, cmp.strId)
					&& JceUtil.equals(this.cIdType, cmp.cIdType)
					&& JceUtil.equals(this.iType, cmp.iType)
					&& JceUtil.equals(this.strTitle, cmp.strTitle)
					&& JceUtil.equals(this.strSubTitle, cmp.strSubTitle)
					&& JceUtil.equals(this.strImageUrl, cmp.strImageUrl)
					&& JceUtil.equals(this.timeDesc, cmp.timeDesc)
					&& JceUtil.equals(this.vecClass, cmp.vecClass)
					&& JceUtil.equals(this.serial, cmp.serial)
					&& JceUtil.equals(this.showPos, cmp.showPos) && JceUtil.equals(this.ruleId,
						cmp.ruleId));
		}
		return ret;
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

	/**
	 * Tags 0 to 5 and 8 to 10 are written unconditionally. timeDesc at tag 6 and vecClass at tag 7
	 * are skipped when null, and readFrom treats both tags as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.strId, 0);
		_os.write(this.cIdType, 1);
		_os.write(this.iType, 2);
		_os.write(this.strTitle, 3);
		_os.write(this.strSubTitle, 4);
		_os.write(this.strImageUrl, 5);
		if (null != this.timeDesc) {
			_os.write(this.timeDesc, 6);
		}
		if (null != this.vecClass) {
			_os.write(this.vecClass, 7);
		}
		_os.write(this.serial, 8);
		_os.write(this.showPos, 9);
		_os.write(this.ruleId, 10);
	}

	/**
	 * Unlike a lazily filled cache, this one exists before any readFrom call because the static
	 * initializer fills it when the class loads.
	 */
	static ArrayList cacheVecClass;
	static {
		cacheVecClass = new ArrayList();
		// The single default AdClassInfo is only a type template; it is not copied into decoded
		// results by any code shown here.
		AdClassInfo classInfo = new AdClassInfo();
		cacheVecClass.add(classInfo);
	}

	public void readFrom(JceInputStream _is) {
		// Tags 0 to 5 are read with the required flag set, so these six fields must be present in
		// every encoded AdItem.
		this.strId = _is.readString(0, true);
		this.cIdType = _is.read(this.cIdType, 1, true);
		this.iType = _is.read(this.iType, 2, true);
		this.strTitle = _is.readString(3, true);
		this.strSubTitle = _is.readString(4, true);
		this.strImageUrl = _is.readString(5, true);
		this.timeDesc = _is.readString(6, false);
		// The stream returns a plain Object, which is cast back to ArrayList; its elements are
		// decoded following the AdClassInfo template.
		this.vecClass = (ArrayList) _is.read((Object) cacheVecClass, 7, false);
		// Each of these passes its current value as the default. For example, decoding a message
		// that lacks tags 8 to 10 into a new AdItem leaves serial, showPos and ruleId at 0.
		this.serial = _is.read(this.serial, 8, false);
		this.showPos = _is.read(this.showPos, 9, false);
		this.ruleId = _is.read(this.ruleId, 10, false);
	}

	/**
	 * Every field is printed under its own field name, in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strId, "strId");
		_ds.display(this.cIdType, "cIdType");
		_ds.display(this.iType, "iType");
		_ds.display(this.strTitle, "strTitle");
		_ds.display(this.strSubTitle, "strSubTitle");
		_ds.display(this.strImageUrl, "strImageUrl");
		_ds.display(this.timeDesc, "timeDesc");
		_ds.display(this.vecClass, "vecClass");
		_ds.display(this.serial, "serial");
		_ds.display(this.showPos, "showPos");
		_ds.display(this.ruleId, "ruleId");
	}

	/**
	 * The first ten fields are passed true so a separator follows each of them, and ruleId, the
	 * last one, is passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strId, true);
		_ds.displaySimple(this.cIdType, true);
		_ds.displaySimple(this.iType, true);
		_ds.displaySimple(this.strTitle, true);
		_ds.displaySimple(this.strSubTitle, true);
		_ds.displaySimple(this.strImageUrl, true);
		_ds.displaySimple(this.timeDesc, true);
		_ds.displaySimple(this.vecClass, true);
		_ds.displaySimple(this.serial, true);
		_ds.displaySimple(this.showPos, true);
		_ds.displaySimple(this.ruleId, false);
	}

}
