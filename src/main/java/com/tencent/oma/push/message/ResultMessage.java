package com.tencent.oma.push.message;

import com.tencent.oma.push.dump.ToStringUtil;

import java.nio.ByteBuffer;

@Deprecated
public class ResultMessage extends BaseMessage {

    private byte result;

    @Override
    public String toString() {
        ToStringUtil.ToStringHelper helper = ToStringUtil.forObject(this);
        helper.addInt("result", result);
        return helper.toString();
    }

    /**
     * The body is a single signed result byte.
     */
    public static ResultMessage parse(Header2 header, ByteBuffer bb) {
        ResultMessage resp = new ResultMessage();
        resp.result = bb.get();
        resp.header = header;
        return resp;
    }
}
