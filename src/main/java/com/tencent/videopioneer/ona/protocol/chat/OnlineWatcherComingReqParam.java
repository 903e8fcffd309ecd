package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Three fields, strVid, dwWatcherReqNum and ddwTime, paired with numbers 0, 1 and 2 in both
 * writeTo and readFrom.
 */
public final class OnlineWatcherComingReqParam extends JceStruct implements Cloneable {

    public String className() {
        return "chat.OnlineWatcherComingReqParam";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam";
    }

    /**
     * strVid starts as "" and the counts as 0, so a default instance has no null field.
     */
    public OnlineWatcherComingReqParam() {
        strVid = "";
        dwWatcherReqNum = 0L;
        ddwTime = 0L;
    }

    /**
     * Defaults are assigned and then replaced, so a null strVid passed here stays null.
     */
    public OnlineWatcherComingReqParam(String strVid, long dwWatcherReqNum, long ddwTime) {
        this.strVid = "";
        this.dwWatcherReqNum = 0L;
        this.ddwTime = 0L;
        this.strVid = strVid;
        this.dwWatcherReqNum = dwWatcherReqNum;
        this.ddwTime = ddwTime;
    }

    public String getStrVid() {
        return strVid;
    }

    public void setStrVid(String strVid) {
        this.strVid = strVid;
    }

    public long getDwWatcherReqNum() {
        return dwWatcherReqNum;
    }

    public void setDwWatcherReqNum(long dwWatcherReqNum) {
        this.dwWatcherReqNum = dwWatcherReqNum;
    }

    public long getDdwTime() {
        return ddwTime;
    }

    public void setDdwTime(long ddwTime) {
        this.ddwTime = ddwTime;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag;
        if (o == null) {
            flag = false;
        } else {
            OnlineWatcherComingReqParam other = (OnlineWatcherComingReqParam) o;
            flag = e.a(strVid, other.strVid) && e.a(dwWatcherReqNum, other.dwWatcherReqNum) && e.a(ddwTime, other.ddwTime);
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
        jceoutputstream.a(strVid, 0);
        jceoutputstream.a(dwWatcherReqNum, 1);
        jceoutputstream.a(ddwTime, 2);
    }

    @Override
    public void readFrom(c_2 jceinputstream) {
        strVid = jceinputstream.a(0, true);
        dwWatcherReqNum = jceinputstream.a(dwWatcherReqNum, 1, true);
        ddwTime = jceinputstream.a(ddwTime, 2, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        b jcedisplayer = new b(stringbuilder, i);
        jcedisplayer.a(strVid, "strVid");
        jcedisplayer.a(dwWatcherReqNum, "dwWatcherReqNum");
        jcedisplayer.a(ddwTime, "ddwTime");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i) {
        b jcedisplayer = new b(stringbuilder, i);
        jcedisplayer.a(strVid, true);
        jcedisplayer.a(dwWatcherReqNum, true);
        jcedisplayer.a(ddwTime, false);
    }

    public String strVid;
    public long dwWatcherReqNum;
    public long ddwTime;
}
