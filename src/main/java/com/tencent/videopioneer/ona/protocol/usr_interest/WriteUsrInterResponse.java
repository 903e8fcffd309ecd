/*
 * Carries an integer error code and a list of strings, encoded as JCE tags 0 and 1, both required
 * on decode. The static sample list supplies the element type for tag 1. equals compares the two
 * fields through JceUtil, and hashCode returns 0 for every instance after printing a stack trace.
 */
package com.tencent.videopioneer.ona.protocol.usr_interest;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WriteUsrInterResponse extends JceStruct implements Cloneable {

	/**
	 * The single empty-string element makes the reader decode the list at tag 1 as strings.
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
		return (JceUtil.equals(errCode, t.errCode)
				&& JceUtil.equals(vecInterInfo, t.vecInterInfo)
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
	 * errCode goes out as tag 0 and the list as tag 1, matching the tags that readFrom expects.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		_os.write(vecInterInfo, 1);
	}

	/**
	 * Both tags are required, so a response lacking either one fails to decode.
	 */
	public void readFrom(JceInputStream _is) {
		errCode = _is.read(errCode, 0, true);
		vecInterInfo = (ArrayList) _is.read((Object) cache_vecInterInfo, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(vecInterInfo, "vecInterInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		// false marks the last field, so no separator follows it.
		_ds.displaySimple(vecInterInfo, false);
	}	
}
