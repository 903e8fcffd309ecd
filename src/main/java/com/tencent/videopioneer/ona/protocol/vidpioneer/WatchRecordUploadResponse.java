/*
 * Carries the outcome of an upload, an error code plus a list of WatchRecord entries, and converts
 * it to and from the JCE tagged binary form. writeTo always emits errCode at tag 0 and adds
 * recordList at tag 1 only when it is not null. readFrom requires tag 0 and treats tag 1 as
 * optional, decoding its elements after the WatchRecord held in cache_recordList.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;

import java.util.ArrayList;

public final class WatchRecordUploadResponse extends JceStruct implements Cloneable {

    public WatchRecordUploadResponse() {
    }
    public WatchRecordUploadResponse(int errCode, ArrayList recordList) {
        this.errCode = errCode;
        this.recordList = recordList;
    }


    public String className() {
        return "vidpioneer.WatchRecordUploadResponse";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordUploadResponse";
    }






    /**
     * Starts at 0; readFrom passes the current value in as its fallback, but because the field is
     * marked required, the incoming data must carry tag 0.
     */
    public int errCode = 0;
    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    public ArrayList recordList = null;
    public ArrayList getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList recordList) {
        this.recordList = recordList;
    }


    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        WatchRecordUploadResponse theObj = (WatchRecordUploadResponse) o;
        return (JceUtil.equals(this.errCode, theObj.errCode)) && (JceUtil.equals(this.recordList, theObj.recordList));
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


    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (null != this.recordList) {
            _os.write(this.recordList, 1);
        }

    }

    static ArrayList cache_recordList = new ArrayList();

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.recordList = (ArrayList) _is.read((Object) cache_recordList, 1, false);
    }

    static {

        WatchRecord watchRecord = new WatchRecord();
        cache_recordList.add(watchRecord);
    }

    /**
     * display labels each field by name, while displaySimple writes only the values, passing true
     * for errCode and false for recordList, the last field. A field added at the end would take
     * false, and recordList's flag would then become true.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.recordList, "recordList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.recordList, false);
    }
}
