package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * 评论信息
 */
public final class Comment extends JceStruct implements Cloneable {
    /**
     * All three fields start as "" rather than null; writeTo skips any field that a setter or
     * readFrom has set to null.
     */
    public String nick = "";
    public String head = "";
    public String content = "";

    public String className() {
        return "vidpioneer.Comment";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.Comment";
    }

    public Comment() {
    }

    public Comment(String nick, String head, String content) {
        this.nick = nick;
        this.head = head;
        this.content = content;
    }


    public String getNick() {
        return nick;
    }

    public void setNick(String value) {
        this.nick = value;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String value) {
        this.head = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public boolean equals(Object o) {

        boolean ret = true;

        if (o == null) {
            ret = false;
        }

        Comment t = (Comment) o;

        if (ret == true)
            ret = e.a(this.nick, t.nick);
        if (ret == true)
            ret = e.a(this.head, t.head);
        if (ret == true)
            ret = e.a(this.content, t.content);

        return ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies the three references, so the copy shares its strings, which cannot
     * change in Java.
     */
    public Object clone() {

        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }

        return o;

    }

    /**
     * Tags 0, 1 and 2 must stay in step with readFrom; a null field is left out of the stream
     * entirely.
     */
    public void writeTo(d _os) {

        if (null != nick) {
            _os.a(nick, 0);
        }
        if (null != head) {
            _os.a(head, 1);
        }
        if (null != content) {
            _os.a(content, 2);
        }

    }

    /**
     * Reads back by the same tags 0–2 that writeTo uses; renumbering one side without the other
     * swaps or drops fields.
     */
    public void readFrom(c _is) {

        this.nick = _is.a(0, false);
        this.head = _is.a(1, false);
        this.content = _is.a(2, false);

    }

    public void display(StringBuilder _os, int _level) {

        b _ds = new b(_os, _level);
        _ds.a(nick, "nick");
        _ds.a(head, "head");
        _ds.a(content, "content");

    }

    public void displaySimple(StringBuilder _os, int _level) {

        b _ds = new b(_os, _level);
        _ds.a(nick, true);
        _ds.a(head, true);
        _ds.a(content, false);

    }

}
