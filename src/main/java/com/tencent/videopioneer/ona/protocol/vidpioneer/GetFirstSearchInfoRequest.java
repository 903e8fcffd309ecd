/*
 * Request for search-tag data holding one field, the user id personId, serialized at tag 0.
 * readFrom requires that tag, so decoding a stream without it fails, and equals compares only
 * personId.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 获取搜索标签请求
 */
public final class GetFirstSearchInfoRequest extends JceStruct implements Cloneable {
    /**
     * 用户id
     */
    public long personId = 0L;

    public GetFirstSearchInfoRequest() {
    }

    public GetFirstSearchInfoRequest(long personId) {
        this.personId = personId;
    }

    public String className() {
        return "vidpioneer.GetFirstSearchInfoRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetFirstSearchInfoRequest";
    }

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    @Override
    public boolean equals(Object oThat) {
        if (oThat == null) {
            return false;
        }
        // A non-null argument of another type makes this cast throw ClassCastException.
        GetFirstSearchInfoRequest that = (GetFirstSearchInfoRequest) oThat;
        return (JceUtil.equals(this.personId, that.personId));
    }

    @Override
    public int hashCode() {
        try {
            // Each call prints a stack trace and returns 0 for every instance.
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
            // With only a primitive field, the shallow copy from Object.clone is fully independent
            // of the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(personId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.personId = _is.read(this.personId, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(personId, "personId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false because personId is the only and last field, so no separator follows it.
        _ds.displaySimple(personId, false);
    }

}
