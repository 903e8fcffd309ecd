/*
 * Holds a time value and a frequency count and maps them to required JCE tags 0 and 1. Besides
 * encoding, it provides bean accessors, a field-by-field equals, a shallow clone and text output
 * through JceDisplayer.
 */
package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 兴趣测试请求
 */
public final class InterestTestRequest extends JceStruct implements Cloneable {

    public long time = 0L;
    public int frequency = 0;

    public String className() {
        return "taste.InterestTestRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.taste.InterestTestRequest";
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public InterestTestRequest() {
    }

    public InterestTestRequest(long time, int frequency) {
        this.time = time;
        this.frequency = frequency;
    }

    /**
     * obj must be an InterestTestRequest, because other types throw ClassCastException at the
     * cast. Two requests match when both their time and their frequency are equal.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        InterestTestRequest other = (InterestTestRequest) obj;
        return ((JceUtil.equals(this.time, other.time)) && (JceUtil.equals(this.frequency, other.frequency)));
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance, so hashed collections
     * cannot tell instances apart by hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Both fields are primitives, so the shallow copy from Object.clone does not depend on the
     * original in any way.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false); // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.time, 0);
        jceOutputStream.write(this.frequency, 1);
    }

    /**
     * Both tags are required, so a stream missing either one fails. The current field values only
     * tell the overloaded read which primitive type to decode.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.time = jceInputStream.read(this.time, 0, true);
        this.frequency = jceInputStream.read(this.frequency, 1, true);
    }

    /**
     * l is the indent level handed to JceDisplayer, and each field is printed with its name.
     */
    public void display(StringBuilder sb, int l) {
        JceDisplayer ds = new JceDisplayer(sb, l);
        ds.display(this.time, "time");
        ds.display(this.frequency, "frequency");
    }

    @Override
    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer ds = new JceDisplayer(sb, l);
        ds.displaySimple(this.time, true);
        ds.displaySimple(this.frequency, false);
    }

}
