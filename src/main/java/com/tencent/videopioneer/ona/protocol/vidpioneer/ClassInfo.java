/*
 * Pairs a numeric class id with its class name as a two-field JCE struct at tags 0 and 1. writeTo
 * and readFrom use the same tags, and readFrom requires both, so any encoded ClassInfo must carry
 * both. equals compares both fields, and display and displaySimple print them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClassInfo extends JceStruct implements Cloneable {
    /**
     * Tag 0, a 64-bit id.
     */
    public long classId = 0;
    /**
     * Tag 1, required on read.
     */
    public String sClassName = "";

    public ClassInfo() {
    }

    /**
     * Stores both arguments as given.
     */
    public ClassInfo(long classId, String sClassName) {
        this.classId = classId;
        this.sClassName = sClassName;
    }


    public String className() {
        return "vidpioneer.ClassInfo";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ClassInfo";
    }


    public long getClassId() {
        return classId;
    }


    public void setClassId(long classId) {
        this.classId = classId;
    }


    public String getSClassName() {
        return sClassName;
    }


    public void setSClassName(String sClassName) {
        this.sClassName = sClassName;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        ClassInfo that = (ClassInfo) o;
        // Equal only when both the id and the name match through JceUtil.equals.
        return (JceUtil.equals(this.classId, that.classId) && JceUtil.equals(this.sClassName, that.sClassName));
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
            assert (false);
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Both fields are written unconditionally, which matches readFrom treating both tags as
        // required.
        _os.write(this.classId, 0);
        _os.write(this.sClassName, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing true on both reads makes tags 0 and 1 required.
        this.classId = _is.read(this.classId, 0, true);
        this.sClassName = _is.readString(1, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.classId, "classId");
        _ds.display(this.sClassName, "sClassName");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only classId is followed by a separator, since sClassName is the last field.
        _ds.displaySimple(this.classId, true);
        _ds.displaySimple(this.sClassName, false);
    }

}
