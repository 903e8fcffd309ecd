/*
 * Holds one comment's three string fields and carries them through the Jce format. writeTo puts
 * each non-null field under tags 0, 1 and 2, and readFrom reads the same tags back in the same
 * order, so the tag numbers must stay matched between the two methods. equals compares the three
 * fields pairwise through JceUtil.equals, clone returns Object's shallow copy, and display and
 * displaySimple print the fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 评论信息
 */
public final class Comment extends JceStruct implements Cloneable {
    /**
     * Fields start as empty strings, so a struct built with the no-argument constructor writes all
     * three tags; a field later set to null is left out by writeTo.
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

        // Each check runs only while every earlier field matched, so the result is true only when
        // all three fields are equal.
        if (ret == true)
            ret = JceUtil.equals(this.nick, t.nick);
        if (ret == true)
            ret = JceUtil.equals(this.head, t.head);
        if (ret == true)
            ret = JceUtil.equals(this.content, t.content);

        return ret;
    }

    public int hashCode() {
        try {
            // Every instance gets hash 0, after the stack trace of a locally thrown exception is
            // printed.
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
            assert (false);
        }

        return o;

    }

    public void writeTo(JceOutputStream _os) {

        // Null fields are skipped rather than written, so the reader must treat each tag as
        // optional.
        if (null != nick) {
            _os.write(nick, 0);
        }
        if (null != head) {
            _os.write(head, 1);
        }
        if (null != content) {
            _os.write(content, 2);
        }

    }

    public void readFrom(JceInputStream _is) {

        // The false argument marks each tag as not required, so a stream without one of these tags
        // still reads.
        this.nick = _is.readString(0, false);
        this.head = _is.readString(1, false);
        this.content = _is.readString(2, false);

    }

    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(nick, "nick");
        _ds.display(head, "head");
        _ds.display(content, "content");

    }

    public void displaySimple(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(nick, true);
        _ds.displaySimple(head, true);
        _ds.displaySimple(content, false);

    }

}
