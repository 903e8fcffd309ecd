package com.tencent.videopioneer.ona.protocol.sharecount;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class VideoKey extends JceStruct implements Cloneable {

    /**
     * className drops the package prefix that fullClassName carries. Both strings must follow a
     * rename or move of the class.
     */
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
     * Equality compares exactly strVid and cType, the two serialized fields.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null)
            return false;
        VideoKey other = (VideoKey) paramObject;
        return ((e.a(this.strVid, other.strVid)) && (e.a(this.cType, other.cType)));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false); // impossible
        }
        return o;
    }

    /**
     * cType goes out through the byte writer under tag 1. readFrom reads the same tags, both as
     * required.
     */
    public void writeTo(d jceOutputStream) {
        jceOutputStream.a(this.strVid, 0);
        jceOutputStream.b(this.cType, 1);
    }


    public void readFrom(c jceInputStream) {
        this.strVid = jceInputStream.a(0, true);
        this.cType = jceInputStream.a(this.cType, 1, true);
    }

    public void display(StringBuilder sb, int l) {
        b ds = new b(sb, l);
        ds.a(this.strVid, "strVid");
        ds.a(this.cType, "cType");

    }

    /**
     * Every field except the last passes true. When a field is added, the new last one takes false
     * and the old last switches to true.
     */
    @Override
    public void displaySimple(StringBuilder sb, int l) {
        b ds = new b(sb, l);
        ds.a(this.strVid, true);
        ds.a(this.cType, false);

    }

}
