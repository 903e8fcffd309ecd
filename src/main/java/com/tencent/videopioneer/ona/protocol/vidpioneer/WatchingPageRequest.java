/*
 * Carries a query for a watching page and converts it to and from the JCE tagged binary form. The
 * query holds a data key, a paging context, two doubles named for longitude and latitude, and a
 * location string. writeTo emits tags 0 to 4 in field order, leaving out any string that is null,
 * and readFrom reads all five back as optional. display and displaySimple walk the fields in the
 * same order to print them.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class WatchingPageRequest extends JceStruct implements Cloneable {

    public WatchingPageRequest() {
    }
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






    /**
     * The three strings start empty rather than null, so a default-built request writes all of
     * them; only an explicit null drops a tag from the output.
     */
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
     * Defaults to 0 and, as a primitive, is written on every call; when tag 2 or 3 is missing,
     * readFrom falls back to the value already held, which is 0 on a fresh object.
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
        // Compares field by field in declaration order through JceUtil.equals, the doubles
        // included, and && stops at the first mismatch.
        return (JceUtil.equals(this.dataKey, theObj.dataKey)) && (JceUtil.equals(this.pageContext, theObj.pageContext)) && (JceUtil.equals(this.doLongitude, theObj.doLongitude)) && (JceUtil.equals(this.doLatitude, theObj.doLatitude)) && (JceUtil.equals(this.strLocatInfo, theObj.strLocatInfo));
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


    /**
     * Tags 0 to 4 must match readFrom exactly; reusing or shifting a number would make the reader
     * put one field's data into another.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.dataKey) {
            _os.write(this.dataKey, 0);
        }

        if (null != this.pageContext) {
            _os.write(this.pageContext, 1);
        }

        _os.write(this.doLongitude, 2);
        _os.write(this.doLatitude, 3);
        if (null != this.strLocatInfo) {
            _os.write(this.strLocatInfo, 4);
        }

    }


    public void readFrom(JceInputStream _is) {
        this.dataKey = _is.readString(0, false);
        this.pageContext = _is.readString(1, false);
        // The current field value is passed in as the value to keep when the tag is absent, the
        // same pattern as the primitive reads in the other structs.
        this.doLongitude = _is.read(this.doLongitude, 2, false);
        this.doLatitude = _is.read(this.doLatitude, 3, false);
        this.strLocatInfo = _is.readString(4, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dataKey, "dataKey");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.doLongitude, "doLongitude");
        _ds.display(this.doLatitude, "doLatitude");
        _ds.display(this.strLocatInfo, "strLocatInfo");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.dataKey, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.doLongitude, true);
        _ds.displaySimple(this.doLatitude, true);
        _ds.displaySimple(this.strLocatInfo, false);
    }
}
