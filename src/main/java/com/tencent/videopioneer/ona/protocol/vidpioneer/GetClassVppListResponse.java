/*
 * Holds one page of a category's featured vpp list returned by the server: an error code, the
 * category's total count, the page's entries and the paging state. A caller keeps requesting while
 * hasNext is true, copying pageContext into the next GetClassVppListRequest. Tags 0 to 2 are
 * required on read, while hasNext and pageContext at tags 3 and 4 are optional.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取分类精选列表回包
 */
public final class GetClassVppListResponse extends JceStruct implements Cloneable {
    /**
     * 错误码
     */
    public int errCode = 0;

    /**
     * 分类下的总vpp个数
     */
    public int totalNum = 0;

    /**
     * vpp列表数据
     */
    public ArrayList vppList = null;

    /**
     * 是否有翻页数据，true，有，false无
     */
    public boolean hasNext = true;

    /**
     * 翻页请求的标志位, hasNext为true时，根据此值继续翻页请求
     */
    public String pageContext = "";

    public GetClassVppListResponse() {
    }

    public GetClassVppListResponse(int errCode, int totalNum, ArrayList vppList, boolean hasNext, String pageContext) {
        this.errCode = errCode;
        this.totalNum = totalNum;
        this.vppList = vppList;
        this.hasNext = hasNext;
        this.pageContext = pageContext;
    }

    public String className() {
        return "vidpioneer.GetClassVppListResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetClassVppListResponse";
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public ArrayList getVppList() {
        return vppList;
    }

    public void setVppList(ArrayList vppList) {
        this.vppList = vppList;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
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
        // A non-null argument that is not a GetClassVppListResponse makes this cast throw
        // ClassCastException.
        GetClassVppListResponse that = (GetClassVppListResponse) oThat;
        return (JceUtil.equals(this.errCode, that.errCode))
                && (JceUtil.equals(this.totalNum, that.totalNum))
                && (JceUtil.equals(this.vppList, that.vppList))
                && (JceUtil.equals(this.hasNext, that.hasNext))
                && (JceUtil.equals(this.pageContext, that.pageContext));
    }

    @Override
    public int hashCode() {
        try {
            // Each call prints a stack trace and returns 0, so every instance gets the same hash.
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
            // The copy is shallow: the clone shares vppList with the original, so adding to one
            // list shows in both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Decoding template for vppList, shared by all instances; its single TagDiscoverItem makes
     * readFrom build vppList elements as that type.
     */
    static ArrayList cache_vppList;

    static {
        cache_vppList = new ArrayList();
        cache_vppList.add(new TagDiscoverItem());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        _os.write(totalNum, 1);
        _os.write(vppList, 2);
        _os.write(hasNext, 3);
        if (null != pageContext) {
            _os.write(pageContext, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.totalNum = _is.read(this.totalNum, 1, true);
        this.vppList = (ArrayList) _is.read((Object) cache_vppList, 2, true);
        // Tag 3 is optional, and the current value is passed as the fallback, so a reply without
        // it keeps hasNext at its initial true and reads as having more pages.
        this.hasNext = _is.read(this.hasNext, 3, false);
        // readString receives no current value as a fallback, unlike the reads above.
        this.pageContext = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(errCode, "errCode");
        _ds.display(totalNum, "totalNum");
        _ds.display(vppList, "vppList");
        _ds.display(hasNext, "hasNext");
        _ds.display(pageContext, "pageContext");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(errCode, true);
        _ds.displaySimple(totalNum, true);
        // The flag is false only on pageContext, the last field, so no separator trails the final
        // value.
        _ds.displaySimple(vppList, true);
        _ds.displaySimple(hasNext, true);
        _ds.displaySimple(pageContext, false);
    }

}
