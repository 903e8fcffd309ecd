/*
 * Carries one record of two longs (ddwUin, ddwTime), three strings and a double, and moves it
 * through the JCE tagged binary format. writeTo emits the six fields under tags 0 to 5 in
 * declaration order, and readFrom reads them back under the same tags, so the two methods must
 * change together whenever a field is added or renumbered. On read, tags 0 to 4 are required and
 * only dbDistance at tag 5 is optional. display and displaySimple print the same fields in the
 * same order as debug text, while equals looks at ddwUin alone.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class OnlineWatcherComingInfo extends JceStruct implements Cloneable {

    public String className() {
        return "chat.OnlineWatcherComingInfo";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo";
    }

    public OnlineWatcherComingInfo() {
        ddwUin = 0L;
        ddwTime = 0L;
        strNick = "";
        strHead = "";
        strText = "";
        dbDistance = 0.0D;
    }

    /**
     * Each field is first reset to its default and then overwritten by its argument, so the
     * arguments always win; a null string argument is stored as null, not as the empty string the
     * no-argument constructor gives.
     */
    public OnlineWatcherComingInfo(long ddwUin, long ddwTime, String strNick, String strHead, String strText, double dbDistance) {
        this.ddwUin = 0L;
        this.ddwTime = 0L;
        this.strNick = "";
        this.strHead = "";
        this.strText = "";
        this.dbDistance = 0.0D;
        this.ddwUin = ddwUin;
        this.ddwTime = ddwTime;
        this.strNick = strNick;
        this.strHead = strHead;
        this.strText = strText;
        this.dbDistance = dbDistance;
    }

    public long getDdwUin() {
        return ddwUin;
    }

    public void setDdwUin(long ddwUin) {
        this.ddwUin = ddwUin;
    }

    public long getDdwTime() {
        return ddwTime;
    }

    public void setDdwTime(long ddwTime) {
        this.ddwTime = ddwTime;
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

    public String getStrText() {
        return strText;
    }

    public void setStrText(String strText) {
        this.strText = strText;
    }

    public double getDbDistance() {
        return dbDistance;
    }

    public void setDbDistance(double dbDistance) {
        this.dbDistance = dbDistance;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag;
        if (o == null) {
            flag = false;
        } else {
            OnlineWatcherComingInfo other = (OnlineWatcherComingInfo) o;
            flag = JceUtil.equals(ddwUin, other.ddwUin);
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
        jceoutputstream.write(ddwTime, 1);
        jceoutputstream.write(strNick, 2);
        jceoutputstream.write(strHead, 3);
        jceoutputstream.write(strText, 4);
        jceoutputstream.write(dbDistance, 5);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // The numeric reads pass the current field value as the fallback, and the true flag marks
        // the tag as required.
        ddwUin = jceinputstream.read(ddwUin, 0, true);
        ddwTime = jceinputstream.read(ddwTime, 1, true);
        strNick = jceinputstream.readString(2, true);
        strHead = jceinputstream.readString(3, true);
        strText = jceinputstream.readString(4, true);
        // The false flag makes tag 5 optional, so input without it leaves dbDistance at its value
        // from before the call, which is 0.0 on a fresh instance.
        dbDistance = jceinputstream.read(dbDistance, 5, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ddwUin, "ddwUin");
        jcedisplayer.display(ddwTime, "ddwTime");
        jcedisplayer.display(strNick, "strNick");
        jcedisplayer.display(strHead, "strHead");
        jcedisplayer.display(strText, "strText");
        jcedisplayer.display(dbDistance, "dbDistance");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ddwUin, true);
        jcedisplayer.displaySimple(ddwTime, true);
        jcedisplayer.displaySimple(strNick, true);
        jcedisplayer.displaySimple(strHead, true);
        jcedisplayer.displaySimple(strText, true);
        jcedisplayer.displaySimple(dbDistance, false);
    }

    /**
     * writeTo, readFrom and the display methods work on these public fields directly; the getters
     * and setters only pass them through.
     */
    public long ddwUin;
    public long ddwTime;
    public String strNick;
    public String strHead;
    public String strText;
    public double dbDistance;
}
