package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Three-string struct. className and fullClassName return fixed text, so renaming or moving the
 * class means editing both strings by hand.
 */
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
        // A null argument returns false. Any other argument is cast to LastComment, so callers may
        // pass only this class or null; another type throws ClassCastException.
        if (null != myo) {
            LastComment myobj = (LastComment) myo;
            if (!e.a(this.nick, myobj.nick))
                return false;
            if (!e.a(this.head, myobj.head))
                return false;
            return e.a(this.content, myobj.content);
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
     * @param _os d
     */
    @Override
    public void writeTo(d _os) {
        // Each field is written only when non-null, so a field set to null through a setter or the
        // constructor is left out.
        if (null != this.nick)
            _os.a(this.nick, 0);
        if (null != this.head)
            _os.a(this.head, 1);
        if (null != this.content)
            _os.a(this.content, 2);
    }

    /**
     * @param _is c_2
     */
    @Override
    public void readFrom(c_2 _is) {
        // The numbers 0, 1 and 2 must stay paired with the same fields as in writeTo. All three
        // reads pass false.
        this.nick = _is.a(0, false);
        this.head = _is.a(1, false);
        this.content = _is.a(2, false);
    }

    /**
     * @param _os StringBuilder print
     * @param _level int print
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.nick, "nick");
        _ds.a(this.head, "head");
        _ds.a(this.content, "content");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.nick, true);
        _ds.a(this.head, true);
        _ds.a(this.content, false);
    }

}
