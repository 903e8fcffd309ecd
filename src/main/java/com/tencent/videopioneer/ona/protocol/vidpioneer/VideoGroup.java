/*
 * Models a JCE struct that pairs a long at tag 0 with a list of RmdVideoItem at tag 1, and both
 * tags are required when decoding. writeTo and readFrom must use the same tags and types. The
 * static cache_videoItems list, filled with one RmdVideoItem in the static block, tells readFrom
 * what type of element to build.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup
 */
public final class VideoGroup extends JceStruct implements Cloneable {

    /**
     * Tag 0, required on read.
     */
    public long time = 0;
    /**
     * Tag 1. The element type comes from the cache_videoItems template.
     */
    public ArrayList videoItems = null;

    public VideoGroup() {
    }

    public VideoGroup(long time, ArrayList videoItems) {
        this.time = time;
        this.videoItems = videoItems;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ArrayList getVideoItems() {
        return videoItems;
    }

    public void setVideoItems(ArrayList videoItems) {
        this.videoItems = videoItems;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        VideoGroup t = (VideoGroup) o;
        // Both fields must match under JceUtil.equals.
        return (JceUtil.equals(this.time, t.time) && JceUtil.equals(this.videoItems, t.videoItems));
    }

    /**
     * Same as elsewhere: every instance hashes to 0 after a stack trace is printed.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.time, 0);
        // Written with no null check, unlike the optional lists in the other structs here.
        _os.write(this.videoItems, 1);
    }

    /**
     * 反序列化时用作类型模板的列表
     */
    static ArrayList cache_videoItems = new ArrayList();

    public void readFrom(JceInputStream _is) {
        this.time = _is.read(this.time, 0, true);
        // Required, so decoding fails when tag 1 is missing from the stream.
        this.videoItems = (ArrayList) _is.read((Object) cache_videoItems, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.time, "time");
        _ds.display(this.videoItems, "videoItems");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.videoItems, false);
    }

    static {
        // Runs after cache_videoItems is created, because static initializers run in textual
        // order.
        cache_videoItems.add(new RmdVideoItem());
    }

    public String className() {
        return "vidpioneer.VideoGroup";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup";
    }

}
