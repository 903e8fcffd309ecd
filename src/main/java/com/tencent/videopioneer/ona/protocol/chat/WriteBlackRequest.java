package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Request with two uins, a one-byte operation type and an optional extension map, numbered 0 to 3.
 */
public final class WriteBlackRequest extends JceStruct implements Cloneable {

	public long ddwFromUin = 0;
	public long ddwPeerUin = 0;
	public byte cOpType = 0;
	public Map mapExtInfo = null;
	public WriteBlackRequest() {
	}

	public WriteBlackRequest(long ddwFromUin, long ddwPeerUin, byte cOpType, Map mapExtInfo) {
		this.ddwFromUin = ddwFromUin;
		this.ddwPeerUin = ddwPeerUin;
		this.cOpType = cOpType;
		this.mapExtInfo = mapExtInfo;
	}

	public String className() {
		return "chat.WriteBlackRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.chat.WriteBlackRequest";
	}

	public long getDdwFromUin() {
		return ddwFromUin;
	}

	public void setDdwFromUin(long ddwFromUin) {
		this.ddwFromUin = ddwFromUin;
	}

	public long getDdwPeerUin() {
		return ddwPeerUin;
	}

	public void setDdwPeerUin(long ddwPeerUin) {
		this.ddwPeerUin = ddwPeerUin;
	}

	public byte getCOpType() {
		return cOpType;
	}

	public void setCOpType(byte cOpType) {
		this.cOpType = cOpType;
	}

	public Map getMapExtInfo() {
		return mapExtInfo;
	}

	public void setMapExtInfo(Map mapExtInfo) {
		this.mapExtInfo = mapExtInfo;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		WriteBlackRequest other = (WriteBlackRequest)o;
		return e.a(ddwFromUin, other.ddwFromUin)
				&& e.a(ddwPeerUin, other.ddwPeerUin)
				&& e.a(cOpType, other.cOpType)
				&& e.a(mapExtInfo, other.mapExtInfo);
	}
	
	/**
	 * Always returns 0 and prints a stack trace on every call.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns null if CloneNotSupportedException is thrown; the assert only fires when assertions
	 * are enabled.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}
	
	/**
	 * The uins and cOpType are always written; the map goes out under 3 only when it is non-null.
	 */
	public void writeTo(d _os) {
		_os.a(ddwFromUin, 0);
		_os.a(ddwPeerUin, 1);
		_os.b(cOpType, 2);
		if (null != mapExtInfo) {
			_os.a(mapExtInfo, 3);
		}
	}
	
	static Map<Integer, String> cacheMapExtInfo;
	public void readFrom(c_2 _is) {
		// These numbers must stay paired with writeTo; shifting one without the other swaps or
		// drops fields on decode.
		ddwFromUin = _is.a(ddwFromUin, 0, true);
		ddwPeerUin = _is.a(ddwPeerUin, 1, true);
		cOpType = _is.a(cOpType, 2, true);
		// Filled lazily on the first readFrom and kept static, so later calls and other instances
		// reuse it.
		if (cacheMapExtInfo == null) {
			// sample entry gives the decoder the map's key and value types
			cacheMapExtInfo = new HashMap<Integer, String>();
			Integer sampleKey = 0;
			cacheMapExtInfo.put(sampleKey, "");
		}
		// Only the map is passed false, since writeTo skips it when null.
		mapExtInfo = (Map)_is.a((Object)cacheMapExtInfo, 3, false);
	}
	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(ddwFromUin, "ddwFromUin");
		_ds.a(ddwPeerUin, "ddwPeerUin");
		_ds.a(cOpType, "cOpType");
		_ds.a(mapExtInfo, "mapExtInfo");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(ddwFromUin, true);
		_ds.a(ddwPeerUin, true);
		_ds.a(cOpType, true);
		_ds.a(mapExtInfo, false);
	}

}
