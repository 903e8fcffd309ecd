/*
 * Describes one classification as a JCE struct with a string id at tag 0, a string name at tag 1
 * and an int type at tag 2. writeTo skips null strings, and readFrom treats all three tags as
 * optional, so a message may omit any of them. If tag 2 is absent, iType keeps the value it had
 * before the read. equals compares all three fields, and the display methods print them in tag
 * order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClassificationInfo extends JceStruct implements Cloneable {
    /**
     * Tag 0; the id is held as a string here, while ClassInfo uses a long.
     */
    public String strClassId = "";
    public String strClassName = "";
    /**
     * Tag 2, always written and 0 unless set or read.
     */
    public int iType = 0;

    public ClassificationInfo() {
    }

    /**
     * Arguments follow tag order and are stored as given.
     */
    public ClassificationInfo(String strClassId, String strClassName, int iType) {
        this.strClassId = strClassId;
        this.strClassName = strClassName;
        this.iType = iType;
    }


    public String className() {
        return "vidpioneer.ClassificationInfo";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationInfo";
    }


    public String getStrClassId() {
        return strClassId;
    }


    public void setStrClassId(String strClassId) {
        this.strClassId = strClassId;
    }


    public String getStrClassName() {
        return strClassName;
    }


    public void setStrClassName(String strClassName) {
        this.strClassName = strClassName;
    }


    public int getIType() {
        return iType;
    }


    public void setIType(int iType) {
        this.iType = iType;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        ClassificationInfo that = (ClassificationInfo) o;
        // Equal only when the id, the name and the type all match through JceUtil.equals.
        return (JceUtil.equals(this.strClassId, that.strClassId) && JceUtil.equals(this.strClassName, that.strClassName) && JceUtil.equals(this.iType, that.iType));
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
        // A null id or name is left out of the stream rather than written.
        if (this.strClassId != null) {
            _os.write(this.strClassId, 0);
        }
        if (this.strClassName != null) {
            _os.write(this.strClassName, 1);
        }
        // The type is written even when it is 0, so tag 2 is always present in the output.
        _os.write(this.iType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false, so none of these tags is required; iType is passed its current
        // value as the default for a missing tag 2.
        this.strClassId = _is.readString(0, false);
        this.strClassName = _is.readString(1, false);
        this.iType = _is.read(this.iType, 2, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strClassId, "strClassId");
        _ds.display(this.strClassName, "strClassName");
        _ds.display(this.iType, "iType");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The id and the name are followed by a separator; iType is last and is not.
        _ds.displaySimple(this.strClassId, true);
        _ds.displaySimple(this.strClassName, true);
        _ds.displaySimple(this.iType, false);
    }

}
