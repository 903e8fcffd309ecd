/*
 * Carries a pair of user ids and an optional Integer-to-String extension map, and converts them to
 * and from the JCE tagged binary format. writeTo emits ddwFromUin at tag 0, ddwPeerUin at tag 1
 * and mapExtInfo at tag 2, the map only when it is set. readFrom reads the same tags back, with
 * both ids marked required and the map optional. The map's key and value types come from a
 * class-wide sample map that is built on the first decode and reused afterwards. display and
 * displaySimple render the same fields as text.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class VerifyBlackRequest extends JceStruct implements Cloneable {

	public long ddwFromUin = 0;
	public long ddwPeerUin = 0;
	public Map mapExtInfo = null;
	public VerifyBlackRequest() {
	}

	public VerifyBlackRequest(long ddwFromUin, long ddwPeerUin, Map mapExtInfo) {
		this.ddwFromUin = ddwFromUin;
		this.ddwPeerUin = ddwPeerUin;
		this.mapExtInfo = mapExtInfo;
	}

	public String className() {
		return "chat.VerifyBlackRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.chat.VerifyBlackRequest";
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

	public Map getMapExtInfo() {
		return mapExtInfo;
	}

	public void setMapExtInfo(Map mapExtInfo) {
		this.mapExtInfo = mapExtInfo;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		VerifyBlackRequest other = (VerifyBlackRequest)o;
		return JceUtil.equals(ddwFromUin, other.ddwFromUin)
				&& JceUtil.equals(ddwPeerUin, other.ddwPeerUin)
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
	 * These tag numbers must stay in step with readFrom and with the peer's schema. A null map is
	 * left out of the stream rather than written as empty.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(ddwFromUin, 0);
		_os.write(ddwPeerUin, 1);
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 2);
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
		if (cacheMapExtInfo == null) {
			// sample entry gives the decoder the map's key and value types
			cacheMapExtInfo = new HashMap<Integer, String>();
			Integer sampleKey = 0;
			cacheMapExtInfo.put(sampleKey, "");
		}
		// The map is read with required set to false, so a stream without tag 2 does not fail the
		// decode.
		mapExtInfo = (Map)_is.read((Object)cacheMapExtInfo, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ddwFromUin, "ddwFromUin");
		_ds.display(ddwPeerUin, "ddwPeerUin");
		_ds.display(mapExtInfo, "mapExtInfo");
	}
	/**
	 * The flag is false only for the last field, so the fields come out in the same order as in
	 * display with nothing after the map.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ddwFromUin, true);
		_ds.displaySimple(ddwPeerUin, true);
		_ds.displaySimple(mapExtInfo, false);
	}

}
