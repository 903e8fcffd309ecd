/*
 * Request struct carrying a single int, reqnum, encoded in JCE form under tag 0. writeTo and
 * readFrom both use tag 0, and readFrom treats it as required, so a decoded request always carries
 * the number. display prints the value with its label, and displaySimple prints the bare value.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class WelcomeShowRequest extends JceStruct
        implements
            Cloneable {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int reqnum = 0;


    public String className() {
        return "vidpioneer.WelcomeShowRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WelcomeShowRequest";
    }

    public WelcomeShowRequest(){
    }

    public WelcomeShowRequest(int reqnum) {
        this.reqnum = reqnum;
    }

    public int getReqnum() {
        return reqnum;
    }

    public void setReqnum(int reqnum) {
        this.reqnum = reqnum;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o)
            return false;

        // Equality rests on reqnum alone.
        WelcomeShowRequest t = (WelcomeShowRequest) o;
        return JceUtil.equals(reqnum, t.reqnum);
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
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(reqnum, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // reqnum's current value is the fallback, and the field is required.
        this.reqnum = _is.read(reqnum, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(reqnum, "reqnum");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false because reqnum is the only field, so no separator follows it.
        _ds.displaySimple(reqnum, false);
    }
}
