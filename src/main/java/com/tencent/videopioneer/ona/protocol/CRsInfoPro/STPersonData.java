/*
 * Describes one person entry as nine fields under JCE tags 0 to 8 and serves as the element type
 * of the fan and idol lists in STGetRsInfoResponse. writeTo emits each field in tag order and
 * readFrom demands every tag back. So an encoded entry that lacks any field makes the stream raise
 * an error instead of falling back to a default. equals compares all nine fields, and display and
 * displaySimple render them in the same order.
 */
package com.tencent.videopioneer.ona.protocol.CRsInfoPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STPersonData extends JceStruct implements Cloneable {
	
	public long lUserid = 0L;

    /**
     * The string fields start as empty strings rather than null. The constructor and setters store
     * whatever reference they are given.
     */
    public String strNick = "";
    public String strHead = "";
    public String strCity = "";
    public String strCountry = "";
    public String strSex = "";
    /**
     * cFrom is a short on the Java side and goes through the short overloads of the stream, so its
     * type stays the same across the tag 6 round trip.
     */
    public short cFrom = (short)0;
    public long dwCreateTime = 0L;
    public long dwStatus = 0L;

    public String className() {
        return "CRsInfoPro.STPersonData";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.CRsInfoPro.STPersonData";
    }

    public STPersonData() {
    }

    /**
     * Assigns all nine fields in tag order with no checks, so any null string passed here is
     * stored as is.
     */
    public STPersonData(long lUserid, String strNick, String strHead, String strCity, String strCountry, String strSex, short cFrom, long dwCreateTime, long dwStatus) {
        this.lUserid = lUserid;
        this.strNick = strNick;
        this.strHead = strHead;
        this.strCity = strCity;
        this.strCountry = strCountry;
        this.strSex = strSex;
        this.cFrom = cFrom;
        this.dwCreateTime = dwCreateTime;
        this.dwStatus = dwStatus;
    }

    public long getLUserid() {
        return lUserid;
    }

    public void setLUserid(long lUserid_) {
        this.lUserid = lUserid_;
    }

    public String getStrNick() {
        return strNick;
    }

    public void setStrNick(String strNick_) {
        this.strNick = strNick_;
    }

    public String getStrHead() {
        return strHead;
    }

    public void setStrHead(String strHead_) {
        this.strHead = strHead_;
    }

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity_) {
        this.strCity = strCity_;
    }

    public String getStrCountry() {
        return strCountry;
    }

    public void setStrCountry(String strCountry_) {
        this.strCountry = strCountry_;
    }

    public String getStrSex() {
        return strSex;
    }

    public void setStrSex(String strSex_) {
        this.strSex = strSex_;
    }

    public short getCFrom() {
        return cFrom;
    }

    public void setCFrom(short cFrom_) {
        this.cFrom = cFrom_;
    }

    public long getDwCreateTime() {
        return dwCreateTime;
    }

    public void setDwCreateTime(long dwCreateTime_) {
        this.dwCreateTime = dwCreateTime_;
    }

    public long getDwStatus() {
        return dwStatus;
    }

    public void setDwStatus(long dwStatus_) {
        this.dwStatus = dwStatus_;
    }

    /**
     * Equal only when all nine fields match, with the strings compared through JceUtil.equals. A
     * null argument returns false.
     */
    public boolean equals(Object o) {
        if (null != o) {
        	STPersonData other = (STPersonData) o;
        	
        	if(com.qq.taf.jce.JceUtil.equals(lUserid, other.lUserid) &&
        			com.qq.taf.jce.JceUtil.equals(strNick, other.strNick) &&
        			com.qq.taf.jce.JceUtil.equals(strHead, other.strHead) &&
        			com.qq.taf.jce.JceUtil.equals(strCity, other.strCity) &&
        			com.qq.taf.jce.JceUtil.equals(strCountry, other.strCountry) &&
        			com.qq.taf.jce.JceUtil.equals(strSex, other.strSex) &&
        			com.qq.taf.jce.JceUtil.equals(cFrom, other.cFrom) &&
        			com.qq.taf.jce.JceUtil.equals(dwCreateTime, other.dwCreateTime) &&
        			com.qq.taf.jce.JceUtil.equals(dwStatus, other.dwStatus)) {
        		
        		return true;
        	}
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

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        
        return o;
    }

	@Override
	public void writeTo(JceOutputStream os) {
		// Strings are written without a null check, unlike the optional fields of the response. So
		// each string field must be non-null before encoding.
		os.write(lUserid, 0);
		os.write(strNick, 1);
		os.write(strHead, 2);
		os.write(strCity, 3);
		os.write(strCountry, 4);
		os.write(strSex, 5);
		os.write(cFrom, 6);
		os.write(dwCreateTime, 7);
		os.write(dwStatus, 8);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Every tag is required here, unlike the response, where only tag 0 is. The current values
		// passed to read only select the overload, because a missing tag raises an error instead
		// of returning them.
		lUserid = is.read(lUserid, 0, true);
        strNick = is.readString(1, true);
        strHead = is.readString(2, true);
        strCity = is.readString(3, true);
        strCountry = is.readString(4, true);
        strSex = is.readString(5, true);
        cFrom = is.read(cFrom, 6, true);
        dwCreateTime = is.read(dwCreateTime, 7, true);
        dwStatus = is.read(dwStatus, 8, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ob = new JceDisplayer(_os, _level);
        _ob.display(lUserid, "lUserid");
        _ob.display(strNick, "strNick");
        _ob.display(strHead, "strHead");
        _ob.display(strCity, "strCity");
        _ob.display(strCountry, "strCountry");
        _ob.display(strSex, "strSex");
        _ob.display(cFrom, "cFrom");
        _ob.display(dwCreateTime, "dwCreateTime");
        _ob.display(dwStatus, "dwStatus");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ob = new JceDisplayer(_os, _level);
        // Values print without names, in tag order. true adds a separator after each value, and
        // only dwStatus, passed false, ends without one.
        _ob.displaySimple(lUserid, true);
        _ob.displaySimple(strNick, true);
        _ob.displaySimple(strHead, true);
        _ob.displaySimple(strCity, true);
        _ob.displaySimple(strCountry, true);
        _ob.displaySimple(strSex, true);
        _ob.displaySimple(cFrom, true);
        _ob.displaySimple(dwCreateTime, true);
        _ob.displaySimple(dwStatus, false);
	}
}
