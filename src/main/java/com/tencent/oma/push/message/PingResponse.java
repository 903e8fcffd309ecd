package com.tencent.oma.push.message;

import java.nio.ByteBuffer;

public class PingResponse extends BaseMessage {

    private PingResponse() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }


    /**
     * A ping reply has no body. Only the header is kept and the buffer is not read.
     */
    public static PingResponse parse(Header2 header, ByteBuffer dis) {
        PingResponse response = new PingResponse();
        response.header = header;
        return response;
    }


}
