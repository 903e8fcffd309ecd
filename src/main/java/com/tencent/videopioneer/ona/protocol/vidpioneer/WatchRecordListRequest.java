package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * JCE struct with a single string, pageContext. It defaults to empty rather than null.
 */
public final class WatchRecordListRequest extends JceStruct implements Cloneable {

    public WatchRecordListRequest() {
    }
    public WatchRecordListRequest(String pageContext) {
        this.pageContext = pageContext;
    }


    public String className() {
        return "vidpioneer.WatchRecordListRequest";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordListRequest";
    }






    public String pageContext = "";
    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }


    /**
     * A null argument gives false. An object of any other type fails the cast below with
     * ClassCastException instead of returning false.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        WatchRecordListRequest theObj = (WatchRecordListRequest) o;
        return (e.a(this.pageContext, theObj.pageContext));
    }

    /**
     * Always returns 0 after printing a stack trace, so equal objects still share a hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }


    public void writeTo(d _os) {
        // A null pageContext is left out. readFrom uses the same number, 0, for this field, so the
        // two must change together.
        if (null != this.pageContext) {
            _os.a(this.pageContext, 0);
        }

    }


    public void readFrom(c_2 _is) {
        this.pageContext = _is.a(0, false);
    }


    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.pageContext, "pageContext");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.pageContext, false);
    }
}
