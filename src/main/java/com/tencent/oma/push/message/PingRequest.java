package com.tencent.oma.push.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PingRequest extends BaseMessage {

    private static final class Holder {
        private static final PingRequest INSTANCE = new PingRequest();
    }

    public static PingRequest instance() {
        return Holder.INSTANCE;
    }

    private PingRequest() {
        header.setOpCode((short) 0x0102);
        // 8 bytes is 1 start flag, 6 header bytes and 1 end flag.
        header.setLength((short) 8);
    }

    @Override
    public byte[] encode() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        try {
            out.write(2); // start flag
            header.write(out);
            out.write(3); // end flag
            out.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
        return null;
    }


}
