/*
 * Carries the outcome of a check on a pair of user ids: an int errCode, the two ids, a one-byte
 * cStatus and an optional Integer-to-String extension map. It moves between objects and the JCE
 * tagged binary format through writeTo and readFrom, which share tag numbers 0 to 4 in field
 * order. The four scalar fields are always written and are marked required on read. The map is
 * written only when non-null and read as optional. Its element types come from a class-wide sample
 * map that is built on the first decode and reused afterwards.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class VerifyBlackResponse extends JceStruct implements Cloneable {

	public int errCode = 0;
	public long ddwFromUin = 0;
	public long ddwPeerUin = 0;
	public byte cStatus = 0;
	public Map mapExtInfo = null;
	public VerifyBlackResponse() {
	}

	public VerifyBlackResponse(int errCode, long ddwFromUin, long ddwPeerUin, byte cStatus, Map mapExtInfo) {
		this.errCode = errCode;
		this.ddwFromUin = ddwFromUin;
		this.ddwPeerUin = ddwPeerUin;
		this.cStatus = cStatus;
		this.mapExtInfo = mapExtInfo;
	}

	public String className() {
		return "chat.VerifyBlackResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.chat.VerifyBlackResponse";
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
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

	public byte getCStatus() {
		return cStatus;
	}

	public void setCStatus(byte cStatus) {
		this.cStatus = cStatus;
	}

	public Map getMapExtInfo() {
		return mapExtInfo;
	}

	public void setMapExtInfo(Map mapExtInfo) {
		this.mapExtInfo = mapExtInfo;
	}

	/**
	 * The comparison covers all five fields, with the map compared through JceUtil as a whole.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		VerifyBlackResponse other = (VerifyBlackResponse)o;
		return JceUtil.equals(errCode, other.errCode)
				&& JceUtil.equals(ddwFromUin, other.ddwFromUin)
				&& JceUtil.equals(ddwPeerUin, other.ddwPeerUin)
				&& JceUtil.equals(cStatus, other.cStatus)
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
	 * super.clone() copies field by field, so the clone and this object share one mapExtInfo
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
	 * Tags 0 to 4 here must match readFrom and the peer's schema. Renumbering any field would make
	 * older encoded data decode into the wrong fields.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		_os.write(ddwFromUin, 1);
		_os.write(ddwPeerUin, 2);
		_os.write(cStatus, 3);
		if (null != mapExtInfo) {
			_os.write(mapExtInfo, 4);
		}
	}
	
	/**
	 * Static, so the sample built once here serves every later decode of this class, across all
	 * instances.
	 */
	static Map<Integer, String> cacheMapExtInfo;
	public void readFrom(JceInputStream _is) {
		errCode = _is.read(errCode, 0, true);
		ddwFromUin = _is.read(ddwFromUin, 1, true);
		ddwPeerUin = _is.read(ddwPeerUin, 2, true);
		// cStatus is read into the byte field it defaults from, so a value that arrives under tag
		// 3 keeps its one-byte width.
		cStatus = _is.read(cStatus, 3, true);
		if (cacheMapExtInfo == null) {
			// sample entry gives the decoder the map's key and value types
			cacheMapExtInfo = new HashMap<Integer, String>();
			Integer sampleKey = 0;
			cacheMapExtInfo.put(sampleKey, "");
		}
		// The map is read with required set to false, so a response without tag 4 still decodes
		// its other fields.
		mapExtInfo = (Map)_is.read((Object)cacheMapExtInfo, 4, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(ddwFromUin, "ddwFromUin");
		_ds.display(ddwPeerUin, "ddwPeerUin");
		_ds.display(cStatus, "cStatus");
		_ds.display(mapExtInfo, "mapExtInfo");
	}
	/**
	 * The flag is false only for the last field, which keeps the order of display with nothing
	 * after the map.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(ddwFromUin, true);
		_ds.displaySimple(ddwPeerUin, true);
		_ds.displaySimple(cStatus, true);
		_ds.displaySimple(mapExtInfo, false);
	}

}
