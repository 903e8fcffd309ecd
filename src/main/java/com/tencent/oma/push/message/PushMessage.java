package com.tencent.oma.push.message;

import com.tencent.oma.push.dump.ToStringUtil;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class PushMessage extends BaseMessage {

    private byte flag;

    private int seq;

    private String pushMsg;

    public PushMessage(byte flag, int seq, String pushMsg) {
        this.flag = flag;
        this.seq = seq;
        this.pushMsg = pushMsg;
    }

    /**
     * Used only by parse, which overwrites every field.
     */
    private PushMessage() {
        pushMsg = "";
    }


    @Override
    public String toString() {
        ToStringUtil.ToStringHelper toStringHelper = ToStringUtil.forObject(this);
        toStringHelper.addInt("flag", flag);
        toStringHelper.addInt("seq", seq);
        toStringHelper.add("pushMsg", pushMsg);
        return toStringHelper.toString();
    }

    public int getSeq() {
        return seq;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public static PushMessage parse(Header2 header, ByteBuffer bb) {
        PushMessage resp = new PushMessage();
        resp.header = header;
        resp.flag = bb.get();
        resp.seq = bb.getInt();
        // The body is prefixed by a short length: a prefix of 5 makes the next line read exactly 5
        // bytes, which leaves the buffer positioned just after the body.
        byte[] json = new byte[bb.getShort()];
        bb.get(json);
        resp.pushMsg = new String(json, Charset.forName("utf-8"));
        return resp;
    }
}
