/*
 * Carries the result of a clear-history call as a JCE struct with a single int errCode at tag 0.
 * writeTo always writes it and readFrom requires it, so both sides agree that the tag must be
 * present. equals compares that one field, and the display methods print it.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 清空历史记录
 */
public final class ClearHistoryVideoResponse extends JceStruct implements Cloneable {
    /**
     * Tag 0, and 0 until it is set or read.
     */
    public int errCode = 0;

    public ClearHistoryVideoResponse() {
    }

    public ClearHistoryVideoResponse(int errCode) {
        this.errCode = errCode;
    }


    public String className() {
        return "vidpioneer.ClearHistoryVideoResponse";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoResponse";
    }


    public int getErrCode() {
        return errCode;
    }


    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        ClearHistoryVideoResponse that = (ClearHistoryVideoResponse) o;
        // Equal only when the error codes match through JceUtil.equals.
        return (JceUtil.equals(this.errCode, that.errCode));
    }


    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Written even when it is 0, so the required read in readFrom always finds tag 0 in output
        // produced here.
        _os.write(this.errCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // True marks tag 0 as required; the current errCode is passed as the default value
        // argument.
        this.errCode = _is.read(this.errCode, 0, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes false because errCode is the only field and therefore the last, so no separator
        // follows it.
        _ds.displaySimple(this.errCode, false);
    }

}
