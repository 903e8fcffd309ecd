/*
 * Holds a string and two longs (strVid, dwWatcherReqNum, ddwTime) and encodes them in the JCE
 * tagged format under tags 0, 1 and 2. writeTo and readFrom use the same tag order. On read,
 * strVid and dwWatcherReqNum are required and ddwTime is optional. equals compares all three
 * fields, and the display methods print them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class OnlineWatcherComingReqParam extends JceStruct implements Cloneable {

    public String className() {
        return "chat.OnlineWatcherComingReqParam";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam";
    }

    public OnlineWatcherComingReqParam() {
        strVid = "";
        dwWatcherReqNum = 0L;
        ddwTime = 0L;
    }

    /**
     * The defaults are assigned before the arguments, so the arguments always win, and a null
     * strVid stays null.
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
            flag = JceUtil.equals(strVid, other.strVid) && JceUtil.equals(dwWatcherReqNum, other.dwWatcherReqNum) && JceUtil.equals(ddwTime, other.ddwTime);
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
        jceoutputstream.write(strVid, 0);
        jceoutputstream.write(dwWatcherReqNum, 1);
        jceoutputstream.write(ddwTime, 2);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        strVid = jceinputstream.readString(0, true);
        dwWatcherReqNum = jceinputstream.read(dwWatcherReqNum, 1, true);
        // ddwTime is optional: if tag 2 is absent, the value held before the call is kept, which
        // is 0 on a new instance.
        ddwTime = jceinputstream.read(ddwTime, 2, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strVid, "strVid");
        jcedisplayer.display(dwWatcherReqNum, "dwWatcherReqNum");
        jcedisplayer.display(ddwTime, "ddwTime");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strVid, true);
        jcedisplayer.displaySimple(dwWatcherReqNum, true);
        jcedisplayer.displaySimple(ddwTime, false);
    }

    public String strVid;
    public long dwWatcherReqNum;
    public long ddwTime;
}
