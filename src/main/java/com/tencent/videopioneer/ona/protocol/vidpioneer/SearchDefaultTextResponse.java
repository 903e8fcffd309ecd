/*
 * Holds a response made of an error code and a list of strings, and converts it to and from the
 * JCE tagged binary format. writeTo always emits errCode under tag 0, and emits strList under tag
 * 1 only when the list is non-null. readFrom reads the same tags back: tag 0 is required and tag 1
 * is optional, and the list is decoded against the shared static cache_strList template. display
 * and displaySimple render both fields in tag order as text.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchDefaultTextResponse extends JceStruct implements Cloneable {

    public String className() {
        return "vidpioneer.SearchDefaultTextResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.SearchDefaultTextResponse";
    }

    public SearchDefaultTextResponse() {
    }

    public SearchDefaultTextResponse(int errCode, ArrayList strList) {
        this.errCode = errCode;
        this.strList = strList;
    }

    /**
     * Compares the two fields pairwise through JceUtil.equals, so two responses match only when
     * their error codes and their string lists are both equal.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SearchDefaultTextResponse defaulttextresponse = (SearchDefaultTextResponse)o;
        return JceUtil.equals(errCode, defaulttextresponse.errCode) && JceUtil.equals(strList, defaulttextresponse.strList);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same strList
     * instance.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int i) {
        errCode = i;
    }

    public ArrayList getStrList() {
        return strList;
    }

    public void setStrList(ArrayList arraylist) {
        strList = arraylist;
    }

    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(errCode, 0);
        if (strList != null) {
            outputStream.write(strList, 1);
        }
    }

    /**
     * Template passed to readFrom so the stream knows the list holds String elements. It is built
     * once in the static block, shared by every instance and never assigned to a field.
     */
    static ArrayList cache_strList;

    static {
        cache_strList = new ArrayList();
        cache_strList.add("");
    }

    public void readFrom(JceInputStream inputStream) {
        errCode = inputStream.read(errCode, 0, true);
        // Tag 1 is optional, so a stream carrying only the error code still decodes.
        strList = (ArrayList)inputStream.read((Object)cache_strList, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(errCode, "errCode");
        displayer.display(strList, "strList");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        // The boolean passed with each value is false only for the last field, so no separator
        // follows the final value.
        displayer.displaySimple(errCode, true);
        displayer.displaySimple(strList, false);
    }

    public int errCode = 0;
    public ArrayList strList = null;
}
