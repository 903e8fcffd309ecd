/*
 * Holds an errCode and a msgId as a two-field JCE struct. writeTo encodes them under tags 0 and 1,
 * and readFrom decodes them under the same tags. errCode is required on read and msgId is
 * optional. display and displaySimple print both fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BadVideoReportResponse extends JceStruct implements Cloneable
{

    /**
     * Tag 0. It is required on read, so every decoded response carries it.
     */
    public int errCode = 0;

    /**
     * Tag 1. It is optional on read and keeps its current value when absent, which is 0 on a fresh
     * object.
     */
    public int msgId = 0;

    public BadVideoReportResponse() {
    }

    public BadVideoReportResponse(int errCode, int msgId) {
        this.errCode = errCode;
        this.msgId = msgId;
    }

    public String className() {
        return "vidpioneer.BadVideoReportResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.BadVideoReportResponse";
    }

    /**
     * @return the errCode
     */
    public int getErrCode() {
        return errCode;
    }

    /**
     * @param errCode
     *            the errCode to set
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * @return the msgId
     */
    public int getMsgId() {
        return msgId;
    }

    /**
     * @param msgId
     *            the msgId to set
     */
    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    /**
     * Compares errCode first, then msgId. A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        BadVideoReportResponse typed = (BadVideoReportResponse) o;
        return (JceUtil.equals(this.errCode, typed.errCode)
            && JceUtil.equals(this.msgId, typed.msgId));
    }

    /**
     * Always returns 0. The local throw exists only to print a stack trace.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        _os.write(msgId, 1);
    }

    /**
     * The old field value is the fallback for an optional tag. For example, a reused object
     * holding msgId 7, read from a stream that has only tag 0, still has msgId 7 afterwards.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        errCode = _is.read(errCode, 0, true);
        msgId = _is.read(msgId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(errCode, "errCode");
        _ds.display(msgId, "msgId");
    }

    /**
     * false on msgId marks it as the last value, so nothing is appended after it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(errCode, true);
        _ds.displaySimple(msgId, false);
    }

}
