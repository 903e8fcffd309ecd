package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Seven fields numbered 0 to 6 in declaration order; writeTo and readFrom must keep the same
 * number for each field.
 */
public final class Session extends JceStruct implements Cloneable {

    public String className() {
        return "chat.Session";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.chat.Session";
    }

    /**
     * Strings start as "" and numbers as 0, so a fresh Session has no null field.
     */
    public Session() {
        ddwUin = 0L;
        strNick = "";
        strHead = "";
        ddwMsgId = 0L;
        ddwMsgTime = 0L;
        strMsgContent = "";
        dwMsgCount = 0;
    }

    /**
     * Defaults are set and then overwritten; a null string argument is stored as null.
     */
    public Session(long ddwUin, String strNick, String strHead, long ddwMsgId, long ddwMsgTime, String strMsgContent, int dwMsgCount) {
        this.ddwUin = 0L;
        this.strNick = "";
        this.strHead = "";
        this.ddwMsgId = 0L;
        this.ddwMsgTime = 0L;
        this.strMsgContent = "";
        this.dwMsgCount = 0;
        this.ddwUin = ddwUin;
        this.strNick = strNick;
        this.strHead = strHead;
        this.ddwMsgId = ddwMsgId;
        this.ddwMsgTime = ddwMsgTime;
        this.strMsgContent = strMsgContent;
        this.dwMsgCount = dwMsgCount;
    }

    public long getDdwUin() {
        return ddwUin;
    }

    public void setDdwUin(long ddwUin) {
        this.ddwUin = ddwUin;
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

    public long getDdwMsgId() {
        return ddwMsgId;
    }

    public void setDdwMsgId(long ddwMsgId) {
        this.ddwMsgId = ddwMsgId;
    }

    public long getDdwMsgTime() {
        return ddwMsgTime;
    }

    public void setDdwMsgTime(long ddwMsgTime) {
        this.ddwMsgTime = ddwMsgTime;
    }

    public String getStrMsgContent() {
        return strMsgContent;
    }

    public void setStrMsgContent(String strMsgContent) {
        this.strMsgContent = strMsgContent;
    }

    public int getDwMsgCount() {
        return dwMsgCount;
    }

    public void setDwMsgCount(int dwMsgCount) {
        this.dwMsgCount = dwMsgCount;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag;
        if (o == null) {
            flag = false;
        } else {
            Session other = (Session) o;
            flag = e.a(ddwUin, other.ddwUin) && e.a(strNick, other.strNick) && e.a(strHead, other.strHead) && e.a(ddwMsgId, other.ddwMsgId) && e.a(ddwMsgTime, other.ddwMsgTime) && e.a(strMsgContent, other.strMsgContent) && e.a(dwMsgCount, other.dwMsgCount);
        }
        return flag;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();

        } catch (CloneNotSupportedException cloneNotSupportedException) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(d jceoutputstream) {
        jceoutputstream.a(ddwUin, 0);
        jceoutputstream.a(strNick, 1);
        jceoutputstream.a(strHead, 2);
        jceoutputstream.a(ddwMsgId, 3);
        jceoutputstream.a(ddwMsgTime, 4);
        jceoutputstream.a(strMsgContent, 5);
        jceoutputstream.a(dwMsgCount, 6);
    }

    @Override
    public void readFrom(c_2 jceinputstream) {
        ddwUin = jceinputstream.a(ddwUin, 0, true);
        strNick = jceinputstream.a(1, true);
        strHead = jceinputstream.a(2, true);
        ddwMsgId = jceinputstream.a(ddwMsgId, 3, true);
        ddwMsgTime = jceinputstream.a(ddwMsgTime, 4, true);
        strMsgContent = jceinputstream.a(5, true);
        // dwMsgCount is an int while the other numeric fields are long, so the value passed in and
        // read back is int.
        dwMsgCount = jceinputstream.a(dwMsgCount, 6, true);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        b jcedisplayer = new b(stringbuilder, i);
        jcedisplayer.a(ddwUin, "ddwUin");
        jcedisplayer.a(strNick, "strNick");
        jcedisplayer.a(strHead, "strHead");
        jcedisplayer.a(ddwMsgId, "ddwMsgId");
        jcedisplayer.a(ddwMsgTime, "ddwMsgTime");
        jcedisplayer.a(strMsgContent, "strMsgContent");
        jcedisplayer.a(dwMsgCount, "dwMsgCount");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i) {
        b jcedisplayer = new b(stringbuilder, i);
        jcedisplayer.a(ddwUin, true);
        jcedisplayer.a(strNick, true);
        jcedisplayer.a(strHead, true);
        jcedisplayer.a(ddwMsgId, true);
        jcedisplayer.a(ddwMsgTime, true);
        jcedisplayer.a(strMsgContent, true);
        jcedisplayer.a(dwMsgCount, false);
    }

    public long ddwUin;
    public String strNick;
    public String strHead;
    public long ddwMsgId;
    public long ddwMsgTime;
    public String strMsgContent;
    public int dwMsgCount;
}
