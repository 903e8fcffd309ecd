package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Request struct of seven fields. wReqNum is a short, so the largest count it can hold is 32767.
 * The byte fields hold -128 to 127.
 */
public final class LatestLikeListRequest extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.LatestLikeListRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListRequest";
    }

    public String strVid = "";

    public byte cOpType = 0;

    // 拉取列表数
    public short wReqNum = 0;

    public byte cType = 0;

    // 分页控制标志
    public byte cPageFlag = 0;

    public int dwTime = 0;

    public long ddwMsgId = 0;

    public LatestLikeListRequest() {
    }

    /**
     * Arguments are stored as given, so a null strVid replaces the "" default.
     */
    public LatestLikeListRequest(String strVid, byte cOpType, short wReqNum, byte cType, byte cPageFlag, int dwTime, long ddwMsgId) {
        this.strVid = strVid;
        this.cOpType = cOpType;
        this.wReqNum = wReqNum;
        this.cType = cType;
        this.cPageFlag = cPageFlag;
        this.dwTime = dwTime;
        this.ddwMsgId = ddwMsgId;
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

    public short getWReqNum() {
        return wReqNum;
    }

    public void setWReqNum(short wReqNum) {
        this.wReqNum = wReqNum;
    }

    public byte getCType() {
        return cType;
    }

    public void setCType(byte cType) {
        this.cType = cType;
    }

    public byte getCPageFlag() {
        return cPageFlag;
    }

    public void setCPageFlag(byte cPageFlag) {
        this.cPageFlag = cPageFlag;
    }

    public int getDwTime() {
        return dwTime;
    }

    public void setDwTime(int dwTime) {
        this.dwTime = dwTime;
    }

    public long getDdwMsgId() {
        return ddwMsgId;
    }

    public void setDdwMsgId(long ddwMsgId) {
        this.ddwMsgId = ddwMsgId;
    }

    /**
     * @param myo Object
     * @return boolean
     */
    @Override
    public boolean equals(Object myo) {
        // Compares all seven fields and stops at the first that differs. Null returns false. A
        // non-null argument of another class throws ClassCastException at the cast.
        if (null != myo) {
            LatestLikeListRequest myobj = (LatestLikeListRequest) myo;
            if (!e.a(this.strVid, myobj.strVid))
                return false;
            if (!e.a(this.cOpType, myobj.cOpType))
                return false;
            if (!e.a(this.wReqNum, myobj.wReqNum))
                return false;
            if (!e.a(this.cType, myobj.cType))
                return false;
            if (!e.a(this.cPageFlag, myobj.cPageFlag))
                return false;
            if(!e.a(this.dwTime, myobj.dwTime))
                return false;
            return e.a(this.ddwMsgId, myobj.ddwMsgId);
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
        // Fields go out in number order 0 to 6. The number beside each field must match the one
        // used for the same field in readFrom.
        _os.a(this.strVid, 0);
        _os.b(this.cOpType, 1);
        _os.a(this.wReqNum, 2);
        _os.b(this.cType, 3);
        _os.b(this.cPageFlag, 4);
        _os.a(this.dwTime, 5);
        _os.a(this.ddwMsgId, 6);
    }

    /**
     * @param _is c_2
     */
    @Override
    public void readFrom(c_2 _is) {
        // Fields 0 to 4 pass true and fields 5 and 6 pass false. The primitive reads also pass the
        // field's current value, which is 0 on a fresh instance.
        this.strVid = _is.a(0, true);
        this.cOpType = _is.a(this.cOpType, 1, true);
        this.wReqNum = _is.a(this.wReqNum, 2, true);
        this.cType = _is.a(this.cType, 3, true);
        this.cPageFlag = _is.a(this.cPageFlag, 4, true);
        this.dwTime = _is.a(this.dwTime, 5, false);
        this.ddwMsgId = _is.a(this.ddwMsgId, 6, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.strVid, "strVid");
        _ds.a(this.cOpType, "cOpType");
        _ds.a(this.wReqNum, "wReqNum");
        _ds.a(this.cType, "cType");
        _ds.a(this.cPageFlag, "cPageFlag");
        _ds.a(this.dwTime, "dwTime");
        _ds.a(this.ddwMsgId, "ddwMsgId");
    }

    /**
     * The last field passes false and every earlier one passes true. Appending a field means
     * switching ddwMsgId to true and giving the new field false.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.strVid, true);
        _ds.a(this.cOpType, true);
        _ds.a(this.wReqNum, true);
        _ds.a(this.cType, true);
        _ds.a(this.cPageFlag, true);
        _ds.a(this.dwTime, true);
        _ds.a(this.ddwMsgId, false);
    }

}
