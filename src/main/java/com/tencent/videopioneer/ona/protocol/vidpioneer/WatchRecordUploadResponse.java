package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;

import java.util.ArrayList;

/**
 * errCode is number 0 and recordList is number 1. writeTo and readFrom must keep these numbers in
 * step.
 */
public final class WatchRecordUploadResponse extends JceStruct implements Cloneable {

    public WatchRecordUploadResponse() {
    }
    /**
     * recordList is stored as given, not copied.
     */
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

        // Null gives false. Any other type throws ClassCastException at this cast.
        WatchRecordUploadResponse theObj = (WatchRecordUploadResponse) o;
        return (e.a(this.errCode, theObj.errCode)) && (e.a(this.recordList, theObj.recordList));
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


    public void writeTo(d _os) {
        _os.a(this.errCode, 0);
        // errCode is always written, as 0 when unset. A null recordList is left out.
        if (null != this.recordList) {
            _os.a(this.recordList, 1);
        }

    }

    /**
     * This is a separate static list from the one in WatchRecordListResponse, though both hold a
     * single WatchRecord.
     */
    static ArrayList cache_recordList = new ArrayList();

    public void readFrom(c_2 _is) {
        this.errCode = _is.a(this.errCode, 0, true);
        this.recordList = (ArrayList) _is.a((Object) cache_recordList, 1, false);
    }

    static {

        WatchRecord watchRecord = new WatchRecord();
        cache_recordList.add(watchRecord);
    }

    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.errCode, "errCode");
        _ds.a(this.recordList, "recordList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.errCode, true);
        _ds.a(this.recordList, false);
    }
}
