/*
 * Holds the three text fields of one comment and converts them to and from the Jce tagged binary
 * form. writeTo emits nick, head and content under tags 0, 1 and 2, and readFrom takes them back
 * from the same tags, so the two tag lists must stay in step. Every tag is optional on both sides,
 * so a null field can skip writing and the stream still reads back. equals, display and
 * displaySimple visit the fields in the same tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class LastComment extends JceStruct implements Cloneable {
    public String className() {
        return "vidpioneer.LastComment";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.LastComment";
    }

    // 评论者昵称
    public String nick = "";

    // 评论者头像
    public String head = "";

    // 评论内容
    public String content = "";

    public LastComment() {
    }

    public LastComment(String nick, String head, String content) {
        this.nick = nick;
        this.head = head;
        this.content = content;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param myo Object
     * @return boolean
     */
    @Override
    public boolean equals(Object myo) {
        // Fields are compared in tag order, and the first mismatch ends the check with false; a
        // null argument also yields false.
        if (null != myo) {
            LastComment myobj = (LastComment) myo;
            if (!JceUtil.equals(this.nick, myobj.nick))
                return false;
            if (!JceUtil.equals(this.head, myobj.head))
                return false;
            return JceUtil.equals(this.content, myobj.content);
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
        // A null field writes no tag at all, which readFrom accepts because all three tags are
        // read as optional.
        if (null != this.nick)
            _os.write(this.nick, 0);
        if (null != this.head)
            _os.write(this.head, 1);
        if (null != this.content)
            _os.write(this.content, 2);
    }

    /**
     * @param _is the stream read from
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes false for required, so a stream missing any of the three tags still
        // decodes. The returned string replaces the field, since readString takes no fallback and
        // the empty-string default is not passed in.
        this.nick = _is.readString(0, false);
        this.head = _is.readString(1, false);
        this.content = _is.readString(2, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.nick, "nick");
        _ds.display(this.head, "head");
        _ds.display(this.content, "content");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag on every value but the last asks for a separator after it, so the three
        // values come out on one delimited line.
        _ds.displaySimple(this.nick, true);
        _ds.displaySimple(this.head, true);
        _ds.displaySimple(this.content, false);
    }

}
