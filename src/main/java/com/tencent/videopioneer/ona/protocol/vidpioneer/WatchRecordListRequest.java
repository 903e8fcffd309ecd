/*
 * Carries one string, pageContext, and converts it to and from the JCE tagged binary form: writeTo
 * puts it under tag 0, readFrom takes it back from tag 0 as an optional field, and display and
 * displaySimple render it as text.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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






    /**
     * Starts as the empty string; writeTo skips it when it is null, so a null value and a missing
     * tag look the same on the wire.
     */
    public String pageContext = "";
    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }


    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        WatchRecordListRequest theObj = (WatchRecordListRequest) o;
        return (JceUtil.equals(this.pageContext, theObj.pageContext));
    }

    public int hashCode() {
        // Every instance hashes to 0; the exception is built only so its stack trace gets printed,
        // then it is caught here.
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


    public void writeTo(JceOutputStream _os) {
        if (null != this.pageContext) {
            _os.write(this.pageContext, 0);
        }

    }


    public void readFrom(JceInputStream _is) {
        // Tag 0 must match the tag used in writeTo; the false flag marks the field as optional.
        this.pageContext = _is.readString(0, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageContext, "pageContext");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageContext, false);
    }
}
