/*
 * Wraps a single int error code that is written to, and must be read from, Jce tag 0.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class LiftCardsReportResponse extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.LiftCardsReportResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.LiftCardsReportResponse";
    }

    // 错误码
    public int errCode = 0;

    public LiftCardsReportResponse() {
    }

    /**
     * Sets the only field; the no-argument constructor leaves it at 0.
     */
    public LiftCardsReportResponse(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * @param myo Object
     * @return boolean
     */
    @Override
    public boolean equals(Object myo) {
        // With one field, equality reduces to comparing the two error codes; null gives false.
        if (null != myo) {
            LiftCardsReportResponse myobj = (LiftCardsReportResponse) myo;
            return JceUtil.equals(this.errCode, myobj.errCode);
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
        // The code is always written, even when it is 0, so the reader's required tag is always
        // present from this side.
        _os.write(this.errCode, 0);
    }

    /**
     * @param _is the stream read from
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // This is a required read: a stream without tag 0 raises an error rather than leaving
        // errCode at 0.
        this.errCode = _is.read(this.errCode, 0, true);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false is passed because errCode is the last and only value, so no separator follows it.
        _ds.displaySimple(this.errCode, false);
    }

}
