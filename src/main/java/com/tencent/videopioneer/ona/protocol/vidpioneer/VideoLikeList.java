/*
 * Models a JCE struct holding a required string title at tag 0 and an optional list of
 * VideoLikeListItem at tag 1. writeTo skips a null items list, and readFrom then leaves that tag
 * to the decoder's absent-field result. The static cache_items list, given one VideoLikeListItem
 * in the static block, tells readFrom which element type to build.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeList
 */
public final class VideoLikeList extends JceStruct implements Cloneable {

    public String title = "";
    /**
     * Tag 1. Its element type is set only by the cache_items template.
     */
    public ArrayList items = null;

    public VideoLikeList() {
    }

    public VideoLikeList(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        VideoLikeList t = (VideoLikeList) o;
        // Compares title and items with JceUtil.equals. The cast assumes o is a VideoLikeList.
        return (JceUtil.equals(this.title, t.title) && JceUtil.equals(this.items, t.items));
    }

    /**
     * Every instance hashes to 0, and a stack trace is printed on each call.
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
        _os.write(this.title, 0);
        // A null list is not written, so tag 1 is simply absent from the stream.
        if (this.items != null) {
            _os.write(this.items, 1);
        }
    }

    /**
     * 反序列化时用作类型模板的列表
     */
    static ArrayList cache_items = new ArrayList();

    public void readFrom(JceInputStream _is) {
        // Reads the string directly. The true flag makes decoding fail if tag 0 is absent.
        this.title = _is.readString(0, true);
        // Optional read. The template fixes the list's element type.
        this.items = (ArrayList) _is.read((Object) cache_items, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.items, "items");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.items, false);
    }

    static {
        // One template element is enough to mark the element type as VideoLikeListItem.
        cache_items.add(new VideoLikeListItem());
    }

    public String className() {
        return "vidpioneer.VideoLikeList";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeList";
    }

}
