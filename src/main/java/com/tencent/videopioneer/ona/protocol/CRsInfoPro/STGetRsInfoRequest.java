/*
 * Carries a request for a user's relation info as five long fields under JCE tags 0 to 4. writeTo
 * emits each field under its tag and readFrom reads them back by the same numbers, so the tags in
 * both methods must stay in step. Tags 0 and 1 are required when decoding, while tags 2 to 4 fall
 * back to the field's current value when absent. display and displaySimple render the same fields
 * as text, in tag order.
 */
package com.tencent.videopioneer.ona.protocol.CRsInfoPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Fields are public and mutable, and the getters and setters only read and assign them, so direct
 * field access and the accessors reach the same state.
 */
public final class STGetRsInfoRequest extends JceStruct implements Cloneable {

	public long lUserid = 0L;
    public long dwType = 0L;
    public long dwReqFansCount = 0L;
    public long dwReqIdolsCount = 0L;
    public long dwLastTime = 0L;

    public String className() {
        return "CRsInfoPro.STGetRsInfoRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.CRsInfoPro.STGetRsInfoRequest";
    }

    public STGetRsInfoRequest() {
    }

    /**
     * Assigns all five fields in tag order. The no-arg constructor leaves each field at 0L, which
     * is also what readFrom keeps for a missing optional tag.
     */
    public STGetRsInfoRequest(long lUserid, long dwType, long dwReqFansCount, long dwReqIdolsCount, long dwLastTime) {
        this.lUserid = lUserid;
        this.dwType = dwType;
        this.dwReqFansCount = dwReqFansCount;
        this.dwReqIdolsCount = dwReqIdolsCount;
        this.dwLastTime = dwLastTime;
    }

    public long getLUserid() {
        return lUserid;
    }

    public void setLUserid(long lUserid_) {
        this.lUserid = lUserid_;
    }

    public long getDwType() {
        return dwType;
    }

    public void setDwType(long dwType_) {
        this.dwType = dwType_;
    }

    public long getDwReqFansCount() {
        return dwReqFansCount;
    }

    public void setDwReqFansCount(long dwReqFansCount_) {
        this.dwReqFansCount = dwReqFansCount_;
    }

    public long getDwReqIdolsCount() {
        return dwReqIdolsCount;
    }

    public void setDwReqIdolsCount(long dwReqIdolsCount_) {
        this.dwReqIdolsCount = dwReqIdolsCount_;
    }

    public long getDwLastTime() {
        return dwLastTime;
    }

    public void setDwLastTime(long dwLastTime_) {
        this.dwLastTime = dwLastTime_;
    }

    /**
     * Two requests are equal only when all five long fields match. A null argument returns false.
     */
    public boolean equals(Object o) {
        if (null != o) {
        	STGetRsInfoRequest other = (STGetRsInfoRequest) o;
        	if(com.qq.taf.jce.JceUtil.equals(lUserid, other.lUserid) &&
        			com.qq.taf.jce.JceUtil.equals(dwType, other.dwType) &&
        			com.qq.taf.jce.JceUtil.equals(dwReqFansCount, other.dwReqFansCount) &&
        			com.qq.taf.jce.JceUtil.equals(dwReqIdolsCount, other.dwReqIdolsCount) &&
        			com.qq.taf.jce.JceUtil.equals(dwLastTime, other.dwLastTime)) {
        		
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
		// Every field is written even when it is zero, so a decoder always finds tags 0 through 4.
		os.write(lUserid, 0);
        os.write(dwType, 1);
        os.write(dwReqFansCount, 2);
        os.write(dwReqIdolsCount, 3);
        os.write(dwLastTime, 4);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// The third argument marks the tag as required: tags 0 and 1 must be present. For tags 2
		// to 4 the current field value is passed in and comes back when the tag is missing. For
		// example, a fresh object decoded from input with no tag 3 keeps dwReqIdolsCount at 0.
		lUserid = is.read(lUserid, 0, true);
    	dwType = is.read(dwType, 1, true);
    	dwReqFansCount = is.read(dwReqFansCount, 2, false);
    	dwReqIdolsCount = is.read(dwReqIdolsCount, 3, false);
    	dwLastTime = is.read(dwLastTime, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ob = new JceDisplayer(_os, _level);
        _ob.display(lUserid, "lUserid");
        _ob.display(dwType, "dwType");
        _ob.display(dwReqFansCount, "dwReqFansCount");
        _ob.display(dwReqIdolsCount, "dwReqIdolsCount");
        _ob.display(dwLastTime, "dwLastTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ob = new JceDisplayer(_os, _level);
        // Values print without names. A true flag adds a separator after the value, so only
        // dwLastTime, passed false, ends without one.
        _ob.displaySimple(lUserid, true);
        _ob.displaySimple(dwType, true);
        _ob.displaySimple(dwReqFansCount, true);
        _ob.displaySimple(dwReqIdolsCount, true);
        _ob.displaySimple(dwLastTime, false);
	}
}
