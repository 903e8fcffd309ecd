package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Holds six fields that writeTo, readFrom and both display methods handle in the same order, with
 * numbers 0 to 5 in the stream methods.
 */
public final class OnlineWatcherComingInfo extends JceStruct implements Cloneable {

    /**
     * Both name strings are literals, so renaming the class or moving its package means editing
     * them by hand.
     */
    public String className() {
        return "chat.OnlineWatcherComingInfo";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo";
    }

    /**
     * Strings start as "" and numbers as 0, so a default instance has no null field.
     */
    public OnlineWatcherComingInfo() {
        ddwUin = 0L;
        ddwTime = 0L;
        strNick = "";
        strHead = "";
        strText = "";
        dbDistance = 0.0D;
    }

    /**
     * Fields get their defaults first and are then overwritten by the arguments, so a null string
     * passed here is stored as null.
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
            flag = e.a(ddwUin, other.ddwUin);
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
        jceoutputstream.a(ddwTime, 1);
        jceoutputstream.a(strNick, 2);
        jceoutputstream.a(strHead, 3);
        jceoutputstream.a(strText, 4);
        jceoutputstream.a(dbDistance, 5);
    }

    @Override
    public void readFrom(c_2 jceinputstream) {
        ddwUin = jceinputstream.a(ddwUin, 0, true);
        ddwTime = jceinputstream.a(ddwTime, 1, true);
        strNick = jceinputstream.a(2, true);
        strHead = jceinputstream.a(3, true);
        strText = jceinputstream.a(4, true);
        dbDistance = jceinputstream.a(dbDistance, 5, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        b jcedisplayer = new b(stringbuilder, i);
        jcedisplayer.a(ddwUin, "ddwUin");
        jcedisplayer.a(ddwTime, "ddwTime");
        jcedisplayer.a(strNick, "strNick");
        jcedisplayer.a(strHead, "strHead");
        jcedisplayer.a(strText, "strText");
        jcedisplayer.a(dbDistance, "dbDistance");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i) {
        b jcedisplayer = new b(stringbuilder, i);
        jcedisplayer.a(ddwUin, true);
        jcedisplayer.a(ddwTime, true);
        jcedisplayer.a(strNick, true);
        jcedisplayer.a(strHead, true);
        jcedisplayer.a(strText, true);
        jcedisplayer.a(dbDistance, false);
    }

    public long ddwUin;
    public long ddwTime;
    public String strNick;
    public String strHead;
    public String strText;
    public double dbDistance;
}
