/*
 * Names one format by an integer id and a string name, and is the element type nested in
 * DownloadInfo. Tags 0 and 1 are both required in readFrom, so a stream missing either one fails
 * to decode. writeTo writes both fields unconditionally with no null checks.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class FORMAT_LIST extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.FORMAT_LIST";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.FORMAT_LIST";
	}
	public int id;
	public String name;
	/**
	 * The defaults of 0 and an empty name give writeTo a value for each of its required tags.
	 */
	public FORMAT_LIST() {
		this.id = 0;
		this.name = "";
	}
	public FORMAT_LIST(int id, String name) {
		this.id = id;
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
		}
	public String getName() {
		return name;
		}
	public void setName(String name) {
		this.name = name;
		}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		FORMAT_LIST t = (FORMAT_LIST) o;
		return (JceUtil.equals(this.id, t.id)
				&& JceUtil.equals(this.name, t.name));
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
			assert false; // impossible
		}
		return o;
	}
	public void writeTo(JceOutputStream _os) {
		// Tags must match readFrom: 0 for id, 1 for name.
		_os.write(id, 0);
		_os.write(name, 1);
		}
	public void readFrom(JceInputStream _is) {
		this.id = _is.read(this.id, 0, true);
		this.name = _is.readString(1, true);
		}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.name, "name");
	}	
	/**
	 * name comes last and passes false to end the record.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.name, false);
		}
}
