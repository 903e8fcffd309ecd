package com.tencent.oma.push.message;

import com.tencent.oma.log.util.Log;

import java.nio.ByteBuffer;

public abstract class BaseMessage {

    protected Header2 header = new Header2();

    public short getOpCode() {
        return header.getOpCode();
    }

    /**
     * Returns null here; only messages that are sent override it with a framing encoder.
     */
    public byte[] encode() {
        return null;
    }


    public static BaseMessage decode(Header2 header, ByteBuffer dis) {
        // Masking with 0xFFFF reads the short opcode as unsigned, so a header short of -32768
        // becomes 0x8000 and can still match a positive case label.
        final int op = (0xFFFF) & header.getOpCode();
        BaseMessage response = null;
        switch (op) {
            case 0x0102: {// PingResponse
                response = PingResponse.parse(header, dis);
                break;
            }
            case 0x0203: {//PushMessage
                response = PushMessage.parse(header, dis);
                break;
            }
            case 0x0111: {//Push Result Message
                response = ResultMessage.parse(header, dis);
                break;
            }
            case 0x0701: {
                response = PushRegisterReply.parse(header, dis);
                break;
            }
            // An unknown opcode is only logged; the caller gets null and the payload bytes are
            // left unread.
            default:
                Log.warn("receive unknown response : " + op);

        }

        return response;
    }


}
