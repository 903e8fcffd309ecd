/*
 * Holds the reply to a relation info request: an error code and message, two lists of STPersonData
 * entries, and four counters, under JCE tags 0 to 7. writeTo encodes the fields in tag order and
 * readFrom decodes them by the same tags, with only tag 0 required. The two lists are decoded
 * through static one-element template lists. These are built on the first readFrom call and reused
 * by every later call in the class. display and displaySimple print the fields in the same order
 * as text.
 */
package com.tencent.videopioneer.ona.protocol.CRsInfoPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class STGetRsInfoResponse extends JceStruct implements Cloneable {
	
	public int iErrCode = 0;
    public String strErrMsg = "";

    /**
     * Both lists start null. readFrom fills them with STPersonData elements, the type fixed by the
     * template lists below.
     */
    public ArrayList vecFans = null;
    public ArrayList vecIdols = null;

    public long dwFansCount = 0L;
    public long dwIdolsCount = 0L;
    public long dwNewFansCount = 0L;
    public long dwLastTime = 0L;

    public String className() {
        return "CRsInfoPro.STGetRsInfoResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.CRsInfoPro.STGetRsInfoResponse";
    }

    public STGetRsInfoResponse() {
    }

    /**
     * Stores the given references directly, so the lists passed in are the same objects the
     * response holds, not copies.
     */
    public STGetRsInfoResponse(int iErrCode, String strErrMsg, ArrayList vecFans, ArrayList vecIdols, long dwFansCount, long dwIdolsCount, long dwNewFansCount, long dwLastTime) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
        this.vecFans = vecFans;
        this.vecIdols = vecIdols;
        this.dwFansCount = dwFansCount;
        this.dwIdolsCount = dwIdolsCount;
        this.dwNewFansCount = dwNewFansCount;
        this.dwLastTime = dwLastTime;
    }

    public int getIErrCode() {
        return iErrCode;
    }

    public void setIErrCode(int iErrCode_) {
        this.iErrCode = iErrCode_;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg_) {
        this.strErrMsg = strErrMsg_;
    }

    public ArrayList getVecFans() {
        return vecFans;
    }

    public void setVecFans(ArrayList vecFans_) {
        this.vecFans = vecFans_;
    }

    public ArrayList getVecIdols() {
        return vecIdols;
    }

    public void setVecIdols(ArrayList vecIdols_) {
        this.vecIdols = vecIdols_;
    }

    public long getDwFansCount() {
        return dwFansCount;
    }

    public void setDwFansCount(long dwFansCount_) {
        this.dwFansCount = dwFansCount_;
    }

    public long getDwIdolsCount() {
        return dwIdolsCount;
    }

    public void setDwIdolsCount(long dwIdolsCount_) {
        this.dwIdolsCount = dwIdolsCount_;
    }

    public long getDwNewFansCount() {
        return dwNewFansCount;
    }

    public void setDwNewFansCount(long dwNewFansCount_) {
        this.dwNewFansCount = dwNewFansCount_;
    }

    public long getDwLastTime() {
        return dwLastTime;
    }

    public void setDwLastTime(long dwLastTime_) {
        this.dwLastTime = dwLastTime_;
    }

    /**
     * Equal only when all eight fields match, both lists included. A null argument returns false.
     */
    public boolean equals(Object o) {
        if (null != o) {
        	STGetRsInfoResponse other = (STGetRsInfoResponse) o;
        	
        	if(com.qq.taf.jce.JceUtil.equals(iErrCode, other.iErrCode) &&
        			com.qq.taf.jce.JceUtil.equals(strErrMsg, other.strErrMsg) &&
        			com.qq.taf.jce.JceUtil.equals(vecFans, other.vecFans) &&
        			com.qq.taf.jce.JceUtil.equals(vecIdols, other.vecIdols) &&
        			com.qq.taf.jce.JceUtil.equals(dwFansCount, other.dwFansCount) &&
        			com.qq.taf.jce.JceUtil.equals(dwIdolsCount, other.dwIdolsCount) &&
        			com.qq.taf.jce.JceUtil.equals(dwNewFansCount, other.dwNewFansCount) &&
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
		// iErrCode and the four counters are always written. Tags 1 to 3 are skipped when their
		// field is null, which readFrom accepts because it reads those tags as optional.
		os.write(iErrCode, 0);
        if (null != strErrMsg) {
            os.write(strErrMsg, 1);
        }
        if (null != vecFans) {
            os.write(vecFans, 2);
        }
        if (null != vecIdols) {
            os.write(vecIdols, 3);
        }
        os.write(dwFansCount, 4);
        os.write(dwIdolsCount, 5);
        os.write(dwNewFansCount, 6);
        os.write(dwLastTime, 7);
	}

	/**
	 * Template lists shared by all instances. Each holds one default STPersonData whose type tells
	 * the stream how to decode the list elements. They are created lazily on the first decode and
	 * are never cleared.
	 */
	static ArrayList cache_vecFans;
    static ArrayList cache_vecIdols;
    
	@Override
	public void readFrom(JceInputStream is) {
		iErrCode = is.read(iErrCode, 0, true);
    	// With the required flag false, readString yields null when tag 1 is missing. So strErrMsg
    	// can end up null even though it starts as an empty string.
    	strErrMsg = is.readString(1, false);
    	
    	// a one-element prototype list tells the reader the element type
    	if(cache_vecFans == null) {
    		cache_vecFans = new ArrayList();
            STPersonData tmp_vecFans;
            tmp_vecFans = new STPersonData();
            cache_vecFans.add(tmp_vecFans);
    	}
    	// The cast is needed because the read(Object, ...) overload returns Object. The template
    	// is chosen only for its element type.
    	vecFans = (ArrayList)is.read((Object) cache_vecFans, 2, false);
    	
    	if(cache_vecIdols == null) {
    		cache_vecIdols = new ArrayList();
            STPersonData tmp_vecIdols;
            tmp_vecIdols = new STPersonData();
            cache_vecIdols.add(tmp_vecIdols);
    	}
    	vecIdols = (ArrayList)is.read((Object) cache_vecIdols, 3, false);
    	
    	// The counters are optional, so each missing tag leaves its field at the current value.
    	// For example, a freshly built response keeps 0L.
    	dwFansCount = is.read(dwFansCount, 4, false);
        dwIdolsCount = is.read(dwIdolsCount, 5, false);
        dwNewFansCount = is.read(dwNewFansCount, 6, false);
        dwLastTime = is.read(dwLastTime, 7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ob = new JceDisplayer(_os, _level);
        _ob.display(iErrCode, "iErrCode");
        _ob.display(strErrMsg, "strErrMsg");
        _ob.display(vecFans, "vecFans");
        _ob.display(vecIdols, "vecIdols");
        _ob.display(dwFansCount, "dwFansCount");
        _ob.display(dwIdolsCount, "dwIdolsCount");
        _ob.display(dwNewFansCount, "dwNewFansCount");
        _ob.display(dwLastTime, "dwLastTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ob = new JceDisplayer(_os, _level);
        _ob.displaySimple(iErrCode, true);
        _ob.displaySimple(strErrMsg, true);
        // Lists are printed in compact form too. Only the final field, dwLastTime, is passed
        // false, so no separator follows it.
        _ob.displaySimple(vecFans, true);
        _ob.displaySimple(vecIdols, true);
        _ob.displaySimple(dwFansCount, true);
        _ob.displaySimple(dwIdolsCount, true);
        _ob.displaySimple(dwNewFansCount, true);
        _ob.displaySimple(dwLastTime, false);
	}
}
