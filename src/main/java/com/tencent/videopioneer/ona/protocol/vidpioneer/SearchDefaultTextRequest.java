/*
 * Request struct that carries one int flag, written and read under JCE tag 0, with the same
 * equals, hashing, cloning and display helpers as the other structs in this package.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchDefaultTextRequest extends JceStruct implements Cloneable {

    /**
     * Always written as tag 0; read as optional, with its current value as the fallback.
     */
    public int flag = 0;

    public SearchDefaultTextRequest() {
    }

    public SearchDefaultTextRequest(int flag) {
        this.flag = flag;
    }

    public String className() {
        return "vidpioneer.SearchDefaultTextRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.SearchDefaultTextRequest";
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SearchDefaultTextRequest other = (SearchDefaultTextRequest) o;
        return (JceUtil.equals(this.flag, other.flag));
    }

    /**
     * Prints a stack trace on each call and returns 0, so every instance hashes alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow Object.clone; with one int field, the copy is independent of the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.flag, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.flag = _is.read(this.flag, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.flag, "flag");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // False because flag is the only value, so no separator follows it.
        _ds.displaySimple(this.flag, false);
    }

}
