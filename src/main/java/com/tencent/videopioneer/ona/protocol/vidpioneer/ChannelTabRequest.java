/*
 * Wraps a single long, ddwVuid, as a JCE struct that is written and read under tag 0. writeTo
 * always writes it, while readFrom treats the tag as optional and keeps the current value when the
 * tag is missing.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChannelTabRequest extends JceStruct implements Cloneable
{

    /**
     * The only field. A fresh request decoded from a stream without tag 0 keeps 0.
     */
    public long ddwVuid = 0;

    public ChannelTabRequest() {
    }

    public ChannelTabRequest(long ddwVuid) {
        this.ddwVuid = ddwVuid;
    }

    public String className() {
        return "vidpioneer.ChannelTabRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ChannelTabRequest";
    }

    /**
     * @return the ddwVuid
     */
    public long getDdwVuid() {
        return ddwVuid;
    }

    /**
     * @param ddwVuid
     *            the ddwVuid to set
     */
    public void setDdwVuid(long ddwVuid) {
        this.ddwVuid = ddwVuid;
    }

    /**
     * Compares only ddwVuid. A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        ChannelTabRequest typed = (ChannelTabRequest) o;
        return (JceUtil.equals(this.ddwVuid, typed.ddwVuid));
    }

    /**
     * Always returns 0 after printing a locally thrown exception's stack trace.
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

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ddwVuid, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        ddwVuid = _is.read(ddwVuid, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ddwVuid, "ddwVuid");
    }

    /**
     * With only one field, false is passed, so nothing is appended after the value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ddwVuid, false);
    }

}
