/*
 * Holds three bytes, two longs and a string, and encodes them in the JCE tagged format under tags
 * 0, 1, 2, 4, 5 and 6. Neither writeTo nor readFrom uses tag 3. On read, the first four fields are
 * required, and strVid at tag 5 and cVideoType at tag 6 are optional. writeTo leaves strVid out
 * when it is null, which matches the optional read. equals compares all six fields.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class SessionsReqParam extends JceStruct implements Cloneable {

    public String className() {
        return "chat.SessionsReqParam";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam";
    }

    public SessionsReqParam() {
        cPageFlag = 0;
        ddwPeerUin = 0L;
        ddwSessTime = 0L;
        cReqType = 0;
        strVid = "";
        cVideoType = 0;
    }

    /**
     * The defaults are set first and then replaced by the arguments. Byte arguments hold values
     * from -128 to 127, and a null strVid is stored as null.
     */
    public SessionsReqParam(byte cPageFlag, long ddwPeerUin, long ddwSessTime, byte cReqType, String strVid, byte cVideoType) {
        this.cPageFlag = 0;
        this.ddwPeerUin = 0L;
        this.ddwSessTime = 0L;
        this.cReqType = 0;
        this.strVid = "";
        this.cVideoType = 0;
        this.cPageFlag = cPageFlag;
        this.ddwPeerUin = ddwPeerUin;
        this.ddwSessTime = ddwSessTime;
        this.cReqType = cReqType;
        this.strVid = strVid;
        this.cVideoType = cVideoType;
    }

    public byte getCPageFlag() {
        return cPageFlag;
    }

    public void setCPageFlag(byte cPageFlag) {
        this.cPageFlag = cPageFlag;
    }

    public long getDdwPeerUin() {
        return ddwPeerUin;
    }

    public void setDdwPeerUin(long ddwPeerUin) {
        this.ddwPeerUin = ddwPeerUin;
    }

    public long getDdwSessTime() {
        return ddwSessTime;
    }

    public void setDdwSessTime(long ddwSessTime) {
        this.ddwSessTime = ddwSessTime;
    }

    public byte getCReqType() {
        return cReqType;
    }

    public void setCReqType(byte cReqType) {
        this.cReqType = cReqType;
    }

    public String getStrVid() {
        return strVid;
    }

    public void setStrVid(String strVid) {
        this.strVid = strVid;
    }

    public byte getCVideoType() {
        return cVideoType;
    }

    public void setCVideoType(byte cVideoType) {
        this.cVideoType = cVideoType;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag;
        if (o == null) {
            flag = false;
        } else {
            SessionsReqParam other = (SessionsReqParam) o;
            // Equal only when all six fields match. For example, two requests that differ only in
            // cPageFlag, 0 against 1, compare unequal. A null argument gives false.
            flag = JceUtil.equals(cPageFlag, other.cPageFlag) && JceUtil.equals(ddwPeerUin, other.ddwPeerUin) && JceUtil.equals(ddwSessTime, other.ddwSessTime) && JceUtil.equals(cReqType, other.cReqType) && JceUtil.equals(strVid, other.strVid) && JceUtil.equals(cVideoType, other.cVideoType);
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
        jceoutputstream.write(cPageFlag, 0);
        jceoutputstream.write(ddwPeerUin, 1);
        jceoutputstream.write(ddwSessTime, 2);
        jceoutputstream.write(cReqType, 4);
        // A null strVid is left out of the stream entirely. readFrom accepts this because it reads
        // tag 5 as optional.
        if (strVid != null)
            jceoutputstream.write(strVid, 5);
        jceoutputstream.write(cVideoType, 6);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // The four numeric reads at tags 0, 1, 2 and 4 are required, and each passes the current
        // field value as its fallback.
        cPageFlag = jceinputstream.read(cPageFlag, 0, true);
        ddwPeerUin = jceinputstream.read(ddwPeerUin, 1, true);
        ddwSessTime = jceinputstream.read(ddwSessTime, 2, true);
        cReqType = jceinputstream.read(cReqType, 4, true);
        // strVid and cVideoType are optional, so input written without tags 5 and 6 is still
        // accepted.
        strVid = jceinputstream.readString(5, false);
        cVideoType = jceinputstream.read(cVideoType, 6, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(cPageFlag, "cPageFlag");
        jcedisplayer.display(ddwPeerUin, "ddwPeerUin");
        jcedisplayer.display(ddwSessTime, "ddwSessTime");
        jcedisplayer.display(cReqType, "cReqType");
        jcedisplayer.display(strVid, "strVid");
        jcedisplayer.display(cVideoType, "cVideoType");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Prints the six values in tag order. Only cVideoType, the last field, passes false.
        jcedisplayer.displaySimple(cPageFlag, true);
        jcedisplayer.displaySimple(ddwPeerUin, true);
        jcedisplayer.displaySimple(ddwSessTime, true);
        jcedisplayer.displaySimple(cReqType, true);
        jcedisplayer.displaySimple(strVid, true);
        jcedisplayer.displaySimple(cVideoType, false);
    }

    /**
     * The byte fields hold values from -128 to 127.
     */
    public byte cPageFlag;
    public long ddwPeerUin;
    public long ddwSessTime;
    public byte cReqType;
    public String strVid;
    public byte cVideoType;
}
