/*
 * Builds the acknowledgement frame that carries one int value back to the peer. The constructor
 * fixes the opcode and length in the inherited header, and encode writes that header plus the
 * value between a start flag byte and an end flag byte.
 */
package com.tencent.oma.push.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AckRequest extends BaseMessage {

    private int value;

    public AckRequest(int value) {
        this.value = value;
        header.setOpCode((short) 0x0204);
        // 12 is the whole frame: 1 start flag, 6 header bytes, 4 bytes of int and 1 end flag.
        header.setLength((short) 12);
    }


    @Override
    public byte[] encode() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        try {
            out.write(2); // start flag
            header.write(out);
            out.writeInt(value);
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
