/*
 * Holds a search response carrying an error code, a list of recommended items, a page index, a
 * total count and a list of related tags. It is encoded to the JCE tagged format under tags 0 to
 * 4. writeTo skips either list when it is null. readFrom decodes both lists against static
 * templates that each hold one TagDiscoverItem, so their elements come back as that type. Only the
 * error code is required on read. The display methods walk the five fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchInterestResponse extends JceStruct implements Cloneable {

    public String className() {
        return "vidpioneer.SearchInterestResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.SearchInterestResponse";
    }

    public SearchInterestResponse() {
    }

    public SearchInterestResponse(int errCode, ArrayList recList, int pageIdx, int totalNum, ArrayList relTagList) {
        this.errCode = errCode;
        this.recList = recList;
        this.pageIdx = pageIdx;
        this.totalNum = totalNum;
        this.relTagList = relTagList;
    }

    /**
     * Field-by-field comparison through JceUtil.equals. The two lists are compared by content, not
     * by identity.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SearchInterestResponse searchInterestResponse = (SearchInterestResponse)o;
        return JceUtil.equals(errCode, searchInterestResponse.errCode) && JceUtil.equals(recList, searchInterestResponse.recList) && JceUtil.equals(pageIdx, searchInterestResponse.pageIdx) && JceUtil.equals(totalNum, searchInterestResponse.totalNum) && JceUtil.equals(relTagList, searchInterestResponse.relTagList);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone. recList and relTagList stay shared with the original, so
     * changing a list through one object is seen through the other.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int i) {
        errCode = i;
    }

    public ArrayList getRecList() {
        return recList;
    }

    public void setRecList(ArrayList arraylist) {
        recList = arraylist;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int i) {
        pageIdx = i;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int i) {
        totalNum = i;
    }

    public ArrayList getRelTagList() {
        return relTagList;
    }

    public void setRelTagList(ArrayList arraylist) {
        relTagList = arraylist;
    }

    /**
     * The two ints at tags 2 and 3 are always written, even when they are 0. The lists are written
     * only when present, so a reader may find tags 1 and 4 absent.
     */
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(errCode, 0);
        if (recList != null) {
            outputStream.write(recList, 1);
        }
        outputStream.write(pageIdx, 2);
        outputStream.write(totalNum, 3);
        if (relTagList != null) {
            outputStream.write(relTagList, 4);
        }
    }

    /**
     * Type templates for readFrom. Each holds a single empty TagDiscoverItem that tells the
     * decoder the element type of the list at tag 1 and at tag 4.
     */
    static ArrayList cache_recList;
    static ArrayList cache_relTagList;

    static {
        cache_recList = new ArrayList();
        TagDiscoverItem tagdiscoveritem = new TagDiscoverItem();
        cache_recList.add(tagdiscoveritem);
        
        cache_relTagList = new ArrayList();
        TagDiscoverItem tagdiscoveritem1 = new TagDiscoverItem();
        cache_relTagList.add(tagdiscoveritem1);
    }

    public void readFrom(JceInputStream inputStream) {
        // The error code is the only required tag. The remaining reads pass the current value or a
        // template, so if tags 2 and 3 are absent, pageIdx and totalNum keep what they held before
        // the call.
        errCode = inputStream.read(errCode, 0, true);
        recList = (ArrayList)inputStream.read((Object)cache_recList, 1, false);
        pageIdx = inputStream.read(pageIdx, 2, false);
        totalNum = inputStream.read(totalNum, 3, false);
        relTagList = (ArrayList)inputStream.read((Object)cache_relTagList, 4, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(errCode, "errCode");
        displayer.display(recList, "recList");
        displayer.display(pageIdx, "pageIdx");
        displayer.display(totalNum, "totalNum");
        displayer.display(relTagList, "relTagList");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(errCode, true);
        displayer.displaySimple(recList, true);
        displayer.displaySimple(pageIdx, true);
        displayer.displaySimple(totalNum, true);
        displayer.displaySimple(relTagList, false);
    }

    public int errCode = 0;
    /**
     * Both lists start as null, so a freshly built response writes neither list until one is set.
     */
    public ArrayList recList = null;
    public int pageIdx = 0;
    public int totalNum = 0;
    public ArrayList relTagList = null;
}
