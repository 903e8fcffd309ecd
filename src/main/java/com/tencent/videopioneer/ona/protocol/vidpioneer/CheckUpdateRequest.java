/*
 * Carries a single int flag as a JCE struct, written by writeTo and read by readFrom under tag 0.
 * The tag is optional on read, so a stream without it leaves flag at its current value.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckUpdateRequest extends JceStruct implements Cloneable
{

    /**
     * Tag 0. For example, a new request read from a stream without tag 0 keeps flag 0.
     */
    public int flag = 0;

    public CheckUpdateRequest() {
    }

    public CheckUpdateRequest(int flag) {
        this.flag = flag;
    }

    public String className() {
        return "vidpioneer.CheckUpdateRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateRequest";
    }

    /**
     * @return the flag
     */
    public int getFlag() {
        return flag;
    }

    /**
     * @param flag
     *            the flag to set
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Compares only flag. A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        CheckUpdateRequest typed = (CheckUpdateRequest) o;
        return (JceUtil.equals(this.flag, typed.flag));
    }

    /**
     * Always returns 0 after printing the stack trace of an exception thrown and caught locally.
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

    /**
     * Returns the superclass clone, or null if CloneNotSupportedException is thrown with
     * assertions disabled.
     */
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

    /**
     * Always writes tag 0, even when flag holds its default of 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(flag, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        flag = _is.read(flag, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(flag, "flag");
    }

    /**
     * The only value is passed with false, so nothing follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(flag, false);
    }

}
