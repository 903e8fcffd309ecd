package com.tencent.videopioneer.ona.protocol.CRsInfoPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;

/**
 * Element type of the fan and idol lists in STGetRsInfoResponse. Tags 0 to 8 follow the field
 * declaration order.
 */
public final class STPersonData extends JceStruct implements Cloneable {
	
	public long lUserid = 0L;

    public String strNick = "";
    public String strHead = "";
    public String strCity = "";
    public String strCountry = "";
    public String strSex = "";
    public short cFrom = (short)0;
    public long dwCreateTime = 0L;
    public long dwStatus = 0L;

    /**
     * Both name strings must track the real package and class name.
     */
    public String className() {
        return "CRsInfoPro.STPersonData";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.CRsInfoPro.STPersonData";
    }

    public STPersonData() {
    }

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
     * A null argument gives false. All nine fields are compared, so a new field belongs in this
     * chain.
     */
    public boolean equals(Object o) {
        if (null != o) {
        	STPersonData other = (STPersonData) o;
        	
        	if(com.qq.taf.jce.e.a(lUserid, other.lUserid) &&
        			com.qq.taf.jce.e.a(strNick, other.strNick) &&
        			com.qq.taf.jce.e.a(strHead, other.strHead) &&
        			com.qq.taf.jce.e.a(strCity, other.strCity) &&
        			com.qq.taf.jce.e.a(strCountry, other.strCountry) &&
        			com.qq.taf.jce.e.a(strSex, other.strSex) &&
        			com.qq.taf.jce.e.a(cFrom, other.cFrom) &&
        			com.qq.taf.jce.e.a(dwCreateTime, other.dwCreateTime) &&
        			com.qq.taf.jce.e.a(dwStatus, other.dwStatus)) {
        		
        		return true;
        	}
        }

        return false;
    }

    /**
     * Returns 0 for every instance. The thrown exception is caught at once, so only its stack
     * trace is printed.
     */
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
            // If super.clone() throws, this returns null when assertions are off.
            assert false;
        }
        
        return o;
    }

	@Override
	public void writeTo(d os) {
		// Unlike in the response, strings are passed on here with no null check, whatever the
		// constructor or setters stored in them.
		os.a(lUserid, 0);
		os.a(strNick, 1);
		os.a(strHead, 2);
		os.a(strCity, 3);
		os.a(strCountry, 4);
		os.a(strSex, 5);
		os.a(cFrom, 6);
		os.a(dwCreateTime, 7);
		os.a(dwStatus, 8);
	}

	@Override
	public void readFrom(c is) {
		// Every tag from 0 to 8 is read with true, unlike the request and response, where most
		// tags pass false.
		lUserid = is.a(lUserid, 0, true);
        strNick = is.a(1, true);
        strHead = is.a(2, true);
        strCity = is.a(3, true);
        strCountry = is.a(4, true);
        strSex = is.a(5, true);
        cFrom = is.a(cFrom, 6, true);
        dwCreateTime = is.a(dwCreateTime, 7, true);
        dwStatus = is.a(dwStatus, 8, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		b _ob = new b(_os, _level);
        _ob.a(lUserid, "lUserid");
        _ob.a(strNick, "strNick");
        _ob.a(strHead, "strHead");
        _ob.a(strCity, "strCity");
        _ob.a(strCountry, "strCountry");
        _ob.a(strSex, "strSex");
        _ob.a(cFrom, "cFrom");
        _ob.a(dwCreateTime, "dwCreateTime");
        _ob.a(dwStatus, "dwStatus");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		b _ob = new b(_os, _level);
        _ob.a(lUserid, true);
        _ob.a(strNick, true);
        _ob.a(strHead, true);
        _ob.a(strCity, true);
        _ob.a(strCountry, true);
        _ob.a(strSex, true);
        _ob.a(cFrom, true);
        _ob.a(dwCreateTime, true);
        // Only the last field passes false. Move it when appending a field.
        _ob.a(dwStatus, false);
	}
}
