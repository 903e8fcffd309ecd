/*
 * Holds a reply made of an error code, a video id, three numeric fields and a list of
 * RecLikeDetail records, and converts it to and from Jce tags 0 through 5. writeTo always emits
 * tags 0 to 4 and adds the list under tag 5 only when it is non-null. readFrom requires tags 0 to
 * 4 and reads tag 5 as optional. Decoding the list relies on the static cache_vecRecDetail sample,
 * whose single element tells the stream what type each list entry has. equals and the display
 * methods follow the same tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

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

    /**
     * Null until it is set or until readFrom finds tag 5. When decoded, its entries are built as
     * RecLikeDetail objects because of the sample list below.
     */
    public ArrayList vecRecDetail = null;

    public LatestLikeListResponse() {
    }

    /**
     * Parameters follow tag order 0 to 5; the list is stored by reference, not copied.
     */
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
        // Checks the six fields in tag order, stopping at the first mismatch; the list comparison
        // is left to JceUtil.equals.
        if (null != myo) {
            LatestLikeListResponse myobj = (LatestLikeListResponse) myo;
            if (!JceUtil.equals(this.errCode, myobj.errCode))
                return false;
            if (!JceUtil.equals(this.strVid, myobj.strVid))
                return false;
            if (!JceUtil.equals(this.cOpType, myobj.cOpType))
                return false;
            if (!JceUtil.equals(this.dwTotalNum, myobj.dwTotalNum))
                return false;
            if (!JceUtil.equals(this.cIsOver, myobj.cIsOver))
                return false;
            return JceUtil.equals(this.vecRecDetail, myobj.vecRecDetail);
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
        _os.write(this.errCode, 0);
        _os.write(this.strVid, 1);
        _os.write(this.cOpType, 2);
        _os.write(this.dwTotalNum, 3);
        _os.write(this.cIsOver, 4);
        // A null list writes no tag 5, which the reader accepts because that tag is optional
        // there; an empty but non-null list is still written.
        if (null != this.vecRecDetail) {
            _os.write(this.vecRecDetail, 5);
        }
    }

    // 读取列表时用作元素类型的样本
    static ArrayList cache_vecRecDetail = new ArrayList();

    static {
        // One default RecLikeDetail is placed in the sample so the stream can see the element
        // type. Class initialisation runs this before any readFrom call can use the list.
        RecLikeDetail detail = new RecLikeDetail();
        cache_vecRecDetail.add(detail);
    }

    /**
     * @param _is the stream read from
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 4 are required, so input missing any of them makes the stream raise an error.
        // The numeric reads pass the current field only to select the typed overload.
        this.errCode = _is.read(this.errCode, 0, true);
        this.strVid = _is.readString(1, true);
        this.cOpType = _is.read(this.cOpType, 2, true);
        this.dwTotalNum = _is.read(this.dwTotalNum, 3, true);
        this.cIsOver = _is.read(this.cIsOver, 4, true);
        // cache_vecRecDetail is passed as a template for the list and its element type. The cast
        // is needed because this generic read returns Object.
        this.vecRecDetail = (ArrayList) _is.read((Object) cache_vecRecDetail, 5, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.strVid, "strVid");
        _ds.display(this.cOpType, "cOpType");
        _ds.display(this.dwTotalNum, "dwTotalNum");
        _ds.display(this.cIsOver, "cIsOver");
        _ds.display(this.vecRecDetail, "vecRecDetail");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every value except the list is followed by a separator, so the list closes the line.
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.strVid, true);
        _ds.displaySimple(this.cOpType, true);
        _ds.displaySimple(this.dwTotalNum, true);
        _ds.displaySimple(this.cIsOver, true);
        _ds.displaySimple(this.vecRecDetail, false);
    }

}
