/*
 * Describes one related item, with its id, name, icon URL, a count, an interested flag, a
 * description and a type. The item is encoded to the Jce tagged format under tags 0 to 6 and
 * decoded from it. Every tag is optional on read. writeTo skips null strings, so any partially
 * filled item can be serialized. The class holds no collections, so it needs no static read
 * templates.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RelatedItem extends JceStruct implements Cloneable {
	
	public RelatedItem() {

	}

	public RelatedItem(String id, String name, String iconUrl, int intresetedNum, boolean interested, String desc, int type) {
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
		this.intresetedNum = intresetedNum;
		this.interested = interested;
		this.desc = desc;
		this.type = type;
	}

	/**
	 * Fields follow tag order 0 to 6, the same order used by writeTo, readFrom and both display
	 * methods.
	 */
	public String id = "";
	public String name = "";
	public String iconUrl = "";
	public int intresetedNum = 0;
	/**
	 * Defaults to true, unlike the other fields. A fresh or unread item therefore counts as
	 * interested.
	 */
	public boolean interested = true;
	public String desc = "";
	public int type = 0;

	public String className() {
		return "vidpioneer.RelatedItem";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RelatedItem";
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getIntresetedNum() {
		return this.intresetedNum;
	}

	public void setIntresetedNum(int intresetedNum) {
		this.intresetedNum = intresetedNum;
	}

	public boolean getInterested() {
		return this.interested;
	}

	public void setInterested(boolean interested) {
		this.interested = interested;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		RelatedItem other = (RelatedItem) o;

		// Compares all seven fields with JceUtil.equals, after casting the argument to RelatedItem
		// unchecked.
		return (JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.iconUrl, other.iconUrl)) && (JceUtil.equals(this.intresetedNum, other.intresetedNum))
				&& (JceUtil.equals(this.interested, other.interested)) && (JceUtil.equals(this.desc, other.desc)) && (JceUtil.equals(this.type, other.type));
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
		// Strings are guarded against null because readFrom sets a missing string tag to null.
		// Ints and the boolean are always written.
		if (null != this.id) {
			_os.write(this.id, 0);
		}
		if (null != this.name) {
			_os.write(this.name, 1);
		}
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 2);
		}
		_os.write(this.intresetedNum, 3);
		_os.write(this.interested, 4);
		if (null != this.desc) {
			_os.write(this.desc, 5);
		}
		_os.write(this.type, 6);
	}

	public void readFrom(JceInputStream _is) {
		// Every tag is read with the false flag, so a stream holding none of them still decodes.
		// The string fields then end up null.
		this.id = _is.readString(0, false);
		this.name = _is.readString(1, false);
		this.iconUrl = _is.readString(2, false);
		// The current value is passed in as the default. With the false flag, the field keeps that
		// value when tag 3 is absent, for example 0 on a new instance.
		this.intresetedNum = _is.read(this.intresetedNum, 3, false);
		// On a fresh instance, a missing tag 4 leaves interested at its default of true.
		this.interested = _is.read(this.interested, 4, false);
		this.desc = _is.readString(5, false);
		this.type = _is.read(this.type, 6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Labels match the field names, so debug output can be compared with the tag list in
		// writeTo.
		_ds.display(this.id, "id");
		_ds.display(this.name, "name");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.intresetedNum, "intresetedNum");
		_ds.display(this.interested, "interested");
		_ds.display(this.desc, "desc");
		_ds.display(this.type, "type");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag appends a delimiter after each field. type, the last field, passes false.
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.intresetedNum, true);
		_ds.displaySimple(this.interested, true);
		_ds.displaySimple(this.desc, true);
		_ds.displaySimple(this.type, false);
	}
}
