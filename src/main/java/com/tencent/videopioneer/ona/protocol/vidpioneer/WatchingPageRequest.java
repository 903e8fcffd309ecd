package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Request with five fields numbered 0 to 4. Strings default to empty and the two coordinates
 * default to 0.
 */
public final class WatchingPageRequest extends JceStruct implements Cloneable {

    public WatchingPageRequest() {
    }
    /**
     * All three strings may be passed as null. writeTo then leaves them out.
     */
    public WatchingPageRequest(String dataKey, String pageContext, double doLongitude, double doLatitude, String strLocatInfo) {
        this.dataKey = dataKey;
        this.pageContext = pageContext;
        this.doLongitude = doLongitude;
        this.doLatitude = doLatitude;
        this.strLocatInfo = strLocatInfo;
    }


    public String className() {
        return "vidpioneer.WatchingPageRequest";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WatchingPageRequest";
    }






    public String dataKey = "";
    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }


    public String pageContext = "";
    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }


    /**
     * Always written, so a request whose location was never set goes out with longitude 0 and
     * latitude 0. This cannot be told apart from a real position at 0, 0.
     */
    public double doLongitude = 0;
    public double getDoLongitude() {
        return doLongitude;
    }

    public void setDoLongitude(double doLongitude) {
        this.doLongitude = doLongitude;
    }


    public double doLatitude = 0;
    public double getDoLatitude() {
        return doLatitude;
    }

    public void setDoLatitude(double doLatitude) {
        this.doLatitude = doLatitude;
    }


    public String strLocatInfo = "";
    public String getStrLocatInfo() {
        return strLocatInfo;
    }

    public void setStrLocatInfo(String strLocatInfo) {
        this.strLocatInfo = strLocatInfo;
    }


    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        WatchingPageRequest theObj = (WatchingPageRequest) o;
        // Compares all five fields, the doubles included. A non-WatchingPageRequest argument
        // throws ClassCastException at the cast.
        return (e.a(this.dataKey, theObj.dataKey)) && (e.a(this.pageContext, theObj.pageContext)) && (e.a(this.doLongitude, theObj.doLongitude)) && (e.a(this.doLatitude, theObj.doLatitude)) && (e.a(this.strLocatInfo, theObj.strLocatInfo));
    }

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
        // Each string is skipped when null. The doubles at 2 and 3 are written unconditionally.
        if (null != this.dataKey) {
            _os.a(this.dataKey, 0);
        }

        if (null != this.pageContext) {
            _os.a(this.pageContext, 1);
        }

        _os.a(this.doLongitude, 2);
        _os.a(this.doLatitude, 3);
        if (null != this.strLocatInfo) {
            _os.a(this.strLocatInfo, 4);
        }

    }


    /**
     * These numbers must match writeTo: dataKey 0, pageContext 1, longitude 2, latitude 3,
     * strLocatInfo 4.
     */
    public void readFrom(c_2 _is) {
        this.dataKey = _is.a(0, false);
        this.pageContext = _is.a(1, false);
        this.doLongitude = _is.a(this.doLongitude, 2, false);
        this.doLatitude = _is.a(this.doLatitude, 3, false);
        this.strLocatInfo = _is.a(4, false);
    }


    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.dataKey, "dataKey");
        _ds.a(this.pageContext, "pageContext");
        _ds.a(this.doLongitude, "doLongitude");
        _ds.a(this.doLatitude, "doLatitude");
        _ds.a(this.strLocatInfo, "strLocatInfo");
    }


    /**
     * Every field but the last passes true. When a field is appended, the new last one takes false
     * and the previous one switches to true.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.dataKey, true);
        _ds.a(this.pageContext, true);
        _ds.a(this.doLongitude, true);
        _ds.a(this.doLatitude, true);
        _ds.a(this.strLocatInfo, false);
    }
}
