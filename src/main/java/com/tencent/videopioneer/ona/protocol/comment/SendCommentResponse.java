/*
 * Carries six fields, an int, a String, two longs and two further ints, and encodes them as a JCE
 * struct under tags 0 to 5. writeTo emits all six with no null checks, while readFrom requires
 * only tags 0 and 1 and takes the other four as optional. display and displaySimple print the same
 * fields in tag order, equals compares them all, and hashCode returns a constant.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SendCommentResponse extends JceStruct implements Cloneable {

    public int errCode = 0;

    public String strCommentId = "";

    public long ddwTime = 0L;

    public int dwUpNum = 0;

    public int dwPokeNum = 0;

    public long fakeCmtId = 0L;

    public String className() {
        return "comment.SendCommentResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.comment.SendCommentResponse";
    }

    /**
     * Leaves the field defaults in place: zeros for the numbers and an empty string for
     * strCommentId, so a new instance can be written as is.
     */
    public SendCommentResponse() {

    }

    /**
     * Stores the arguments as given; a null strCommentId is not rejected here.
     */
    public SendCommentResponse(int errCode, String strCommentId, long ddwTime,
            int dwUpNum, int dwPokeNum, long fakeCmtId) {

        this.errCode = errCode;
        this.strCommentId = strCommentId;
        this.ddwTime = ddwTime;
        this.dwUpNum = dwUpNum;
        this.dwPokeNum = dwPokeNum;
        this.fakeCmtId = fakeCmtId;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null; any other object is cast to SendCommentResponse without a check,
        // and all six fields must be equal for true.
        if (null == o) {
            return false;
        }
        SendCommentResponse sendcommentresponse = (SendCommentResponse) o;
        return (JceUtil.equals(errCode, sendcommentresponse.errCode))
                && (JceUtil.equals(strCommentId, sendcommentresponse.strCommentId))
                && (JceUtil.equals(ddwTime, sendcommentresponse.ddwTime))
                && (JceUtil.equals(dwUpNum, sendcommentresponse.dwUpNum))
                && (JceUtil.equals(dwPokeNum, sendcommentresponse.dwPokeNum))
                && (JceUtil.equals(fakeCmtId, sendcommentresponse.fakeCmtId));
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace and yields 0, so every instance hashes alike, which
        // stays consistent with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Since every field is a primitive or a String, the shallow copy from Object.clone
            // shares no mutable state with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // All six tags are written unconditionally, including the String at tag 1, so strCommentId
        // must be non-null before writing.
        _os.write(this.errCode, 0);
        _os.write(this.strCommentId, 1);
        _os.write(this.ddwTime, 2);
        _os.write(this.dwUpNum, 3);
        _os.write(this.dwPokeNum, 4);
        _os.write(this.fakeCmtId, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Only tags 0 and 1 are required. The other reads fall back to the field's current value,
        // so reading a stream with just tags 0 and 1 into a fresh instance leaves ddwTime and
        // fakeCmtId at 0L and dwUpNum and dwPokeNum at 0.
        this.errCode = _is.read(this.errCode, 0, true);
        this.strCommentId = _is.readString(1, true);
        this.ddwTime = _is.read(this.ddwTime, 2, false);
        this.dwUpNum = _is.read(this.dwUpNum, 3, false);
        this.dwPokeNum = _is.read(this.dwPokeNum, 4, false);
        this.fakeCmtId = _is.read(this.fakeCmtId, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name label, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.strCommentId, "strCommentId");
        _ds.display(this.ddwTime, "ddwTime");
        _ds.display(this.dwUpNum, "dwUpNum");
        _ds.display(this.dwPokeNum, "dwPokeNum");
        _ds.display(this.fakeCmtId, "fakeCmtId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.strCommentId, true);
        _ds.displaySimple(this.ddwTime, true);
        _ds.displaySimple(this.dwUpNum, true);
        _ds.displaySimple(this.dwPokeNum, true);
        // false is passed only for the final field, so no separator follows fakeCmtId.
        _ds.displaySimple(this.fakeCmtId, false);
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getStrCommentId() {
        return strCommentId;
    }

    public void setStrCommentId(String strCommentId) {
        this.strCommentId = strCommentId;
    }

    public long getDdwTime() {
        return ddwTime;
    }

    public void setDdwTime(long ddwTime) {
        this.ddwTime = ddwTime;
    }

    public int getDwUpNum() {
        return dwUpNum;
    }

    public void setDwUpNum(int dwUpNum) {
        this.dwUpNum = dwUpNum;
    }

    public int getDwPokeNum() {
        return dwPokeNum;
    }

    public void setDwPokeNum(int dwPokeNum) {
        this.dwPokeNum = dwPokeNum;
    }

    public long getFakeCmtId() {
        return fakeCmtId;
    }

    public void setFakeCmtId(long fakeCmtId) {
        this.fakeCmtId = fakeCmtId;
    }

}
