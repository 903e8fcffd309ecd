/*
 * Carries the list of watch records to upload and converts it to and from the JCE tagged binary
 * form under tag 0. Unlike the optional fields in the sibling classes, uploadList is written
 * without a null check and read back as required. The static cache_uploadList, given one
 * WatchRecord at class load, tells readFrom which element type the list holds.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;

import java.util.ArrayList;

public final class WatchRecordUploadRequest extends JceStruct implements Cloneable {

    public WatchRecordUploadRequest() {
    }
    public WatchRecordUploadRequest(ArrayList uploadList) {
        this.uploadList = uploadList;
    }


    public String className() {
        return "vidpioneer.WatchRecordUploadRequest";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordUploadRequest";
    }






    public ArrayList uploadList = null;
    public ArrayList getUploadList() {
        return uploadList;
    }

    public void setUploadList(ArrayList uploadList) {
        this.uploadList = uploadList;
    }


    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        WatchRecordUploadRequest theObj = (WatchRecordUploadRequest) o;
        return (JceUtil.equals(this.uploadList, theObj.uploadList));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * With Cloneable implemented the catch is not expected to run; if it did and assertions were
     * disabled, the method would return null.
     */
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
        _os.write(this.uploadList, 0);
    }

    /**
     * A type sample for decoding only: the static block below adds its one WatchRecord during
     * class initialization, which finishes before any readFrom call can run.
     */
    static ArrayList cache_uploadList = new ArrayList();

    public void readFrom(JceInputStream _is) {
        this.uploadList = (ArrayList) _is.read((Object) cache_uploadList, 0, true);
    }

    static {

        WatchRecord watchRecord = new WatchRecord();
        cache_uploadList.add(watchRecord);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uploadList, "uploadList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uploadList, false);
    }
}
