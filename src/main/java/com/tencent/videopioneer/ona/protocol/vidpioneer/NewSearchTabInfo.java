/*
 * Pairs a tab id with a tab name as a JCE struct written and read at tags 0 and 1, both of which
 * readFrom requires. NewSearchResponse keeps these in its tabinfoList and builds a default
 * instance as that list's element prototype.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NewSearchTabInfo extends JceStruct implements Cloneable {


	public String className() {
		return "vidpioneer.NewSearchTabInfo";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchTabInfo";
	}

	public NewSearchTabInfo() {
	}

	public NewSearchTabInfo(int tabid, String tabname) {
		this.tabid = tabid;
		this.tabname = tabname;

	}

	@Override
	public boolean equals(Object nameString) {
		if (nameString == null)
			return false;
		NewSearchTabInfo iore = (NewSearchTabInfo) nameString;
		// Two instances are equal when both tabid and tabname match through JceUtil.equals.
		return (JceUtil.equals(this.tabid, iore.tabid) && JceUtil
				.equals(this.tabname, iore.tabname));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The shallow copy is independent in practice, because its fields are an int and an
			// immutable String.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public int tabid = 0;

	public String tabname = "";

	public int getTabid() {
		return tabid;
	}

	public void setTabid(int tabid) {
		this.tabid = tabid;
	}

	public String getTabname() {
		return tabname;
	}

	public void setTabname(String tabname) {
		this.tabname = tabname;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// tabid goes to tag 0 and tabname to tag 1, matching readFrom.
		_os.write(this.tabid, 0);
		_os.write(this.tabname, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Both tags are read as required, unlike the optional reads in the other search structs.
		this.tabid = _is.read(this.tabid, 0, true);
		this.tabname = _is.readString(1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tabid, "tabid");
		_ds.display(this.tabname, "tabname");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// tabname is last, so it passes false while tabid passes true.
		_ds.displaySimple(this.tabid, true);
		_ds.displaySimple(this.tabname, false);
	}

}
