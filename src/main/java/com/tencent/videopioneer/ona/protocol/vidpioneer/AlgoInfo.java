/*
 * Bundles an int id, a long time value, a name and an iconUrl string into one JCE struct under
 * tags 0 to 3. writeTo drops the strings when they are null. readFrom treats every tag as
 * optional, so a message missing any of them still decodes. The struct has no lists, so it needs
 * no cache templates.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AlgoInfo extends JceStruct implements Cloneable {
	public int id = 0;
	/**
	 * Kept and encoded as a plain long; no unit conversion happens here.
	 */
	public long time = 0L;
	public String name = "";
	public String iconUrl = "";

	public AlgoInfo() {
	}

	public AlgoInfo(int id, long time, String name, String iconUrl) {
		this.id = id;
		this.time = time;
		this.name = name;
		this.iconUrl = iconUrl;
	}

	public String className() {
		return "vidpioneer.AlgoInfo";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlgoInfo";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AlgoInfo t = (AlgoInfo) o;
		// Equal only when id, time, name and iconUrl all match under JceUtil.equals.
		return (JceUtil.equals(id, t.id) && JceUtil.equals(time, t.time)
				&& JceUtil.equals(name, t.name) && JceUtil.equals(iconUrl, t.iconUrl));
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
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(id, 0);
		_os.write(time, 1);
		// A null string writes no tag, and the optional readString on that tag accepts its
		// absence.
		if (null != name) {
			_os.write(name, 2);
		}
		if (null != iconUrl) {
			_os.write(iconUrl, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// id and time pass their current field values as defaults, so calling readFrom on a reused
		// instance keeps its old id and time for any tag that is missing.
		this.id = _is.read(this.id, 0, false);
		this.time = _is.read(this.time, 1, false);
		this.name = _is.readString(2, false);
		this.iconUrl = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(id, "id");
		_ds.display(time, "time");
		_ds.display(name, "name");
		_ds.display(iconUrl, "iconUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field passes true except iconUrl, the last, which passes false.
		_ds.displaySimple(id, true);
		_ds.displaySimple(time, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(iconUrl, false);
	}

}
