/*
 * Describes one followed item: a key, its Poster, a state byte, three log ids and an update time,
 * encoded under Jce tags 0 to 6. Tags 0 to 2 are read as required and tags 3 to 6 as optional;
 * writeTo emits the three string log ids only when they are non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VideoAttentItem extends JceStruct {
    //关注项标识
    public String attentKey = "";
    //关注对象数据
    public Poster poster = null;
    //关注状态
    public byte attentState = 0;
    /**
     * 日志字段，
     * 推荐日志id
     */
    public String lid = "";
    /**
     * 日志字段，
     * 内容对象id，
     * 专辑ID
     */
    public String cid = "";
    /**
     * 日志字段，
     * 内容对象子id，
     * 视频ID
     */
    public String vid = "";
    /**
     * 关注更新播出时间
     */
    public long updatetime = 0;

    public VideoAttentItem() {
    }

    public VideoAttentItem(String attentKey, Poster poster, byte attentState, String lid, String cid, String vid, long updatetime) {
        this.attentKey = attentKey;
        this.poster = poster;
        this.attentState = attentState;
        this.lid = lid;
        this.cid = cid;
        this.vid = vid;
        this.updatetime = updatetime;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(attentKey, 0);
        _os.write(poster, 1);
        _os.write(attentState, 2);
        if (null != lid) {
            _os.write(lid, 3);
        }
        if (null != cid) {
            _os.write(cid, 4);
        }
        if (null != vid) {
            _os.write(vid, 5);
        }
        _os.write(updatetime, 6);
    }

    static Poster cachePoster;

    @Override
    public void readFrom(JceInputStream _is) {
        attentKey = _is.readString(0, true);
        // cachePoster is a shared template, built on the first decode, that tells the stream to
        // build a Poster for tag 1.
        if (null == cachePoster) {
            cachePoster = new Poster();
        }
        poster = (Poster) _is.read(cachePoster, 1, true);
        attentState = _is.read(attentState, 2, true);
        lid = _is.readString(3, false);
        cid = _is.readString(4, false);
        vid = _is.readString(5, false);
        // When tag 6 is absent, updatetime keeps its current value, 0 on a new instance.
        updatetime = _is.read(updatetime, 6, false);
    }
}
