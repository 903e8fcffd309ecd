/*
 * Carries the reply for the top-level featured tag data: an error code plus a list of tag entries,
 * encoded and decoded as tagged JCE fields. writeTo emits errCode at tag 0 and vecTagList at tag
 * 1. readFrom requires both tags and rebuilds the list against a static one-element template.
 * display and displaySimple render the same two fields as text.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取精选一级标签数据
 */
public final class FirstClassAggreResponse extends JceStruct implements Cloneable {
    /**
     * 错误码
     */
    public int errCode = 0;

    /**
     * List of tag entries at tag 1; readFrom decodes its elements as TagDiscoverItem, the one type
     * held in the static template.
     */
    public ArrayList vecTagList = null;

    public FirstClassAggreResponse() {
    }

    public FirstClassAggreResponse(int errCode, ArrayList vecTagList) {
        this.errCode = errCode;
        this.vecTagList = vecTagList;
    }

    public String className() {
        return "vidpioneer.FirstClassAggreResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreResponse";
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public ArrayList getVecTagList() {
        return vecTagList;
    }

    public void setVecTagList(ArrayList vecTagList) {
        this.vecTagList = vecTagList;
    }

    @Override
    public boolean equals(Object oThat) {
        if (oThat == null) {
            return false;
        }
        // A non-null argument of any other type makes this cast throw ClassCastException instead
        // of returning false.
        FirstClassAggreResponse that = (FirstClassAggreResponse) oThat;
        return (JceUtil.equals(this.errCode, that.errCode))
                && (JceUtil.equals(this.vecTagList, that.vecTagList));
    }

    @Override
    public int hashCode() {
        try {
            // Every call prints a stack trace and then returns 0, so all instances hash alike,
            // which stays consistent with equals.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone and the original share one
            // vecTagList; the catch does not run because the class implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Decoding template shared by all instances: its single TagDiscoverItem tells JceInputStream
     * which type to build for each list element, so it must stay unmodified.
     */
    static ArrayList cache_vecTagList;

    static {
        cache_vecTagList = new ArrayList();
        cache_vecTagList.add(new TagDiscoverItem());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        _os.write(vecTagList, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.vecTagList = (ArrayList) _is.read((Object) cache_vecTagList, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(errCode, "errCode");
        _ds.display(vecTagList, "vecTagList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(errCode, true);
        _ds.displaySimple(vecTagList, false);
    }

}
