package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 分类详情内容
 */
public final class ClassificationLable extends JceStruct implements Cloneable {
    /**
     * Tag 0.
     */
    public String iconUrl = "";        // 图标url
    public String name = "";        // 标签名
    /**
     * Tag 2, a 64-bit count that writeTo always emits, even when it is 0.
     */
    public long interestCount = 0;        // 订阅人数
    /**
     * Starts true. readFrom falls back to the current value, so decoding a stream without tag 3
     * into a fresh label leaves it marked as subscribed.
     */
    public boolean isInterested = true;        // 是否已订阅
    public String classiDetailKey = "";        // 分类专辑key
    /**
     * Tag 5, decoded as a list of RmdVideoItem per cache_videoList; null until it is set or read,
     * and writeTo omits it while it is null.
     */
    public ArrayList videoList = null;        // 推荐视频列表
    public String intro = "";        // 专辑介绍
    /**
     * Starts true; like isInterested, it stays true after decoding a stream that lacks tag 7 into
     * a fresh object.
     */
    public boolean isHot = true;        // 是否热门

    public ClassificationLable() {
    }

    /**
     * Arguments follow tag order and are stored as given, so the video list is shared with the
     * caller.
     */
    public ClassificationLable(String iconUrl, String name, long interestCount, boolean isInterested, String classiDetailKey, ArrayList videoList, String intro, boolean isHot) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.interestCount = interestCount;
        this.isInterested = isInterested;
        this.classiDetailKey = classiDetailKey;
        this.videoList = videoList;
        this.intro = intro;
        this.isHot = isHot;
    }


    public String className() {
        return "vidpioneer.ClassificationLable";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable";
    }


    public String getIconUrl() {
        return iconUrl;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public long getInterestCount() {
        return interestCount;
    }


    public void setInterestCount(long interestCount) {
        this.interestCount = interestCount;
    }


    public boolean getIsInterested() {
        return isInterested;
    }


    public void setIsInterested(boolean isInterested) {
        this.isInterested = isInterested;
    }


    public String getClassiDetailKey() {
        return classiDetailKey;
    }


    public void setClassiDetailKey(String classiDetailKey) {
        this.classiDetailKey = classiDetailKey;
    }


    public ArrayList getVideoList() {
        return videoList;
    }


    public void setVideoList(ArrayList videoList) {
        this.videoList = videoList;
    }


    public String getIntro() {
        return intro;
    }


    public void setIntro(String intro) {
        this.intro = intro;
    }


    public boolean getIsHot() {
        return isHot;
    }


    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        ClassificationLable that = (ClassificationLable) o;
        // Compares all eight fields through JceUtil.equals, the video list included; one mismatch
        // makes the result false.
        return (JceUtil.equals(this.iconUrl, that.iconUrl) && JceUtil.equals(this.name, that.name) && JceUtil.equals(this.interestCount, that.interestCount) && JceUtil.equals(this.isInterested, that.isInterested) && JceUtil.equals(this.classiDetailKey, that.classiDetailKey) && JceUtil.equals(this.videoList, that.videoList) && JceUtil.equals(this.intro, that.intro) && JceUtil.equals(this.isHot, that.isHot));
    }


    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Strings and the video list are written only when non-null; the count and both flags are
        // always written.
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 0);
        }
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        _os.write(this.interestCount, 2);
        // Tag 3 is written even when false, so a reader's default of true never replaces an
        // explicit false.
        _os.write(this.isInterested, 3);
        if (this.classiDetailKey != null) {
            _os.write(this.classiDetailKey, 4);
        }
        if (this.videoList != null) {
            _os.write(this.videoList, 5);
        }
        if (this.intro != null) {
            _os.write(this.intro, 6);
        }
        _os.write(this.isHot, 7);
    }

    /**
     * A one-element prototype list, shared by all instances, that tells the decoder to build
     * RmdVideoItem elements for tag 5.
     */
    static ArrayList cache_videoList;

    static {
        // Filled once, when the class loads; the empty RmdVideoItem serves only as a type marker.
        cache_videoList = new ArrayList();
        RmdVideoItem item = new RmdVideoItem();
        cache_videoList.add(item);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All eight reads pass false, so a label may omit any field; the count and the flags take
        // their current values as defaults.
        this.iconUrl = _is.readString(0, false);
        this.name = _is.readString(1, false);
        this.interestCount = _is.read(this.interestCount, 2, false);
        this.isInterested = _is.read(this.isInterested, 3, false);
        this.classiDetailKey = _is.readString(4, false);
        // Decodes tag 5 using cache_videoList as the template and casts the result to a raw
        // ArrayList.
        this.videoList = (ArrayList) _is.read((Object)cache_videoList, 5, false);
        this.intro = _is.readString(6, false);
        this.isHot = _is.read(this.isHot, 7, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.name, "name");
        _ds.display(this.interestCount, "interestCount");
        _ds.display(this.isInterested, "isInterested");
        _ds.display(this.classiDetailKey, "classiDetailKey");
        _ds.display(this.videoList, "videoList");
        _ds.display(this.intro, "intro");
        _ds.display(this.isHot, "isHot");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each field but isHot, the last, is followed by a separator.
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.interestCount, true);
        _ds.displaySimple(this.isInterested, true);
        _ds.displaySimple(this.classiDetailKey, true);
        _ds.displaySimple(this.videoList, true);
        _ds.displaySimple(this.intro, true);
        _ds.displaySimple(this.isHot, false);
    }

}
