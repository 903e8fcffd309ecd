/*
 * Carries the search-tag reply: an error code, the user's input keywords, three label lists, a vpp
 * total, web entrances and recommended video items. Only errCode is required. writeTo skips any
 * null string or list, and readFrom treats tags 1 to 7 as optional, so a sender may omit any of
 * them. Each list is decoded against its own static one-element template, which fixes the element
 * type: ClassificationLable for tags 2 to 4, WebEntrance for tag 6 and RmdVideoItem for tag 7.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取搜索标签回包
 */
public final class GetFirstSearchInfoNewResponse extends JceStruct implements Cloneable {
    /**
     * 错误码
     */
    public int errCode = 0;

    /**
     * 用户输入关键字
     */
    public String InputWords = "";

    /**
     * 最新搜索标签
     */
    public ArrayList labListOfLatest = null;

    /**
     * 兴趣搜索标签
     */
    public ArrayList labListOfInterest = null;

    /**
     * VPP 标签
     */
    public ArrayList labListOfVpp = null;

    /**
     * VPP总数
     */
    public int totalVppNum = 0;

    /**
     * 网页入口
     */
    public ArrayList labListOfWebEntrance = null;

    /**
     * 搜索推荐list
     */
    public ArrayList labListOfKKCid = null;

    public GetFirstSearchInfoNewResponse() {
    }

    /**
     * Stores each argument as given, including null lists, which writeTo then leaves out of the
     * stream.
     */
    public GetFirstSearchInfoNewResponse(int errCode, String InputWords, ArrayList labListOfLatest, ArrayList labListOfInterest, ArrayList labListOfVpp, int totalVppNum, ArrayList labListOfWebEntrance, ArrayList labListOfKKCid) {
        this.errCode = errCode;
        this.InputWords = InputWords;
        this.labListOfLatest = labListOfLatest;
        this.labListOfInterest = labListOfInterest;
        this.labListOfVpp = labListOfVpp;
        this.totalVppNum = totalVppNum;
        this.labListOfWebEntrance = labListOfWebEntrance;
        this.labListOfKKCid = labListOfKKCid;
    }

    public String className() {
        return "vidpioneer.GetFirstSearchInfoNewResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetFirstSearchInfoNewResponse";
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getInputWords() {
        return InputWords;
    }

    public void setInputWords(String InputWords) {
        this.InputWords = InputWords;
    }

    public ArrayList getLabListOfLatest() {
        return labListOfLatest;
    }

    public void setLabListOfLatest(ArrayList labListOfLatest) {
        this.labListOfLatest = labListOfLatest;
    }

    public ArrayList getLabListOfInterest() {
        return labListOfInterest;
    }

    public void setLabListOfInterest(ArrayList labListOfInterest) {
        this.labListOfInterest = labListOfInterest;
    }

    public ArrayList getLabListOfVpp() {
        return labListOfVpp;
    }

    public void setLabListOfVpp(ArrayList labListOfVpp) {
        this.labListOfVpp = labListOfVpp;
    }

    public int getTotalVppNum() {
        return totalVppNum;
    }

    public void setTotalVppNum(int totalVppNum) {
        this.totalVppNum = totalVppNum;
    }

    public ArrayList getLabListOfWebEntrance() {
        return labListOfWebEntrance;
    }

    public void setLabListOfWebEntrance(ArrayList labListOfWebEntrance) {
        this.labListOfWebEntrance = labListOfWebEntrance;
    }

    public ArrayList getLabListOfKKCid() {
        return labListOfKKCid;
    }

    public void setLabListOfKKCid(ArrayList labListOfKKCid) {
        this.labListOfKKCid = labListOfKKCid;
    }

    @Override
    public boolean equals(Object oThat) {
        if (oThat == null) {
            return false;
        }
        // A non-null argument of another type makes this cast throw ClassCastException rather than
        // return false.
        GetFirstSearchInfoNewResponse that = (GetFirstSearchInfoNewResponse) oThat;
        return (JceUtil.equals(this.errCode, that.errCode))
                && (JceUtil.equals(this.InputWords, that.InputWords))
                && (JceUtil.equals(this.labListOfLatest, that.labListOfLatest))
                && (JceUtil.equals(this.labListOfInterest, that.labListOfInterest))
                && (JceUtil.equals(this.labListOfVpp, that.labListOfVpp))
                && (JceUtil.equals(this.totalVppNum, that.totalVppNum))
                && (JceUtil.equals(this.labListOfWebEntrance, that.labListOfWebEntrance))
                && (JceUtil.equals(this.labListOfKKCid, that.labListOfKKCid));
    }

    @Override
    public int hashCode() {
        try {
            // Each call prints a stack trace and returns 0, so all instances hash the same.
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
            // The copy is shallow: all five lists are shared with the original, so changing a list
            // through the clone changes it in the original too.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Decoding templates, one per list field and shared by all instances: each holds a single
     * prototype element that tells JceInputStream which type to build for that field's elements.
     * The three label lists each use their own template, although all three hold
     * ClassificationLable.
     */
    static ArrayList cache_labListOfLatest;

    static {
        cache_labListOfLatest = new ArrayList();
        cache_labListOfLatest.add(new ClassificationLable());
    }

    static ArrayList cache_labListOfInterest;

    static {
        cache_labListOfInterest = new ArrayList();
        cache_labListOfInterest.add(new ClassificationLable());
    }

    static ArrayList cache_labListOfVpp;

    static {
        cache_labListOfVpp = new ArrayList();
        cache_labListOfVpp.add(new ClassificationLable());
    }

    static ArrayList cache_labListOfWebEntrance;

    static {
        cache_labListOfWebEntrance = new ArrayList();
        // Tag 6 elements are decoded as WebEntrance.
        cache_labListOfWebEntrance.add(new WebEntrance());
    }

    static ArrayList cache_labListOfKKCid;

    static {
        cache_labListOfKKCid = new ArrayList();
        // Tag 7 elements are decoded as RmdVideoItem.
        cache_labListOfKKCid.add(new RmdVideoItem());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        // A null field is skipped rather than written, so the reader sees its tag as absent; an
        // empty list or empty string is still written.
        if (null != InputWords) {
            _os.write(InputWords, 1);
        }
        if (null != labListOfLatest) {
            _os.write(labListOfLatest, 2);
        }
        if (null != labListOfInterest) {
            _os.write(labListOfInterest, 3);
        }
        if (null != labListOfVpp) {
            _os.write(labListOfVpp, 4);
        }
        // totalVppNum is a primitive and is always written, yet readFrom still treats tag 5 as
        // optional and keeps the current value, 0 on a new instance, when the tag is absent.
        _os.write(totalVppNum, 5);
        if (null != labListOfWebEntrance) {
            _os.write(labListOfWebEntrance, 6);
        }
        if (null != labListOfKKCid) {
            _os.write(labListOfKKCid, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        // readString receives no current value as a fallback, unlike the numeric reads.
        this.InputWords = _is.readString(1, false);
        // The ArrayList cast matches the template passed in; isRequire is false, so a missing tag
        // 2 does not fail the decode.
        this.labListOfLatest = (ArrayList) _is.read((Object) cache_labListOfLatest, 2, false);
        this.labListOfInterest = (ArrayList) _is.read((Object) cache_labListOfInterest, 3, false);
        this.labListOfVpp = (ArrayList) _is.read((Object) cache_labListOfVpp, 4, false);
        this.totalVppNum = _is.read(this.totalVppNum, 5, false);
        this.labListOfWebEntrance = (ArrayList) _is.read((Object) cache_labListOfWebEntrance, 6, false);
        this.labListOfKKCid = (ArrayList) _is.read((Object) cache_labListOfKKCid, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // display labels each value with its field name, in the same order as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(errCode, "errCode");
        _ds.display(InputWords, "InputWords");
        _ds.display(labListOfLatest, "labListOfLatest");
        _ds.display(labListOfInterest, "labListOfInterest");
        _ds.display(labListOfVpp, "labListOfVpp");
        _ds.display(totalVppNum, "totalVppNum");
        _ds.display(labListOfWebEntrance, "labListOfWebEntrance");
        _ds.display(labListOfKKCid, "labListOfKKCid");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but labListOfKKCid, so a separator follows each value
        // except the last.
        _ds.displaySimple(errCode, true);
        _ds.displaySimple(InputWords, true);
        _ds.displaySimple(labListOfLatest, true);
        _ds.displaySimple(labListOfInterest, true);
        _ds.displaySimple(labListOfVpp, true);
        _ds.displaySimple(totalVppNum, true);
        _ds.displaySimple(labListOfWebEntrance, true);
        _ds.displaySimple(labListOfKKCid, false);
    }

}
