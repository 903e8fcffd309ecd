/*
 * Carries seven request parameters, a video id string plus byte, short, int and long values, and
 * serialises them to Jce tags 0 through 6 in declaration order. writeTo always emits all seven
 * fields. readFrom requires tags 0 to 4 and treats dwTime (tag 5) and ddwMsgId (tag 6) as
 * optional, so a sender may leave the last two out. Each field's Java type picks which typed write
 * and read overload the stream uses, so changing a field's type changes its encoding. equals and
 * both display methods go through the fields in the same order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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

    /**
     * Read as optional with its current value as the fallback, so it stays 0 on a new object when
     * tag 6 is absent.
     */
    public long ddwMsgId = 0;

    public LatestLikeListRequest() {
    }

    /**
     * Parameters follow tag order 0 to 6 and are assigned as given, with no checks or defaults
     * applied.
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
        // Compares the seven fields in tag order and returns false at the first difference; a null
        // argument gives false.
        if (null != myo) {
            LatestLikeListRequest myobj = (LatestLikeListRequest) myo;
            if (!JceUtil.equals(this.strVid, myobj.strVid))
                return false;
            if (!JceUtil.equals(this.cOpType, myobj.cOpType))
                return false;
            if (!JceUtil.equals(this.wReqNum, myobj.wReqNum))
                return false;
            if (!JceUtil.equals(this.cType, myobj.cType))
                return false;
            if (!JceUtil.equals(this.cPageFlag, myobj.cPageFlag))
                return false;
            if(!JceUtil.equals(this.dwTime, myobj.dwTime))
                return false;
            return JceUtil.equals(this.ddwMsgId, myobj.ddwMsgId);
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
     * @param _os the stream written to
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Every field is written unconditionally, including the optional tags 5 and 6, so a reader
        // always receives them from this side.
        _os.write(this.strVid, 0);
        _os.write(this.cOpType, 1);
        _os.write(this.wReqNum, 2);
        _os.write(this.cType, 3);
        _os.write(this.cPageFlag, 4);
        _os.write(this.dwTime, 5);
        _os.write(this.ddwMsgId, 6);
    }

    /**
     * @param _is the stream read from
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 4 are read with required set to true, so the stream raises an error on input
        // that lacks any of them. The primitive reads pass the current field value, which selects
        // the overload for that type.
        this.strVid = _is.readString(0, true);
        this.cOpType = _is.read(this.cOpType, 1, true);
        this.wReqNum = _is.read(this.wReqNum, 2, true);
        this.cType = _is.read(this.cType, 3, true);
        this.cPageFlag = _is.read(this.cPageFlag, 4, true);
        // dwTime and ddwMsgId are optional: when tag 5 or 6 is absent, the value passed in, the
        // field itself, is returned. A fresh object therefore keeps 0, and a reused one keeps
        // whatever it held before the read.
        this.dwTime = _is.read(this.dwTime, 5, false);
        this.ddwMsgId = _is.read(this.ddwMsgId, 6, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strVid, "strVid");
        _ds.display(this.cOpType, "cOpType");
        _ds.display(this.wReqNum, "wReqNum");
        _ds.display(this.cType, "cType");
        _ds.display(this.cPageFlag, "cPageFlag");
        _ds.display(this.dwTime, "dwTime");
        _ds.display(this.ddwMsgId, "ddwMsgId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The separator flag is true for all values but the last, so ddwMsgId ends the line with
        // no trailing separator.
        _ds.displaySimple(this.strVid, true);
        _ds.displaySimple(this.cOpType, true);
        _ds.displaySimple(this.wReqNum, true);
        _ds.displaySimple(this.cType, true);
        _ds.displaySimple(this.cPageFlag, true);
        _ds.displaySimple(this.dwTime, true);
        _ds.displaySimple(this.ddwMsgId, false);
    }

}
