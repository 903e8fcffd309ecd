/*
 * Carries five fields, four strings and a long, and encodes them as a JCE struct under tags 0 to
 * 4. Every tag is written unconditionally by writeTo and required by readFrom, so the two methods
 * accept only complete records. display and displaySimple print the same fields in tag order,
 * equals compares all five, and hashCode returns a constant.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements Cloneable {

    public String strUidEx = "";

    public String strCommentUserId = "";

    /**
     * 用户昵称
     */
    public String strNick = "";

    /**
     * 用户头像
     */
    public String strHead = "";

    /**
     * 用户QQ号
     */
    public long ddwUin = 0L;

    public String className() {
        return "comment.UserInfo";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.comment.UserInfo";
    }

     
    public UserInfo() {

    }

    /**
     * Assigns the five arguments directly; none is checked for null.
     */
    public UserInfo(String strUidEx, String strCommentUserId, String strNick,
            String strHead, long ddwUin) {

        this.strUidEx = strUidEx;
        this.strCommentUserId = strCommentUserId;
        this.strNick = strNick;
        this.strHead = strHead;
        this.ddwUin = ddwUin;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument gives false; other arguments are cast to UserInfo unchecked, and all
        // five fields must match through JceUtil.equals.
        if (null == o) {
            return false;
        }
        UserInfo userinfo = (UserInfo) o;
        return (JceUtil.equals(strUidEx, userinfo.strUidEx))
                && (JceUtil.equals(strCommentUserId, userinfo.strCommentUserId))
                && (JceUtil.equals(strNick, userinfo.strNick))
                && (JceUtil.equals(strHead, userinfo.strHead))
                && (JceUtil.equals(ddwUin, userinfo.ddwUin));
    }

    @Override
    public int hashCode() {
        // Prints a stack trace each time and returns 0, so all instances share one hash while
        // staying consistent with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, but the fields are Strings and a long, so the copy and the
            // original share no mutable state.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // No field is guarded, so each String must be non-null before writing; the default empty
        // strings satisfy this.
        _os.write(this.strUidEx, 0);
        _os.write(this.strCommentUserId, 1);
        _os.write(this.strNick, 2);
        _os.write(this.strHead, 3);
        _os.write(this.ddwUin, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes true, so all five tags must be present. For example, a stream carrying
        // only tags 0 to 3 does not meet the required read at tag 4.
        this.strUidEx = _is.readString(0, true);
        this.strCommentUserId = _is.readString(1, true);
        this.strNick = _is.readString(2, true);
        this.strHead = _is.readString(3, true);
        this.ddwUin = _is.read(this.ddwUin, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name label, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strUidEx, "strUidEx");
        _ds.display(this.strCommentUserId, "strCommentUserId");
        _ds.display(this.strNick, "strNick");
        _ds.display(this.strHead, "strHead");
        _ds.display(this.ddwUin, "ddwUin");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strUidEx, true);
        _ds.displaySimple(this.strCommentUserId, true);
        _ds.displaySimple(this.strNick, true);
        _ds.displaySimple(this.strHead, true);
        // The flag is false only for ddwUin, the last field, so no separator follows it.
        _ds.displaySimple(this.ddwUin, false);
    }

    public String getStrUidEx() {
        return strUidEx;
    }

    public void setStrUidEx(String strUidEx) {
        this.strUidEx = strUidEx;
    }

    public String getStrCommentUserId() {
        return strCommentUserId;
    }

    public void setStrCommentUserId(String strCommentUserId) {
        this.strCommentUserId = strCommentUserId;
    }

    public String getStrNick() {
        return strNick;
    }

    public void setStrNick(String strNick) {
        this.strNick = strNick;
    }

    public String getStrHead() {
        return strHead;
    }

    public void setStrHead(String strHead) {
        this.strHead = strHead;
    }

    public long getDdwUin() {
        return ddwUin;
    }

    public void setDdwUin(long ddwUin) {
        this.ddwUin = ddwUin;
    }

}
