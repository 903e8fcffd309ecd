package com.tencent.videopioneer.ona.protocol.usr_interest;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WriteUsrInterResponse extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and holding one empty String. readFrom passes it for field 1.
	 */
	static ArrayList cache_vecInterInfo;
	static {
		cache_vecInterInfo = new ArrayList();
		cache_vecInterInfo.add("");
	}
	
	public int errCode = 0;
	public ArrayList vecInterInfo = null;

	public String className() {
		return "usr_interest.WriteUsrInterResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterResponse";
	}

	public WriteUsrInterResponse() {
	}

	public WriteUsrInterResponse(int errCode, ArrayList vecInterInfo) {
		this.errCode = errCode;
		this.vecInterInfo = vecInterInfo;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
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
		WriteUsrInterResponse t = (WriteUsrInterResponse) o;
		return (e.a(errCode, t.errCode)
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
	 * Shallow copy: the clone and the original share one vecInterInfo list.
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
	 * Here vecInterInfo is number 1, not 2 as in the request, and readFrom must use the same
	 * number.
	 */
	public void writeTo(d _os) {
		_os.a(errCode, 0);
		_os.a(vecInterInfo, 1);
	}

	public void readFrom(c_2 _is) {
		errCode = _is.a(errCode, 0, true);
		vecInterInfo = (ArrayList) _is.a((Object) cache_vecInterInfo, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, "errCode");
		_ds.a(vecInterInfo, "vecInterInfo");
	}

	/**
	 * Only the last call passes false, as in the other structs.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, true);
		_ds.a(vecInterInfo, false);
	}	
}
