/*
 * Identifies a video by an id string and a one-byte type, and serializes both as required JCE tags
 * 0 and 1. Besides encoding, it offers getters and setters, a field-by-field equals, a shallow
 * clone and two text dumps through JceDisplayer.
 */
package com.tencent.videopioneer.ona.protocol.sharecount;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class VideoKey extends JceStruct implements Cloneable {

    public String className() {
        return "sharecount.VideoKey";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.sharecount.VideoKey";
    }

    public String getStrVid() {
        return strVid;
    }

    public void setStrVid(String strVid) {
        this.strVid = strVid;
    }

    public byte getCType() {
        return cType;
    }

    public void setCType(byte cType) {
        this.cType = cType;
    }

    public VideoKey() {
    }

    public VideoKey(String strVid, byte cType) {
        this.strVid = strVid;
        this.cType = cType;
    }


    public String strVid = "";
    public byte cType = 0;


    /**
     * The argument must be a VideoKey, because any other type throws ClassCastException at the
     * cast. Both fields are compared through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        VideoKey other = (VideoKey) obj;
        return ((JceUtil.equals(this.strVid, other.strVid)) && (JceUtil.equals(this.cType, other.cType)));
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value.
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
     * Object.clone gives a shallow copy. Because the class implements Cloneable, the catch block
     * is not reached.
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
        jceOutputStream.write(this.strVid, 0);
        jceOutputStream.write(this.cType, 1);
    }


    public void readFrom(JceInputStream jceInputStream) {
        this.strVid = jceInputStream.readString(0, true);
        this.cType = jceInputStream.read(this.cType, 1, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer ds = new JceDisplayer(sb, l);
        ds.display(this.strVid, "strVid");
        ds.display(this.cType, "cType");

    }

    /**
     * Prints the fields in compact form. The second argument is true for the id and false for the
     * type, which is the last field.
     */
    @Override
    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer ds = new JceDisplayer(sb, l);
        ds.displaySimple(this.strVid, true);
        ds.displaySimple(this.cType, false);

    }

}
