/*
 * Builds a clear-history request as a JCE struct with a user id at tag 0, a clear type at tag 1
 * and, for partial clears, a list of VideoDeleteParam entries at tag 2. writeTo and readFrom share
 * these tags. Only the user id is required when reading, and the list is written only when it is
 * non-null. The static cache_vcVideos tells the decoder which element type to build for the list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ClearHistoryVideoRequest extends JceStruct implements Cloneable {
    /**
     * Tag 0 and the only required field on read.
     */
    public long ddwUserId = 0;       // 用户id
    /**
     * Tag 1, always written, and taking its current value as the default when a decoded stream
     * lacks it.
     */
    public int dwType = 0;       // 清空类型
    /**
     * Tag 2; null until it is set or read, and left out of the stream while it is null.
     */
    public ArrayList<VideoDeleteParam> vcVideos = null;       // 部分清空视频列表

    public ClearHistoryVideoRequest() {
    }

    /**
     * Stores the arguments as given; the list is kept by reference, not copied.
     */
    public ClearHistoryVideoRequest(long ddwUserId, int dwType, ArrayList vcVideos) {
        this.ddwUserId = ddwUserId;
        this.dwType = dwType;
        this.vcVideos = vcVideos;
    }


    public String className() {
        return "vidpioneer.ClearHistoryVideoRequest";
    }


    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoRequest";
    }


    public long getDdwUserId() {
        return ddwUserId;
    }


    public void setDdwUserId(long ddwUserId) {
        this.ddwUserId = ddwUserId;
    }


    public int getDwType() {
        return dwType;
    }


    public void setDwType(int dwType) {
        this.dwType = dwType;
    }


    public ArrayList<VideoDeleteParam> getVcVideos() {
        return vcVideos;
    }


    public void setVcVideos(ArrayList vcVideos) {
        this.vcVideos = vcVideos;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        ClearHistoryVideoRequest that = (ClearHistoryVideoRequest) o;
        // Equal only when the user id, the type and the list all match through JceUtil.equals.
        return (JceUtil.equals(this.ddwUserId, that.ddwUserId) && JceUtil.equals(this.dwType, that.dwType) && JceUtil.equals(this.vcVideos, that.vcVideos));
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
        // The user id and the type are always written, even when 0; the list is written only when
        // it is present.
        _os.write(this.ddwUserId, 0);
        _os.write(this.dwType, 1);
        if (this.vcVideos != null) {
            _os.write(this.vcVideos, 2);
        }
    }

    /**
     * A one-element prototype list, shared by all instances, that readFrom hands to the stream as
     * the type template for tag 2.
     */
    static ArrayList cache_vcVideos;

    static {
        // Built once, when the class loads; the single VideoDeleteParam marks the element type.
        cache_vcVideos = new ArrayList();
        VideoDeleteParam param = new VideoDeleteParam();
        cache_vcVideos.add(param);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // True makes tag 0 required; the type and the list are optional.
        this.ddwUserId = _is.read(this.ddwUserId, 0, true);
        this.dwType = _is.read(this.dwType, 1, false);
        // Decodes tag 2 with cache_vcVideos as the template and casts the result to a raw
        // ArrayList.
        this.vcVideos = (ArrayList) _is.read((Object)cache_vcVideos, 2, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ddwUserId, "ddwUserId");
        _ds.display(this.dwType, "dwType");
        _ds.display(this.vcVideos, "vcVideos");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The user id and the type are followed by a separator; vcVideos, the last field, is not.
        _ds.displaySimple(this.ddwUserId, true);
        _ds.displaySimple(this.dwType, true);
        _ds.displaySimple(this.vcVideos, false);
    }

}
