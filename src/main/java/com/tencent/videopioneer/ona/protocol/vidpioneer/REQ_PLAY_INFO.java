/*
 * Carries three request values, two ints and a string, and converts them to and from JCE tagged
 * binary form under tags 0, 1 and 2. Unlike the other structs here, every field is written
 * unconditionally and every tag is required on read, so a message missing any of them fails to
 * decode.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class REQ_PLAY_INFO extends JceStruct implements Cloneable {

	public int platform;
	public int device;
	public String defn;

	public String className() {
		return "vidpioneer.REQ_PLAY_INFO";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.REQ_PLAY_INFO";
	}

	/**
	 * A default instance encodes as 0, 0 and an empty string, which still satisfies the required
	 * tags in readFrom.
	 */
	public REQ_PLAY_INFO() {
		this.platform = 0;

		this.device = 0;

		this.defn = "";
	}

	public REQ_PLAY_INFO(int platform, int device, String defn) {
		this.platform = platform;
		this.device = device;
		this.defn = defn;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}

	public String getDefn() {
		return defn;
	}

	public void setDefn(String defn) {
		this.defn = defn;
	}

	public boolean equals(Object o) {
		if (null != o) {
			REQ_PLAY_INFO other = (REQ_PLAY_INFO) o;
			return (JceUtil.equals(platform, other.platform)
					&& JceUtil.equals(device, other.device) && JceUtil
					.equals(defn, other.defn));
		}
		return false;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy via Object.clone; all fields are primitives or immutable strings, so the copy
	 * is independent of the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * All three tags are written every time, matching the required reads in readFrom below.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.platform, 0);

		_os.write(this.device, 1);

		_os.write(this.defn, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.platform = _is.read(this.platform, 0, true);
		this.device = _is.read(this.device, 1, true);
		this.defn = _is.readString(2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.platform, "platform");
		_ds.display(this.device, "device");
		_ds.display(this.defn, "defn");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.platform, true);
		_ds.displaySimple(this.device, true);
		// Only this last call passes false, so no separator follows defn.
		_ds.displaySimple(this.defn, false);
	}

}
