/*
 * Builds the request for one page of a category's featured vpp list: user id, category id, page
 * size and an opaque paging token. The first call sends pageContext as an empty string, and later
 * calls copy pageContext from the previous GetClassVppListResponse, so the two classes form a
 * paging loop. writeTo emits tags 0 to 3, and readFrom requires tags 0 to 2 while treating tag 3
 * as optional.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 获取分类精选列表请求
 */
public final class GetClassVppListRequest extends JceStruct implements Cloneable {
    /**
     * 用户id
     */
    public long uin = 0L;

    /**
     * 分类id
     */
    public long classId = 0L;

    /**
     * 期望获取的一页数据数量
     */
    public int num = 0;

    /**
     * 翻页请求的标志位, 首次为空串
     */
    public String pageContext = "";

    public GetClassVppListRequest() {
    }

    public GetClassVppListRequest(long uin, long classId, int num, String pageContext) {
        this.uin = uin;
        this.classId = classId;
        this.num = num;
        this.pageContext = pageContext;
    }

    public String className() {
        return "vidpioneer.GetClassVppListRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetClassVppListRequest";
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public boolean equals(Object oThat) {
        if (oThat == null) {
            return false;
        }
        // Only null is screened out; a non-null argument of another type makes this cast throw
        // ClassCastException.
        GetClassVppListRequest that = (GetClassVppListRequest) oThat;
        return (JceUtil.equals(this.uin, that.uin))
                && (JceUtil.equals(this.classId, that.classId))
                && (JceUtil.equals(this.num, that.num))
                && (JceUtil.equals(this.pageContext, that.pageContext));
    }

    @Override
    public int hashCode() {
        try {
            // Each call prints a stack trace and returns 0, so equal requests always share a hash,
            // as do unequal ones.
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(uin, 0);
        _os.write(classId, 1);
        _os.write(num, 2);
        // A null pageContext is left out of the stream, which is why readFrom marks tag 3
        // optional; an empty string is still written, so a first-page request still carries tag 3.
        if (null != pageContext) {
            _os.write(pageContext, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.uin = _is.read(this.uin, 0, true);
        this.classId = _is.read(this.classId, 1, true);
        this.num = _is.read(this.num, 2, true);
        // Unlike the numeric reads above, readString is given no current value to fall back on
        // when tag 3 is absent.
        this.pageContext = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uin, "uin");
        _ds.display(classId, "classId");
        _ds.display(num, "num");
        _ds.display(pageContext, "pageContext");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // displaySimple passes true for every field but the last, so a separator follows each
        // value except pageContext.
        _ds.displaySimple(uin, true);
        _ds.displaySimple(classId, true);
        _ds.displaySimple(num, true);
        _ds.displaySimple(pageContext, false);
    }

}
