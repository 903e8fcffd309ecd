package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;

import java.util.ArrayList;

/**
 * Four fields numbered 0 to 3. writeTo and readFrom must use the same number for each field.
 */
public final class WatchRecordListResponse extends JceStruct implements Cloneable {

    public WatchRecordListResponse() {
    }
    /**
     * The list is stored as given, not copied, so later changes by the caller show through here.
     */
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
     * Defaults to true, so an object built with the no-arg constructor reports another page until
     * this is set.
     */
    public boolean hasNextPage = true;
    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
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

        WatchRecordListResponse theObj = (WatchRecordListResponse) o;
        return (e.a(this.errCode, theObj.errCode)) && (e.a(this.pageContext, theObj.pageContext)) && (e.a(this.hasNextPage, theObj.hasNextPage)) && (e.a(this.recordList, theObj.recordList));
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
     * CloneNotSupportedException cannot arise while the class implements Cloneable. If it did,
     * null would be returned with assertions off.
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


    public void writeTo(d _os) {
        // errCode and hasNextPage are written every time. pageContext and recordList are written
        // only when non-null.
        _os.a(this.errCode, 0);
        if (null != this.pageContext) {
            _os.a(this.pageContext, 1);
        }

        _os.a(this.hasNextPage, 2);
        if (null != this.recordList) {
            _os.a(this.recordList, 3);
        }

    }

    /**
     * Static, so it is shared by every instance and every readFrom call. The static block below
     * puts exactly one WatchRecord in it before any read can run.
     */
    static ArrayList cache_recordList = new ArrayList();

    public void readFrom(c_2 _is) {
        this.errCode = _is.a(this.errCode, 0, true);
        this.pageContext = _is.a(1, false);
        this.hasNextPage = _is.a(this.hasNextPage, 2, false);
        // The result is cast to ArrayList. Its elements are not checked here.
        this.recordList = (ArrayList) _is.a((Object) cache_recordList, 3, false);
    }

    static {

        WatchRecord watchRecord = new WatchRecord();
        cache_recordList.add(watchRecord);
    }

    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.errCode, "errCode");
        _ds.a(this.pageContext, "pageContext");
        _ds.a(this.hasNextPage, "hasNextPage");
        _ds.a(this.recordList, "recordList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.errCode, true);
        _ds.a(this.pageContext, true);
        _ds.a(this.hasNextPage, true);
        _ds.a(this.recordList, false);
    }
}
