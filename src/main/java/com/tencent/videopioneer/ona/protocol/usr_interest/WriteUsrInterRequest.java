package com.tencent.videopioneer.ona.protocol.usr_interest;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WriteUsrInterRequest extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and holding one empty String. readFrom passes it for field 2.
	 */
	static ArrayList cache_vecInterInfo;
	static {
		cache_vecInterInfo = new ArrayList();
		cache_vecInterInfo.add("");
	}
	
	public long ddwUin = 0L;
	public byte cActionType = 0;
	public ArrayList vecInterInfo = null;

	/**
	 * The short name is the full name without the "com.tencent.videopioneer.ona.protocol." prefix.
	 */
	public String className() {
		return "usr_interest.WriteUsrInterRequest";
	}

	
	
	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterRequest";
	}

	public WriteUsrInterRequest() {
	}

	/**
	 * Stores the list reference as given, without copying it.
	 */
	public WriteUsrInterRequest(long ddwUin, byte cActionType, ArrayList vecInterInfo) {
		this.ddwUin = ddwUin;
		this.cActionType = cActionType;
		this.vecInterInfo = vecInterInfo;
	
	}

	public long getDdwUin() {
		return ddwUin;
	}

	public void setDdwUin(long ddwUin) {
		this.ddwUin = ddwUin;
	}

	public byte getCActionType() {
		return cActionType;
	}

	public void setCActionType(byte cActionType) {
		this.cActionType = cActionType;
	}

	public ArrayList getVecInterInfo() {
		return vecInterInfo;
	}

	public void setVecInterInfo(ArrayList vecInterInfo) {
		this.vecInterInfo = vecInterInfo;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		WriteUsrInterRequest t = (WriteUsrInterRequest) o;
		return (e.a(ddwUin, t.ddwUin)
				&& e.a(cActionType, t.cActionType)
				&& e.a(vecInterInfo, t.vecInterInfo)
				);
	}

	public int hashCode() {
		try{
			throw new Exception("Need define key first!");
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}

        /**
         * Object.clone is shallow, so a clone shares the vecInterInfo list with its source.
         */
        public Object clone()
        {
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException ex){
			assert(false);//impossible
		}
		return o;
        }

	/**
	 * The numbers 0 to 2 pair each field with the same number in readFrom, so change both sides
	 * together.
	 */
	public void writeTo(d _os) {
		_os.a(ddwUin, 0);
		_os.b(cActionType, 1);
		_os.a(vecInterInfo, 2);
	}

	public void readFrom(c_2 _is) {
		ddwUin = _is.a(ddwUin, 0, true);
		cActionType = _is.a(cActionType, 1, true);
		vecInterInfo = (ArrayList) _is.a((Object) cache_vecInterInfo, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(ddwUin, "ddwUin");
		_ds.a(cActionType, "cActionType");
		_ds.a(vecInterInfo, "vecInterInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(ddwUin, true);
		_ds.a(cActionType, true);
		_ds.a(vecInterInfo, false);
	}
}
