/*
 * Pairs a list of RmdVideoItem records with a recommendation reason string and converts them to
 * and from Jce tags 0 and 1. Each field is skipped on write when null and read as optional, so
 * either may be absent on the wire. The static cache_videos sample supplies the element type the
 * stream needs to decode the list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LikeRmdDiscover extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.LikeRmdDiscover";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.LikeRmdDiscover";
    }

    /**
     * Null by default. When read, its elements decode as RmdVideoItem because of cache_videos.
     */
    public ArrayList videos = null;

    // 推荐语
    public String reason = "";

    public LikeRmdDiscover() {
    }

    /**
     * Stores the given list by reference and the reason as passed, in tag order.
     */
    public LikeRmdDiscover(ArrayList videos, String reason) {
        this.videos = videos;
        this.reason = reason;
    }

    public ArrayList getVideos() {
        return videos;
    }

    public void setVideos(ArrayList videos) {
        this.videos = videos;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @param myo Object
     * @return boolean
     */
    @Override
    public boolean equals(Object myo) {
        // The list is compared first, then the reason; a null argument gives false.
        if (null != myo) {
            LikeRmdDiscover myobj = (LikeRmdDiscover) myo;
            if (!JceUtil.equals(this.videos, myobj.videos))
                return false;
            return JceUtil.equals(this.reason, myobj.reason);
        }

        return false;
    }

    /**
     * @return int
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * @return Object
     */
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

    /**
     * @param _os the stream written to
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list or a null reason writes nothing for its tag, and the optional reads in
        // readFrom accept the gap.
        if (null != this.videos) {
            _os.write(this.videos, 0);
        }
        if (null != this.reason) {
            _os.write(this.reason, 1);
        }
    }

    // 读取列表时用作元素类型的样本
    static ArrayList cache_videos = new ArrayList();

    static {
        // The single default RmdVideoItem marks the element type. Static initialisation places it
        // before readFrom can run.
        RmdVideoItem item = new RmdVideoItem();
        cache_videos.add(item);
    }

    /**
     * @param _is the stream read from
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads are optional. The cast turns the generic Object result back into an
        // ArrayList.
        this.videos = (ArrayList) _is.read((Object) cache_videos, 0, false);
        this.reason = _is.readString(1, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.videos, "videos");
        _ds.display(this.reason, "reason");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The list is followed by a separator and the reason, as the last value, is not.
        _ds.displaySimple(this.videos, true);
        _ds.displaySimple(this.reason, false);
    }

}
