/*
 * Holds a request of three tagged fields (a long, a byte and a list of strings) and converts it to
 * and from the JCE binary format. writeTo emits tags 0 to 2, and readFrom reads back the same tag
 * numbers and marks all three as required. The display methods print the same fields as text, in
 * tag order.
 */
package com.tencent.videopioneer.ona.protocol.usr_interest;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WriteUsrInterRequest extends JceStruct implements Cloneable {

	/**
	 * Sample list whose single empty string tells the JCE reader that the list at tag 2 holds
	 * strings. All instances share it, and it is only ever passed to the reader.
	 */
	static ArrayList cache_vecInterInfo;
	static {
		cache_vecInterInfo = new ArrayList();
		cache_vecInterInfo.add("");
	}
	
	public long ddwUin = 0L;
	public byte cActionType = 0;
	public ArrayList vecInterInfo = null;

	public String className() {
		return "usr_interest.WriteUsrInterRequest";
	}

	
	
	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterRequest";
	}

	public WriteUsrInterRequest() {
	}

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
		return (JceUtil.equals(ddwUin, t.ddwUin)
				&& JceUtil.equals(cActionType, t.cActionType)
				&& JceUtil.equals(vecInterInfo, t.vecInterInfo)
				);
	}

	/**
	 * Every instance hashes to 0. Each call also prints the stack trace of an exception that is
	 * created and caught right here.
	 */
	public int hashCode() {
		try{
			throw new Exception("Need define key first!");
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}

        /**
         * Object.clone copies fields shallowly, so a clone shares the same vecInterInfo list with
         * the original.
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
	 * The tag numbers here must match those in readFrom. Changing one breaks decoding by any peer
	 * that uses the same tags.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(ddwUin, 0);
		_os.write(cActionType, 1);
		_os.write(vecInterInfo, 2);
	}

	/**
	 * All three tags are read as required, so input missing any of them fails to decode rather
	 * than keeping the field defaults.
	 */
	public void readFrom(JceInputStream _is) {
		ddwUin = _is.read(ddwUin, 0, true);
		cActionType = _is.read(cActionType, 1, true);
		vecInterInfo = (ArrayList) _is.read((Object) cache_vecInterInfo, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ddwUin, "ddwUin");
		_ds.display(cActionType, "cActionType");
		_ds.display(vecInterInfo, "vecInterInfo");
	}

	/**
	 * Every field except the last passes true, so a separator follows each value but the final
	 * one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ddwUin, true);
		_ds.displaySimple(cActionType, true);
		_ds.displaySimple(vecInterInfo, false);
	}
}
