/*
 * Pairs an RmdVideoItem with two descriptive strings and moves them through JCE encoding under
 * tags 0, 1 and 2. writeTo writes all three fields every time, and readFrom requires all three.
 * readFrom decodes videoInfo through a static RmdVideoItem template. collectVideo uses instances
 * of this class as the elements of its videos list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 *  视频信息
 */

public final class recVideoInfo extends JceStruct
        implements
            Cloneable {

    /**
     * Tag 0; null until set by a setter, the constructor or readFrom.
     */
    public RmdVideoItem videoInfo = null;

    public String recReseanDesc = "";

    public String allNumberDesc = "";

    public String className() {
        return "vidpioneer.recVideoInfo";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.recVideoInfo";
    }

    public recVideoInfo() {
    }

    /**
     * Keeps the given references; nothing is copied or checked.
     */
    public recVideoInfo(RmdVideoItem videoInfo, String recReseanDesc,
            String allNumberDesc) {
        this.videoInfo = videoInfo;
        this.recReseanDesc = recReseanDesc;
        this.allNumberDesc = allNumberDesc;
    }

    public RmdVideoItem getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(RmdVideoItem videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getRecReseanDesc() {
        return recReseanDesc;
    }

    public void setRecReseanDesc(String recReseanDesc) {
        this.recReseanDesc = recReseanDesc;
    }

    public String getAllNumberDesc() {
        return allNumberDesc;
    }

    public void setAllNumberDesc(String allNumberDesc) {
        this.allNumberDesc = allNumberDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o)
            return false;

        // Equal only when the video item and both strings match through JceUtil.equals.
        recVideoInfo t = (recVideoInfo) o;
        return (JceUtil.equals(videoInfo, t.videoInfo)
                && JceUtil.equals(recReseanDesc, t.recReseanDesc) && JceUtil.equals(
                allNumberDesc, t.allNumberDesc));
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
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Writes in tag order 0, 1, 2, and readFrom must read the same tags.
        _os.write(videoInfo, 0);
        _os.write(recReseanDesc, 1);
        _os.write(allNumberDesc, 2);
    }

    /**
     * Static template shared by every instance, passed to the reader so that tag 0 decodes as an
     * RmdVideoItem.
     */
    static RmdVideoItem cache_videoInfo = new RmdVideoItem();

    @Override
    public void readFrom(JceInputStream _is) {
        // The cast is needed because the reader returns the base struct type.
        this.videoInfo = (RmdVideoItem) _is.read(cache_videoInfo, 0, true);
        // Unlike the optional strings in WebEntrance and collectVideo, both strings here are read
        // as required.
        this.recReseanDesc = _is.readString(1, true);
        this.allNumberDesc = _is.readString( 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(videoInfo, "videoInfo");
        _ds.display(recReseanDesc, "recReseanDesc");
        _ds.display(allNumberDesc, "allNumberDesc");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(videoInfo, true);
        _ds.displaySimple(recReseanDesc, true);
        // false marks allNumberDesc as the last value, so no separator follows it.
        _ds.displaySimple(allNumberDesc, false);
    }
}
