/*
 * Carries a page of watch records plus paging state (errCode, pageContext, hasNextPage) and
 * converts them to and from the JCE tagged binary form. writeTo emits tags 0 to 3 in field order,
 * skipping pageContext and recordList when they are null; readFrom reads the same tags back, with
 * errCode the only required one. The static cache_recordList, given one WatchRecord when the class
 * loads, tells the stream which element type to build when decoding the list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;

import java.util.ArrayList;

public final class WatchRecordListResponse extends JceStruct implements Cloneable {

    public WatchRecordListResponse() {
    }
    public WatchRecordListResponse(int errCode, String pageContext, boolean hasNextPage, ArrayList recordList) {
        this.errCode = errCode;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.recordList = recordList;
    }


    public String className() {
        return "vidpioneer.WatchRecordListResponse";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordListResponse";
    }






    public int errCode = 0;
    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    public String pageContext = "";
    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }


    /**
     * Defaults to true, and readFrom passes the current value as the fallback for tag 2, so
     * decoding into a fresh object whose data lacks tag 2 leaves hasNextPage true, not false.
     */
    public boolean hasNextPage = true;
    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }


    /**
     * Null until set or decoded; while null it is left out of writeTo, so tag 3 is absent from the
     * output.
     */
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

        WatchRecordListResponse theObj = (WatchRecordListResponse) o;
        return (JceUtil.equals(this.errCode, theObj.errCode)) && (JceUtil.equals(this.pageContext, theObj.pageContext)) && (JceUtil.equals(this.hasNextPage, theObj.hasNextPage)) && (JceUtil.equals(this.recordList, theObj.recordList));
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
        if (null != this.pageContext) {
            _os.write(this.pageContext, 1);
        }

        _os.write(this.hasNextPage, 2);
        if (null != this.recordList) {
            _os.write(this.recordList, 3);
        }

    }

    /**
     * Shared by every instance and only read by readFrom, after the static block below has added
     * its single WatchRecord as a sample of the element type.
     */
    static ArrayList cache_recordList = new ArrayList();

    public void readFrom(JceInputStream _is) {
        // Tag numbers are the wire contract and must stay in step with writeTo; renumbering breaks
        // decoding of data written with the old tags. errCode is read as required, the rest as
        // optional with the current field value as fallback.
        this.errCode = _is.read(this.errCode, 0, true);
        this.pageContext = _is.readString(1, false);
        this.hasNextPage = _is.read(this.hasNextPage, 2, false);
        this.recordList = (ArrayList) _is.read((Object) cache_recordList, 3, false);
    }

    static {

        WatchRecord watchRecord = new WatchRecord();
        cache_recordList.add(watchRecord);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errCode, "errCode");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.hasNextPage, "hasNextPage");
        _ds.display(this.recordList, "recordList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.hasNextPage, true);
        _ds.displaySimple(this.recordList, false);
    }
}
