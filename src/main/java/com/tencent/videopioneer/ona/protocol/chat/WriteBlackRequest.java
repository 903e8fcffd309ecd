/*
 * Carries an operation on a pair of user ids, made of the two ids, a one-byte cOpType and an
 * optional Integer-to-String extension map, in the JCE tagged binary format. writeTo emits the ids
 * at tags 0 and 1, cOpType at tag 2 and the map at tag 3 when it is set. readFrom reads the same
 * tags in the same order, with the first three marked required. The map's element types come from
 * a class-wide sample map built on the first decode and reused afterwards.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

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

	/**
	 * The comparison covers the two ids, cOpType and the map, with the map compared through
	 * JceUtil as a whole.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		WriteBlackRequest other = (WriteBlackRequest)o;
		return JceUtil.equals(ddwFromUin, other.ddwFromUin)
				&& JceUtil.equals(ddwPeerUin, other.ddwPeerUin)
				&& JceUtil.equals(cOpType, other.cOpType)
				&& JceUtil.equals(mapExtInfo, other.mapExtInfo);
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
	 * super.clone() makes a shallow copy, so the clone and this object share one mapExtInfo
	 * instance.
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
	 * Tags 0 to 3 must match readFrom and the peer's schema. A null map is left out of the stream
	 * rather than written as empty.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(ddwFromUin, 0);
		_os.write(ddwPeerUin, 1);
		_os.write(cOpType, 2);
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 3);
		}
	}
	
	/**
	 * Static, so the sample built once here serves every later decode of this class, across all
	 * instances.
	 */
	static Map<Integer, String> cacheMapExtInfo;
	public void readFrom(JceInputStream _is) {
		ddwFromUin = _is.read(ddwFromUin, 0, true);
		ddwPeerUin = _is.read(ddwPeerUin, 1, true);
		cOpType = _is.read(cOpType, 2, true);
		if (cacheMapExtInfo == null) {
			// sample entry gives the decoder the map's key and value types
			cacheMapExtInfo = new HashMap<Integer, String>();
			Integer sampleKey = 0;
			cacheMapExtInfo.put(sampleKey, "");
		}
		// The map is read with required set to false, so a stream without tag 3 does not fail the
		// decode.
		mapExtInfo = (Map)_is.read((Object)cacheMapExtInfo, 3, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ddwFromUin, "ddwFromUin");
		_ds.display(ddwPeerUin, "ddwPeerUin");
		_ds.display(cOpType, "cOpType");
		_ds.display(mapExtInfo, "mapExtInfo");
	}
	/**
	 * The flag is false only for the last field, which keeps the order of display with nothing
	 * after the map.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ddwFromUin, true);
		_ds.displaySimple(ddwPeerUin, true);
		_ds.displaySimple(cOpType, true);
		_ds.displaySimple(mapExtInfo, false);
	}

}
