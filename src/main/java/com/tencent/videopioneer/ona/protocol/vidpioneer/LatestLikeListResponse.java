package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Response struct. vecRecDetail is a raw ArrayList that starts as null, unlike strVid, which
 * starts as "".
 */
public final class LatestLikeListResponse extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.LatestLikeListResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListResponse";
    }

    // 错误码
    public int errCode = 0;

    public String strVid = "";

    public byte cOpType = 0;

    public int dwTotalNum = 0;

    public byte cIsOver = 0;

    public ArrayList vecRecDetail = null;

    public LatestLikeListResponse() {
    }

    public LatestLikeListResponse(int errCode, String strVid, byte cOpType, int dwTotalNum, byte cIsOver, ArrayList vecRecDetail) {
        this.errCode = errCode;
        this.strVid = strVid;
        this.cOpType = cOpType;
        this.dwTotalNum = dwTotalNum;
        this.cIsOver = cIsOver;
        this.vecRecDetail = vecRecDetail;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getStrVid() {
        return strVid;
    }

    public void setStrVid(String strVid) {
        this.strVid = strVid;
    }

    public byte getCOpType() {
        return cOpType;
    }

    public void setCOpType(byte cOpType) {
        this.cOpType = cOpType;
    }

    public int getDwTotalNum() {
        return dwTotalNum;
    }

    public void setDwTotalNum(int dwTotalNum) {
        this.dwTotalNum = dwTotalNum;
    }

    public byte getCIsOver() {
        return cIsOver;
    }

    public void setCIsOver(byte cIsOver) {
        this.cIsOver = cIsOver;
    }

    public ArrayList getVecRecDetail() {
        return vecRecDetail;
    }

    public void setVecRecDetail(ArrayList vecRecDetail) {
        this.vecRecDetail = vecRecDetail;
    }

    /**
     * @param myo Object
     * @return boolean
     */
    @Override
    public boolean equals(Object myo) {
        // Null returns false. Any other argument is cast to LatestLikeListResponse, so another
        // type throws ClassCastException. vecRecDetail may be null on either side.
        if (null != myo) {
            LatestLikeListResponse myobj = (LatestLikeListResponse) myo;
            if (!e.a(this.errCode, myobj.errCode))
                return false;
            if (!e.a(this.strVid, myobj.strVid))
                return false;
            if (!e.a(this.cOpType, myobj.cOpType))
                return false;
            if (!e.a(this.dwTotalNum, myobj.dwTotalNum))
                return false;
            if (!e.a(this.cIsOver, myobj.cIsOver))
                return false;
            return e.a(this.vecRecDetail, myobj.vecRecDetail);
        }

        return false;
    }

    /**
     * @return int
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * @return Object
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * @param _os d
     */
    @Override
    public void writeTo(d _os) {
        _os.a(this.errCode, 0);
        _os.a(this.strVid, 1);
        _os.b(this.cOpType, 2);
        _os.a(this.dwTotalNum, 3);
        _os.b(this.cIsOver, 4);
        // Only vecRecDetail is guarded, so a response without a list leaves number 5 out. The
        // other five fields are always written.
        if (null != this.vecRecDetail) {
            _os.a(this.vecRecDetail, 5);
        }
    }

    // 读取列表时用作元素类型的样本
    static ArrayList cache_vecRecDetail = new ArrayList();

    static {
        // Runs once at class load, before any readFrom can use the list. This one-element list is
        // static, so every instance passes the same object for number 5.
        RecLikeDetail detail = new RecLikeDetail();
        cache_vecRecDetail.add(detail);
    }

    /**
     * @param _is c_2
     */
    @Override
    public void readFrom(c_2 _is) {
        // Fields 0 to 4 pass true and the list passes false. Each primitive read also passes the
        // field's current value.
        this.errCode = _is.a(this.errCode, 0, true);
        this.strVid = _is.a(1, true);
        this.cOpType = _is.a(this.cOpType, 2, true);
        this.dwTotalNum = _is.a(this.dwTotalNum, 3, true);
        this.cIsOver = _is.a(this.cIsOver, 4, true);
        // The result comes back as Object and is cast to a raw ArrayList. Elements are not typed
        // beyond that.
        this.vecRecDetail = (ArrayList) _is.a((Object) cache_vecRecDetail, 5, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.errCode, "errCode");
        _ds.a(this.strVid, "strVid");
        _ds.a(this.cOpType, "cOpType");
        _ds.a(this.dwTotalNum, "dwTotalNum");
        _ds.a(this.cIsOver, "cIsOver");
        _ds.a(this.vecRecDetail, "vecRecDetail");
    }

    /**
     * vecRecDetail is last and so passes false. A field added after it would take false, and this
     * call would switch to true.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.errCode, true);
        _ds.a(this.strVid, true);
        _ds.a(this.cOpType, true);
        _ds.a(this.dwTotalNum, true);
        _ds.a(this.cIsOver, true);
        _ds.a(this.vecRecDetail, false);
    }

}
