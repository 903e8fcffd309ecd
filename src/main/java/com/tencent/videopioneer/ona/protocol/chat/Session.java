/*
 * Bundles seven values, three longs (ddwUin, ddwMsgId, ddwMsgTime), three strings (strNick,
 * strHead, strMsgContent) and an int (dwMsgCount), and round-trips them through the JCE tagged
 * format under tags 0 to 6. writeTo emits them in field order and readFrom reads the same tags,
 * every one flagged as required, so this type has no optional field. equals compares all seven
 * fields rather than keying on one id. display and displaySimple print the fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class Session extends JceStruct implements Cloneable {

    public String className() {
        return "chat.Session";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.chat.Session";
    }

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
     * The defaults are assigned first and then replaced by the arguments, so a null string
     * argument is stored as null instead of the empty string.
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
            flag = JceUtil.equals(ddwUin, other.ddwUin) && JceUtil.equals(strNick, other.strNick) && JceUtil.equals(strHead, other.strHead) && JceUtil.equals(ddwMsgId, other.ddwMsgId) && JceUtil.equals(ddwMsgTime, other.ddwMsgTime) && JceUtil.equals(strMsgContent, other.strMsgContent) && JceUtil.equals(dwMsgCount, other.dwMsgCount);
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
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(ddwUin, 0);
        jceoutputstream.write(strNick, 1);
        jceoutputstream.write(strHead, 2);
        jceoutputstream.write(ddwMsgId, 3);
        jceoutputstream.write(ddwMsgTime, 4);
        jceoutputstream.write(strMsgContent, 5);
        jceoutputstream.write(dwMsgCount, 6);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        ddwUin = jceinputstream.read(ddwUin, 0, true);
        strNick = jceinputstream.readString(1, true);
        strHead = jceinputstream.readString(2, true);
        ddwMsgId = jceinputstream.read(ddwMsgId, 3, true);
        ddwMsgTime = jceinputstream.read(ddwMsgTime, 4, true);
        strMsgContent = jceinputstream.readString(5, true);
        // dwMsgCount is an int field, so it goes through the int overload on read just as it did
        // on write.
        dwMsgCount = jceinputstream.read(dwMsgCount, 6, true);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ddwUin, "ddwUin");
        jcedisplayer.display(strNick, "strNick");
        jcedisplayer.display(strHead, "strHead");
        jcedisplayer.display(ddwMsgId, "ddwMsgId");
        jcedisplayer.display(ddwMsgTime, "ddwMsgTime");
        jcedisplayer.display(strMsgContent, "strMsgContent");
        jcedisplayer.display(dwMsgCount, "dwMsgCount");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ddwUin, true);
        jcedisplayer.displaySimple(strNick, true);
        jcedisplayer.displaySimple(strHead, true);
        jcedisplayer.displaySimple(ddwMsgId, true);
        jcedisplayer.displaySimple(ddwMsgTime, true);
        jcedisplayer.displaySimple(strMsgContent, true);
        jcedisplayer.displaySimple(dwMsgCount, false);
    }

    /**
     * These public fields are what writeTo, readFrom, equals and the display methods work on; the
     * accessors above only pass through to them.
     */
    public long ddwUin;
    public String strNick;
    public String strHead;
    public long ddwMsgId;
    public long ddwMsgTime;
    public String strMsgContent;
    public int dwMsgCount;
}
