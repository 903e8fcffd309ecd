/*
 * Holds a dataKey string, a raw list called badtype and a badword string as a JCE struct. writeTo
 * encodes them under tags 0, 1 and 2, and readFrom decodes them under the same tags. The first two
 * are required on read and badword is optional. The static cache_badtype list is built once, when
 * the class loads, and is handed to the reader as the element template for tag 1.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BadVideoReportRequest extends JceStruct implements Cloneable
{

    public String dataKey = "";

    /**
     * Raw ArrayList. It stays at its default null until the constructor, the setter or readFrom
     * assigns a list. After readFrom, its elements are decoded to match the Integer template in
     * cache_badtype.
     */
    public ArrayList badtype = null;

    public String badword = "";

    public BadVideoReportRequest() {
    }

    public BadVideoReportRequest(String dataKey, ArrayList badtype, String badword) {
        this.dataKey = dataKey;
        this.badtype = badtype;
        this.badword = badword;
    }

    public String className() {
        return "vidpioneer.BadVideoReportRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.BadVideoReportRequest";
    }

    /**
     * @return the dataKey
     */
    public String getDataKey() {
        return dataKey;
    }

    /**
     * @param dataKey
     *            the dataKey to set
     */
    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * @return the badtype
     */
    public ArrayList getBadtype() {
        return badtype;
    }

    /**
     * @param badtype
     *            the badtype to set
     */
    public void setBadtype(ArrayList badtype) {
        this.badtype = badtype;
    }

    /**
     * @return the badword
     */
    public String getBadword() {
        return badword;
    }

    /**
     * @param badword
     *            the badword to set
     */
    public void setBadword(String badword) {
        this.badword = badword;
    }

    /**
     * Compares dataKey, badtype and badword in that order. A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        BadVideoReportRequest typed = (BadVideoReportRequest) o;
        return (JceUtil.equals(this.dataKey, typed.dataKey)
            && JceUtil.equals(this.badtype, typed.badtype) && JceUtil.equals(this.badword, typed.badword));
    }

    /**
     * Always returns 0 after printing the stack trace of an exception that is thrown and caught
     * locally.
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
     * dataKey and badtype are written without a check, while badword is skipped when null. This
     * matches readFrom, where only tag 2 is optional.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(dataKey, 0);
        _os.write(badtype, 1);
        if (null != badword) {
            _os.write(badword, 2);
        }
    }

    /**
     * Element template for tag 1. Its single entry is the int 0 boxed to an Integer, which tells
     * the reader to decode the list's elements as ints.
     */
    static ArrayList cache_badtype;

    static {
        cache_badtype = new ArrayList();
        cache_badtype.add(0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read with the required flag set, so a stream missing either one does
        // not quietly leave the defaults in place.
        dataKey = _is.readString(0, true);
        badtype = (ArrayList) _is.read((Object) cache_badtype, 1, true);
        badword = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(dataKey, "dataKey");
        _ds.display(badtype, "badtype");
        _ds.display(badword, "badword");
    }

    /**
     * The boolean is true for every value but the last, so a separator goes between dataKey,
     * badtype and badword but not after badword.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(dataKey, true);
        _ds.displaySimple(badtype, true);
        _ds.displaySimple(badword, false);
    }

}
